// Stand-in for the theme resources: images from the class path, null where the art is missing; no theme colours.
package nc.uitheme.ui;

import java.awt.Color;

import javax.swing.ImageIcon;

import nc.sfbase.client.ClientToolKit;

public class ThemeResourceCenter {

	private static final ThemeResourceCenter instance = new ThemeResourceCenter();

	public static ThemeResourceCenter getInstance() {
		return instance;
	}

	public ImageIcon getImage(String themePath) {
		return ClientToolKit.loadImageIcon(themePath);
	}

	/**
	 * No theme file is here, so callers use their own colours.
	 */
	public Color getColor(String themeXml, String key) {
		return null;
	}
}
