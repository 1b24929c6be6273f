package nc.bs.pub.filesystem;

/**
 * 路径工具。
 */
public class FileSystemUtil {

	/**
	 * Brings a path to the full-path form: "\" becomes "/", and surrounding blanks and slashes are
	 * dropped, so " /a\b/ " gives "a/b".
	 */
	public static String validatePathString(String path) {
		String str = path.replace('\\', '/').trim();
		while (str.startsWith("/")) {
			str = str.substring(1);
		}
		while (str.endsWith("/")) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}
}
