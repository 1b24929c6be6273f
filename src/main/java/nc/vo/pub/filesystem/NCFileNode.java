package nc.vo.pub.filesystem;

import java.util.Comparator;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 附件树结点：文件夹或文件。 The user object is the node's own name, and the full path is built
 * from the ancestors, so a detached node answers its bare name.
 */
public class NCFileNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = -4702546392286232710L;

	/**
	 * Children are kept with folders first, then files, each by name ignoring case.
	 */
	private static final Comparator<NCFileNode> ORDER = new Comparator<NCFileNode>() {

		@Override
		public int compare(NCFileNode o1, NCFileNode o2) {
			if (o1.isFolder() != o2.isFolder()) {
				return o1.isFolder() ? -1 : 1;
			}
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	};

	// 文件夹下的文件，按全路径
	private HashMap<String, NCFileVO> filemap = new HashMap<String, NCFileVO>();

	private String creator;

	private long time;

	private long fileLen;

	public NCFileNode(String name, boolean folder) {
		// The flag becomes allowsChildren, which isFolder reads back, so a node is a folder from
		// construction.
		super(name, folder);
	}

	public String getName() {
		// String.valueOf turns a null user object into "null" rather than throwing.
		return String.valueOf(getUserObject());
	}

	/**
	 * The parent's full path, one slash, then this name; a node without a parent gives its name.
	 */
	public String getFullPath() {
		// Only an NCFileNode parent extends the path. Example: a root named "dir1/dir2/sample"
		// with child "f1" gives "dir1/dir2/sample/f1".
		if (getParent() instanceof NCFileNode) {
			return ((NCFileNode) getParent()).getFullPath() + "/" + getName();
		}
		return getName();
	}

	public boolean isFolder() {
		return getAllowsChildren();
	}

	/**
	 * 插入位置：the index in 0..childCount that keeps the children ordered.
	 */
	public int findIndex(NCFileNode child) {
		int index = 0;
		// "<= 0" steps past equal names, so "A.txt" goes after an existing "a.txt". A file skips
		// every folder first, because folders sort before files.
		while (index < getChildCount() && ORDER.compare((NCFileNode) getChildAt(index), child) <= 0) {
			index++;
		}
		return index;
	}

	public HashMap<String, NCFileVO> getFilemap() {
		return filemap;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getFileLen() {
		return fileLen;
	}

	public void setFileLen(long fileLen) {
		this.fileLen = fileLen;
	}
}
