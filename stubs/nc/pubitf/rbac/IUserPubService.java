// Stand-in for the platform's user service interface.
package nc.pubitf.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;

public interface IUserPubService {

	/**
	 * The users found among the given pks; unknown and null pks are left out.
	 */
	UserVO[] getUsersByPKs(String[] pks) throws BusinessException;
}
