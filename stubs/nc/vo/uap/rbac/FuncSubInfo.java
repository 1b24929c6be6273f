// Stand-in for the platform's function permissions: every button is allowed except those in the setting nc.fs.deny.
package nc.vo.uap.rbac;

import java.util.Arrays;

public class FuncSubInfo {

	private String funcode;

	public FuncSubInfo(String funcode) {
		this.funcode = funcode;
	}

	public String getFuncode() {
		return funcode;
	}

	/**
	 * False for a button code named in the comma list nc.fs.deny.
	 */
	public boolean isValidButton(String btnCode) {
		return !Arrays.asList(System.getProperty("nc.fs.deny", "").split("\\s*,\\s*")).contains(btnCode);
	}
}
