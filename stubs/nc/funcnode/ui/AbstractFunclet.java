// Stand-in for the function node framework's node base: a panel the host creates, initialises and shows.
package nc.funcnode.ui;

import javax.swing.JPanel;

public abstract class AbstractFunclet extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Called by the host once, before the node is shown.
	 */
	public abstract void init();
}
