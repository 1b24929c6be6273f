// Stand-in for the function node framework's menu bar: components in one row, left to right, each at its preferred size; callers set the bar's own size.
package nc.funcnode.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class FuncletMenuBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public FuncletMenuBar() {
		setLayout(null);
	}

	public void addMenuComp(JComponent comp) {
		add(comp);
	}

	/**
	 * The visible components side by side, centred in the height; what does not fit is cut off
	 * at the right.
	 */
	@Override
	public void doLayout() {
		int x = 0;
		for (Component c : getComponents()) {
			Dimension d = c.getPreferredSize();
			c.setBounds(x, (getHeight() - d.height) / 2, d.width, d.height);
			x += c.isVisible() ? d.width : 0;
		}
	}
}
