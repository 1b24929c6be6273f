package nc.bs.pub.filesystem;

import java.util.List;

import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;

/**
 * 文件系统服务。 Paths are full paths separated by "/", with no leading or trailing slash.
 */
public interface IFileSystemService {

	/**
	 * Creates the folders of rootPath that are missing and returns a tree holding a node whose
	 * full path is rootPath. Files are leaf nodes, and also sit in their folder's file map.
	 */
	NCFileNode getNCFileNodeTreeAndCreateAsNeed(String rootPath, String userId) throws BusinessException;

	/**
	 * Creates parentPath/folderName and returns the new folder node, detached.
	 */
	NCFileNode createNewFileNode(String parentPath, String folderName, String creator) throws BusinessException;

	/**
	 * Registers a file whose content already lives in a storage (attach's isdoc and pk_doc) and
	 * returns its detached leaf node.
	 */
	NCFileNode createCloudFileNode(String parentPath, String creator, NCFileVO attach) throws BusinessException;

	/**
	 * Registers a file under parentPath that references the stored document pk_doc.
	 */
	NCFileNode createRefFileNode(String parentPath, String creator, String pk_doc) throws BusinessException;

	/**
	 * The records found at the given full paths.
	 */
	NCFileVO[] queryFileVOsByPathList(List<String> fullPaths) throws BusinessException;

	/**
	 * Deletes files, and folders with everything below them.
	 */
	void deleteNCFileNodes(String[] fullPaths) throws BusinessException;

	/**
	 * Renames a folder or a file, moving everything below it; false when the new path is taken.
	 */
	boolean rename(String oldFullPath, String newFullPath) throws BusinessException;

	/**
	 * Writes newVo's path, description and modifier to the record at oldFullPath; false when the
	 * new path is taken by another record.
	 */
	boolean updateFileAttribute(NCFileVO newVo, String oldFullPath) throws BusinessException;

	/**
	 * Stores a link entry; false when its path is taken.
	 */
	boolean insertURLFileVO(NCFileVO vo) throws BusinessException;

	/**
	 * Counts one more view of the file.
	 */
	void updateBrowseTimes(String fullPath) throws BusinessException;
}
