/*
 * Shared colors for the file browser, built from packed RGB integers.
 */
package nc.pub.filesystem.newui;

import java.awt.Color;

public class FileColorConst {

  public static Color BOTTOMCOLOR = new Color(15592941);

  public static Color HYPERLINKCOLOR = new Color(2261998);

}
