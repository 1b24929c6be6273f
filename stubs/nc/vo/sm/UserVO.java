// Stand-in for the platform's user record: the user pk and the name in each of six languages.
package nc.vo.sm;

public class UserVO {

	private String cuserid;

	private String[] names = new String[6];

	public UserVO(String cuserid, String userName) {
		this.cuserid = cuserid;
		this.names[0] = userName;
	}

	public String getCuserid() {
		return cuserid;
	}

	public String getUser_name() {
		return names[0];
	}

	public String getUser_name2() {
		return names[1];
	}

	public String getUser_name3() {
		return names[2];
	}

	public String getUser_name4() {
		return names[3];
	}

	public String getUser_name5() {
		return names[4];
	}

	public String getUser_name6() {
		return names[5];
	}
}
