// Stand-in for the client workbench: the login user and business centre, and a client cache.
package nc.desktop.ui;

import java.util.HashMap;
import java.util.Map;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.vo.sm.UserVO;

public class WorkbenchEnvironment {

	private static final WorkbenchEnvironment instance = new WorkbenchEnvironment();

	private Map<String, Object> clientCache = new HashMap<String, Object>();

	public static WorkbenchEnvironment getInstance() {
		return instance;
	}

	public UserVO getLoginUser() {
		return new UserVO(InvocationInfoProxy.getInstance().getUserId(), InvocationInfoProxy.getInstance()
				.getUserName());
	}

	public BusiCenter getLoginBusiCenter() {
		return new BusiCenter();
	}

	public String getDSName() {
		return getLoginBusiCenter().getDataSourceName();
	}

	public Object getClientCache(String key) {
		return clientCache.get(key);
	}

	public void putClientCache(String key, Object value) {
		clientCache.put(key, value);
	}

	/**
	 * 登录的业务中心。
	 */
	public static class BusiCenter {

		public String getDataSourceName() {
			return InvocationInfoProxy.getInstance().getUserDataSource();
		}
	}
}
