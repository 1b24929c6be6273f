// Stand-in for the platform's invocation context: the login user and data source, read from the settings.
package nc.bs.framework.common;

public class InvocationInfoProxy {

	private static final InvocationInfoProxy instance = new InvocationInfoProxy();

	public static InvocationInfoProxy getInstance() {
		return instance;
	}

	public String getUserCode() {
		return System.getProperty("nc.user.code", "demo");
	}

	public String getUserId() {
		return System.getProperty("nc.user.id", "1001DEMOUSER0000");
	}

	public String getUserName() {
		return System.getProperty("nc.user.name", "Demo");
	}

	public String getUserDataSource() {
		return System.getProperty("nc.ds", "design");
	}
}
