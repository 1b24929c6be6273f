// Stand-in for the platform's tabbed pane UI: the basic UI, holding its pane as the platform's tabbed pane.
package nc.ui.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import nc.ui.pub.beans.ExtTabbedPane;

public class UIExtTabbedPaneUI extends BasicTabbedPaneUI {

	protected ExtTabbedPane tabPane;

	@Override
	public void installUI(JComponent c) {
		tabPane = (ExtTabbedPane) c;
		super.installUI(c);
	}
}
