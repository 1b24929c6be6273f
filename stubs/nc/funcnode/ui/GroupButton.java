// Stand-in for the function node framework's group button.
package nc.funcnode.ui;

import javax.swing.Action;

public class GroupButton extends ActionButton {

	private static final long serialVersionUID = 1L;

	public GroupButton(Action action) {
		super(action);
	}
}
