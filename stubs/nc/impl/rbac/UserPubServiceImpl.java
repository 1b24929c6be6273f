// Stand-in for the platform's user service: knows the login user of the settings.
package nc.impl.rbac;

import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.pubitf.rbac.IUserPubService;
import nc.vo.sm.UserVO;

public class UserPubServiceImpl implements IUserPubService {

	public UserVO[] getUsersByPKs(String[] pks) {
		InvocationInfoProxy login = InvocationInfoProxy.getInstance();
		List<UserVO> users = new ArrayList<UserVO>();
		for (String pk : pks) {
			if (login.getUserId().equals(pk)) {
				users.add(new UserVO(pk, login.getUserName()));
			}
		}
		return users.toArray(new UserVO[0]);
	}
}
