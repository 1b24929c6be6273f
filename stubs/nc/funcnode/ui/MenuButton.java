// Stand-in for the function node framework's menu button.
package nc.funcnode.ui;

import javax.swing.Action;

public class MenuButton extends ActionButton {

	private static final long serialVersionUID = 1L;

	public MenuButton(Action action) {
		super(action);
	}
}
