// Stand-in for the function node framework's menu bar: components in one row, left to right, each at its preferred size.
package nc.funcnode.ui;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class FuncletMenuBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public FuncletMenuBar() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	public void addMenuComp(JComponent comp) {
		add(comp);
	}
}
