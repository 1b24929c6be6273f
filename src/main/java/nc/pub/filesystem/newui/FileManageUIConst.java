/*
 * Colour constants shared by the file-management screens; the tree renderer uses MCWORDCOLOR for
 * unselected row text.
 */
package nc.pub.filesystem.newui;

import java.awt.Color;

public interface FileManageUIConst {
	// 提示框背景颜色
	public final static Color MCBOXTREEBG = new Color(0xefefef);

	/**
	 * Text colour for unselected rows in FileManageTreeRenderer.
	 */
	public final static Color MCWORDCOLOR = new Color(0x404040);

	public final static Color MCUNREADCOLOR = new Color(0x525252);
	
	public final static Color HYPERNORMAL = new Color(0x2A5B8C);
	
	public final static Color HYPERCURSOROVER = new Color(0x2382EC);
	
	public final static Color DISPQUREYBORDER = new Color(0xC3C3C3);
	
	public final static Color QUREYBARBORDER = new Color(0xB5B5B8);
	
	public final static Color CENTERDIVIDER = new Color(0xBFBFC2);
}
