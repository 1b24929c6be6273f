// Stand-in for the platform's permission profiles: each user's profile gives the permissions of a function node.
package nc.vo.uap.rbac.profile;

import nc.vo.uap.rbac.FuncSubInfo;

public class FunctionPermProfileManager {

	private static final FunctionPermProfileManager instance = new FunctionPermProfileManager();

	public static FunctionPermProfileManager getInstance() {
		return instance;
	}

	public FunctionPermProfile getProfile(String usercode) {
		return new FunctionPermProfile();
	}

	/**
	 * 用户的功能权限。
	 */
	public static class FunctionPermProfile {

		public FuncSubInfo getFuncSubInfo(String funcode) {
			return new FuncSubInfo(funcode);
		}
	}
}
