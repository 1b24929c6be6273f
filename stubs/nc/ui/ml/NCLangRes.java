// Stand-in for the platform's language resources: the texts are not here, so a text is its id, followed by its parameters.
package nc.ui.ml;

public class NCLangRes {

	private static final NCLangRes instance = new NCLangRes();

	public static NCLangRes getInstance() {
		return instance;
	}

	public String getStrByID(String resModule, String resId) {
		return resId;
	}

	public String getStrByID(String resModule, String resId, String defaultValue, String[] params) {
		StringBuilder sb = new StringBuilder(resId);
		if (params != null) {
			for (String param : params) {
				sb.append(' ').append(param);
			}
		}
		return sb.toString();
	}
}
