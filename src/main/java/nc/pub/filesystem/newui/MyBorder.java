package nc.pub.filesystem.newui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * 分隔线边框：一条灰色的底线，用于树工具栏和对话框底部的按钮栏。
 */
public class MyBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;
	protected int left;
	protected int right;
	protected int top;
	protected int bottom;

	public MyBorder(int top, int left, int bottom, int right) {
		super();
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		g.setColor(Color.gray);
		// Only a bottom line is drawn, one pixel above the lower edge.
		g.drawLine(x, y + height - 1, (x + width), y + height - 1);
		g.setColor(oldColor);

	}

	@Override
	public Insets getBorderInsets(Component c) {
		return getBorderInsets();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.left = left;
		insets.top = top;
		insets.right = right;
		insets.bottom = bottom;
		return insets;
	}

	/**
	 * Returns the insets of the border.
	 *
	 * @return an
	 *         <code>Insets</code> object containing the border's top,
	 *         left, bottom, and right insets.
	 */
	public Insets getBorderInsets() {
		return new Insets(top, left, bottom, right);
	}

	@Override
	public boolean isBorderOpaque() {
		return true;
	}
}
