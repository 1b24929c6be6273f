// Stand-in for the platform's language settings: the session runs in the first language.
package nc.vo.ml;

public class MultiLangUtil {

	public static int getCurrentLangSeq() {
		return 1;
	}
}
