// Stand-in for the attachment server's folder tree service: the file system service's tree without file leaves.
package nc.impl.pub.filesystem;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.bs.pub.filesystem.IQueryFolderTreeNodeService;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;

public class QueryFolderTreeNodeServiceImpl implements IQueryFolderTreeNodeService {

	public NCFileNode getNCFileNodeTreeAndCreateAsNeed(String rootPath, String userId) throws BusinessException {
		return ((FileSystemServiceImpl) NCLocator.getInstance().lookup(IFileSystemService.class)).getTree(rootPath,
				false);
	}
}
