// Stand-in for the platform's parameter service: a parameter is the setting nc.para.<code>.
package nc.pubitf.para;

import nc.vo.pub.BusinessException;

public class SysInitQuery {

	/**
	 * The parameter as a number; a BusinessException when it is not set or not a number.
	 */
	public static int getParaInt(String pk_org, String paraCode) throws BusinessException {
		String value = System.getProperty("nc.para." + paraCode);
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			throw new BusinessException("parameter " + paraCode + " of " + pk_org + " is not set: " + value);
		}
	}
}
