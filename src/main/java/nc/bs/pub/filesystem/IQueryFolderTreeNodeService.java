package nc.bs.pub.filesystem;

import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * 目录树查询服务。
 */
public interface IQueryFolderTreeNodeService {

	/**
	 * As IFileSystemService's method of the same name, but the tree holds folders only; each
	 * folder's files are in its file map.
	 */
	NCFileNode getNCFileNodeTreeAndCreateAsNeed(String rootPath, String userId) throws BusinessException;
}
