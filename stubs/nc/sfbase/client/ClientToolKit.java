// Stand-in for the client toolkit: the client cache folder, images from the class path, and the desktop browser.
package nc.sfbase.client;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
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
	 * The image at path on the class path; a blank 16 by 16 icon stands in for missing art.
	 */
	public static ImageIcon loadImageIcon(String path) {
		URL url = ClientToolKit.class.getClassLoader().getResource(path);
		return url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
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
