// Stand-in for the function node framework's menu bar: components in one row, left to right.
package nc.funcnode.ui;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class FuncletMenuBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public FuncletMenuBar() {
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
	}

	public void addMenuComp(JComponent comp) {
		add(comp);
	}
}
