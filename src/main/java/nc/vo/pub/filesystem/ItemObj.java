/*
 * Pairs a label with a root name; toString gives just the label, which a drop-down shows.
 */
package nc.vo.pub.filesystem;

/**
 * 单据类型下拉项：显示名称与对应的根目录。
 */
public class ItemObj {

	private String displayName;

	private String rootname;

	public ItemObj(String displayName, String rootname) {
		this.displayName = displayName;
		this.rootname = rootname;
	}

	public String getRootname() {
		return rootname;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
