// Stand-in for the platform's log: writes to standard error.
package nc.bs.logging;

public class Logger {

	public static void error(Object msg) {
		if (msg instanceof Throwable) {
			((Throwable) msg).printStackTrace();
		} else {
			System.err.println(msg);
		}
	}

	public static void error(String msg, Throwable t) {
		System.err.println(msg);
		if (t != null) {
			t.printStackTrace();
		}
	}
}
