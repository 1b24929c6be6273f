/*
 * Renders every row of the document tree with one shared label showing a folder icon and text,
 * where the root row gets a localized caption and other rows show the node's own text.
 * getTreeCellRendererComponent stores the selection flag on the renderer, and
 * MyLabel.paintComponent reads it later to draw a rounded gradient background with a border behind
 * selected rows only. Selected text and the background colours come from the theme resource; each
 * colour falls back to a fixed default when the theme returns null.
 */
package nc.pub.filesystem.newui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import nc.ui.ml.NCLangRes;
import nc.uitheme.ui.ThemeResourceCenter;

/**
 * 文档树的render，对JLabel。 根节点显示不一样。
 * 
 */

@SuppressWarnings("serial")
public class FileManageTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1609844655978311536L;

	/**
	 * Set on each render call and read by MyLabel while painting, so a row is painted with the
	 * flag from the most recent render call.
	 */
	private boolean isSel = false;

	/**
	 * Theme colours may be null; every place that reads one falls back to its df counterpart.
	 */
	private Color bgstart = ThemeResourceCenter.getInstance().getColor(
			"themeres/infocenter/message.theme.xml", "msgtree.startcolor"); // 背景渐变的开始颜色
	private Color bgend = ThemeResourceCenter.getInstance().getColor(
			"themeres/infocenter/message.theme.xml", "msgtree.endcolor"); // 背景颜色
	private Color bdcolor = ThemeResourceCenter.getInstance().getColor(
			"themeres/infocenter/message.theme.xml", "msgtree.bordercolor"); // 边框颜色
	private Color ftwordcolor = ThemeResourceCenter.getInstance().getColor(
			"themeres/infocenter/message.theme.xml", "msgtree.wcolor"); // 字体颜色

	private Color dfbgstart = new Color(0xfdecdc); // 背景渐变的默认开始颜色
	private Color dfbgend = new Color(0xf9dabf); // 背景颜色
	private Color dfbdcolor = new Color(0xefbd96); // 边框颜色
	private Color dfwordcolor = new Color(0xde710d); // 字体颜色

	/**
	 * One label is returned for every row, so icon, text, opacity and foreground are all set again
	 * on each call.
	 */
	MyLabel mylabel = new MyLabel();

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

		// The model root's level is compared with the node's level to tell whether this row is the
		// root.
		DefaultMutableTreeNode rootnode = (DefaultMutableTreeNode) tree
				.getModel().getRoot();// 树的根结点

		int clvl = rootnode.getLevel();// 根结点的层次
		int level = node.getLevel(); // 非根结点的层次

		int ext = level - clvl + 5;

		this.isSel = sel;
		// The same folder icon is loaded from the classpath on every call, for leaves and folders
		// alike.
		mylabel.setIcon(new ImageIcon(FileManageTreeRenderer.class
				.getResource("/themeroot/blue/themeres/control/"
						+ "tree/folder_open.png")));

		// For the root row (its level equals the root's level), a localized caption replaces the
		// node text.
		if (clvl == level) {
			mylabel.setText(NCLangRes.getInstance().getStrByID("sftemp",
			"FileManageTreeRenderer-0000"));
		} else {
			mylabel.setText(node.toString());
		}
		// Transparent, so the gradient drawn in paintComponent shows behind the text.
		mylabel.setOpaque(false);
		// Selected rows use the theme word colour, or the default when the theme has none;
		// unselected rows use MCWORDCOLOR.
		mylabel.setForeground((sel ? (this.ftwordcolor == null ? this.dfwordcolor
				: this.ftwordcolor)
				: FileManageUIConst.MCWORDCOLOR));
		return mylabel;
	}

	/**
	 * 实现paintComponent
	 * 
	 */

	private class MyLabel extends JLabel {
		@Override
		protected void paintComponent(Graphics g) {
			if (FileManageTreeRenderer.this.isSel) {
				Dimension size = getSize();
				// Band starts 2 px down and is 5 px shorter than the label, so a 20 px row gets a
				// band from y=2 to y=17; width minus 1 keeps the right border edge inside.
				Rectangle rect = new Rectangle(0, 2, size.width - 1,
						size.height - 5);
				// GradientPaint + RoundRectangle2D

				RoundRectangle2D rect1 = new RoundRectangle2D.Double(0, 2,
						size.width - 1, size.height - 5, 8, 8);

				Graphics2D g2 = (Graphics2D) g;
				Paint oldPaint = g2.getPaint();
				// Vertical gradient from the band's top edge to its bottom edge.
				GradientPaint gp = new GradientPaint(rect.x,
						rect.y,
						FileManageTreeRenderer.this.bgstart == null? FileManageTreeRenderer.this.dfbgstart
								: FileManageTreeRenderer.this.bgstart,
						rect.x, rect.y + rect.height,
						FileManageTreeRenderer.this.bgend == null? FileManageTreeRenderer.this.dfbgend
								: FileManageTreeRenderer.this.bgend);
				g2.setPaint(gp);
				g2.fill(rect1);

				g2.setColor(FileManageTreeRenderer.this.bdcolor == null? FileManageTreeRenderer.this.dfbdcolor
						: FileManageTreeRenderer.this.bdcolor);
				g2.draw(rect1);
				// Restores the caller's paint so later drawing on this Graphics is not affected by
				// the gradient.
				g2.setPaint(oldPaint);
			}
			// Icon and text are drawn last, so they sit on top of the selection background.
			super.paintComponent(g);
		}
	}

}
