// Stand-in for the attachment server's file system service: folders and file records kept in <nc.fs.home>/store.ser.
package nc.impl.pub.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import nc.bs.pub.filesystem.IFileSystemService;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;
import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.FileHeader;

public class FileSystemServiceImpl implements IFileSystemService {

	// 文件夹全路径，不区分大小写
	private TreeSet<String> folders = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

	// 文件记录，按小写的全路径
	private LinkedHashMap<String, NCFileVO> files = new LinkedHashMap<String, NCFileVO>();

	@SuppressWarnings("unchecked")
	public FileSystemServiceImpl() throws IOException, ClassNotFoundException {
		File store = new File(getHome(), "store.ser");
		if (store.exists()) {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(store));
			try {
				folders = (TreeSet<String>) in.readObject();
				files = (LinkedHashMap<String, NCFileVO>) in.readObject();
			} finally {
				in.close();
			}
		}
	}

	/**
	 * The setting nc.fs.home, by default the folder fs in the user's home.
	 */
	static File getHome() {
		return new File(System.getProperty("nc.fs.home", System.getProperty("user.home") + File.separator + "fs"));
	}

	public NCFileNode getNCFileNodeTreeAndCreateAsNeed(String rootPath, String userId) throws BusinessException {
		return getTree(rootPath, true);
	}

	/**
	 * The tree below rootPath, whose top node is named with the whole rootPath. Each folder's
	 * files are in its file map, and with leaves they are also its leaf nodes.
	 */
	synchronized NCFileNode getTree(String rootPath, boolean leaves) throws BusinessException {
		if (!folders.contains(rootPath)) {
			addFolder(rootPath);
			save();
		}
		Map<String, NCFileNode> nodes = new HashMap<String, NCFileNode>();
		NCFileNode root = new NCFileNode(rootPath, true);
		nodes.put(key(rootPath), root);
		// a parent sorts before its sub-folders
		for (String folder : folders) {
			NCFileNode parent = nodes.get(key(parentOf(folder)));
			if (parent != null && isBelow(folder, rootPath)) {
				NCFileNode node = new NCFileNode(folder.substring(folder.lastIndexOf('/') + 1), true);
				parent.insert(node, parent.findIndex(node));
				nodes.put(key(folder), node);
			}
		}
		for (NCFileVO vo : files.values()) {
			NCFileNode parent = nodes.get(key(vo.getParentpath()));
			if (parent != null) {
				parent.getFilemap().put(vo.getFullPath(), vo.clone());
				if (leaves) {
					NCFileNode leaf = toNode(vo);
					parent.insert(leaf, parent.findIndex(leaf));
				}
			}
		}
		return root;
	}

	public synchronized NCFileNode createNewFileNode(String parentPath, String folderName, String creator)
			throws BusinessException {
		String name = folderName.trim();
		if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0) {
			throw new BusinessException("bad folder name " + name);
		}
		String path = parentPath + "/" + name;
		if (exists(path)) {
			throw new BusinessException("exists: " + path);
		}
		addFolder(path);
		save();
		NCFileNode node = new NCFileNode(name, true);
		node.setCreator(creator);
		node.setTime(System.currentTimeMillis());
		return node;
	}

	public NCFileNode createCloudFileNode(String parentPath, String creator, NCFileVO attach)
			throws BusinessException {
		NCFileVO vo = new NCFileVO();
		vo.setPath(parentPath + "/" + attach.getName());
		vo.setCreator(creator);
		vo.setIsdoc(attach.getIsdoc());
		vo.setPk_doc(attach.getPk_doc());
		vo.setFileLen(attach.getFileLen());
		return addFile(vo);
	}

	/**
	 * The reference is a record of its own that shares the document's stored content.
	 */
	public NCFileNode createRefFileNode(String parentPath, String creator, String pk_doc) throws BusinessException {
		for (FileHeader header : FileStorageClient.getInstance().queryFileHeaders()) {
			if (header.getPath().equals(pk_doc)) {
				NCFileVO vo = new NCFileVO();
				vo.setPath(parentPath + "/" + header.getName());
				vo.setCreator(creator);
				vo.setPk_doc(pk_doc);
				vo.setFileLen(header.getFileSize());
				return addFile(vo);
			}
		}
		throw new BusinessException("no document " + pk_doc);
	}

	public synchronized NCFileVO[] queryFileVOsByPathList(List<String> fullPaths) throws BusinessException {
		List<NCFileVO> vos = new ArrayList<NCFileVO>();
		for (String path : fullPaths) {
			if (files.containsKey(key(path))) {
				vos.add(files.get(key(path)).clone());
			}
		}
		return vos.toArray(new NCFileVO[0]);
	}

	public synchronized void deleteNCFileNodes(String[] fullPaths) throws BusinessException {
		for (String path : fullPaths) {
			for (String folder : new ArrayList<String>(folders)) {
				if (folder.equalsIgnoreCase(path) || isBelow(folder, path)) {
					folders.remove(folder);
				}
			}
			for (NCFileVO vo : new ArrayList<NCFileVO>(files.values())) {
				if (vo.getFullPath().equalsIgnoreCase(path) || isBelow(vo.getFullPath(), path)) {
					files.remove(key(vo.getFullPath()));
					dropContent(vo);
				}
			}
		}
		save();
	}

	public synchronized boolean rename(String oldFullPath, String newFullPath) throws BusinessException {
		if (!oldFullPath.equalsIgnoreCase(newFullPath) && exists(newFullPath) || !exists(oldFullPath)) {
			return false;
		}
		for (String folder : new ArrayList<String>(folders)) {
			if (folder.equalsIgnoreCase(oldFullPath) || isBelow(folder, oldFullPath)) {
				folders.remove(folder);
				folders.add(newFullPath + folder.substring(oldFullPath.length()));
			}
		}
		for (NCFileVO vo : new ArrayList<NCFileVO>(files.values())) {
			if (vo.getFullPath().equalsIgnoreCase(oldFullPath) || isBelow(vo.getFullPath(), oldFullPath)) {
				files.remove(key(vo.getFullPath()));
				vo.setPath(newFullPath + vo.getFullPath().substring(oldFullPath.length()));
				files.put(key(vo.getFullPath()), vo);
			}
		}
		save();
		return true;
	}

	public synchronized boolean updateFileAttribute(NCFileVO newVo, String oldFullPath) throws BusinessException {
		NCFileVO vo = files.get(key(oldFullPath));
		String newPath = newVo.getFullPath();
		if (vo == null || !newPath.equalsIgnoreCase(oldFullPath) && exists(newPath)) {
			return false;
		}
		files.remove(key(oldFullPath));
		vo.setPath(newPath);
		vo.setFiledesc(newVo.getFiledesc());
		vo.setModifier(newVo.getModifier());
		vo.setModifytime(newVo.getModifytime());
		files.put(key(newPath), vo);
		save();
		return true;
	}

	public synchronized boolean insertURLFileVO(NCFileVO vo) throws BusinessException {
		if (exists(vo.getFullPath())) {
			return false;
		}
		addFile(vo.clone());
		return true;
	}

	public synchronized void updateBrowseTimes(String fullPath) throws BusinessException {
		NCFileVO vo = getFile(fullPath);
		if (vo.getScantimes() < Integer.MAX_VALUE) {
			vo.setScantimes(vo.getScantimes() + 1);
		}
		save();
	}

	/**
	 * Registers the record with a new pk under its folder, which is created when missing, and
	 * returns its detached leaf node.
	 */
	synchronized NCFileNode addFile(NCFileVO vo) throws BusinessException {
		if (exists(vo.getFullPath())) {
			throw new BusinessException("exists: " + vo.getFullPath());
		}
		vo.setPk(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
		if (vo.getTime() == 0) {
			vo.setTime(System.currentTimeMillis());
		}
		if (vo.getFiletype() == null) {
			vo.setFiletype(FileTypeConst.getFileTypeByFileName(vo.getName()));
		}
		addFolder(vo.getParentpath());
		files.put(key(vo.getFullPath()), vo);
		save();
		return toNode(vo);
	}

	synchronized NCFileVO getFile(String fullPath) throws BusinessException {
		NCFileVO vo = files.get(key(fullPath));
		if (vo == null) {
			throw new BusinessException("no file " + fullPath);
		}
		return vo;
	}

	synchronized NCFileVO getFileByPk(String pk) throws BusinessException {
		for (NCFileVO vo : files.values()) {
			if (vo.getPk().equals(pk)) {
				return vo;
			}
		}
		throw new BusinessException("no file with pk " + pk);
	}

	/**
	 * Content the servlet keeps for a record goes with the last record that uses it.
	 */
	private void dropContent(NCFileVO vo) {
		if (vo.getPk_doc() == null) {
			return;
		}
		for (NCFileVO other : files.values()) {
			if (vo.getPk_doc().equals(other.getPk_doc())) {
				return;
			}
		}
		new File(FileManageServlet.getContentDir(), vo.getPk_doc()).delete();
	}

	private boolean exists(String path) {
		return folders.contains(path) || files.containsKey(key(path));
	}

	private void addFolder(String path) {
		for (int i = path.indexOf('/'); i > 0; i = path.indexOf('/', i + 1)) {
			folders.add(path.substring(0, i));
		}
		folders.add(path);
	}

	private void save() throws BusinessException {
		try {
			getHome().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getHome(), "store.ser")));
			try {
				out.writeObject(folders);
				out.writeObject(files);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new BusinessException("store not saved: " + e.getMessage());
		}
	}

	private static NCFileNode toNode(NCFileVO vo) {
		NCFileNode node = new NCFileNode(vo.getName(), false);
		node.setCreator(vo.getCreator());
		node.setTime(vo.getTime());
		node.setFileLen(vo.getFileLen());
		return node;
	}

	private static String key(String path) {
		return path.toLowerCase();
	}

	private static String parentOf(String path) {
		return path.substring(0, Math.max(0, path.lastIndexOf('/')));
	}

	private static boolean isBelow(String path, String folder) {
		return path.toLowerCase().startsWith(key(folder) + "/");
	}
}
