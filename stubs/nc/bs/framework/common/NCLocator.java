// Stand-in for the platform's service locator: one shared instance of the local replacement of each service.
package nc.bs.framework.common;

import java.util.HashMap;
import java.util.Map;

public class NCLocator {

	// 服务接口 -> 本地实现
	private static final String[][] SERVICES = {
			{ "nc.bs.pub.filesystem.IFileSystemService", "nc.impl.pub.filesystem.FileSystemServiceImpl" },
			{ "nc.bs.pub.filesystem.IQueryFolderTreeNodeService",
					"nc.impl.pub.filesystem.QueryFolderTreeNodeServiceImpl" },
			{ "nc.pub.attachment.config.itf.IAttachConfigReader", "nc.impl.pub.filesystem.AttachConfigReaderImpl" },
			{ "nc.pubitf.rbac.IUserPubService", "nc.impl.rbac.UserPubServiceImpl" } };

	private static final NCLocator instance = new NCLocator();

	private Map<String, Object> implementations = new HashMap<String, Object>();

	public static NCLocator getInstance() {
		return instance;
	}

	/**
	 * The implementation of itf, created on first use; null for an interface with none.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> T lookup(Class<T> itf) {
		for (String[] service : SERVICES) {
			if (service[0].equals(itf.getName())) {
				if (!implementations.containsKey(service[1])) {
					try {
						implementations.put(service[1], Class.forName(service[1]).newInstance());
					} catch (Exception e) {
						throw new IllegalStateException(service[1], e);
					}
				}
				return (T) implementations.get(service[1]);
			}
		}
		return null;
	}
}
