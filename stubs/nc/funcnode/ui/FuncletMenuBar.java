// Stand-in for the function node framework's menu bar: components in a row, left to right.
package nc.funcnode.ui;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class FuncletMenuBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public FuncletMenuBar() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
	}

	public void addMenuComp(JComponent comp) {
		add(comp);
	}
}
