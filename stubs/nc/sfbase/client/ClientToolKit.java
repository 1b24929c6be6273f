// Stand-in for the client toolkit: the client cache folder, images from the class path (null where the art is missing), and the desktop browser.
package nc.sfbase.client;

import java.awt.Desktop;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

public class ClientToolKit {

	/**
	 * The setting nc.codebase, by default a folder under the temp folder; created when missing.
	 */
	public static String getNCCodeBase() {
		File dir = new File(System.getProperty("nc.codebase", System.getProperty("java.io.tmpdir") + File.separator
				+ "nccodebase"));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * The image at path on the class path, or null when it is not there.
	 */
	public static ImageIcon loadImageIcon(String path) {
		URL url = ClientToolKit.class.getClassLoader().getResource(path);
		return url != null ? new ImageIcon(url) : null;
	}

	/**
	 * Hands the address to the desktop's browser where there is one, and reports it.
	 */
	public static void showDocument(URL url, String target) throws Exception {
		System.out.println("showDocument " + target + " " + url);
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(url.toURI());
		}
	}
}
