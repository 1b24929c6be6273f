// Stand-in for the JBCL vertical flow layout: components stacked top to bottom, as a group placed top, middle or bottom.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {

	private static final int GAP = 5;

	// 0 top, 1 middle, 2 bottom
	private int alignment;

	public VerticalFlowLayout(int alignment) {
		this.alignment = alignment;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int w = 0;
		int h = GAP;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				w = Math.max(w, c.getPreferredSize().width);
				h += c.getPreferredSize().height + GAP;
			}
		}
		return new Dimension(w + 2 * GAP + insets.left + insets.right, h + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int free = parent.getHeight() - preferredLayoutSize(parent).height;
		int y = insets.top + GAP + free * alignment / 2;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				c.setBounds(insets.left + GAP, y, d.width, d.height);
				y += d.height + GAP;
			}
		}
	}
}
