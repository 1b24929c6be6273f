// Stand-in for the function node framework's toolbar button: a JButton driven by its Action.
package nc.funcnode.ui;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public class ActionButton extends JButton {

	private static final long serialVersionUID = 1L;

	public ActionButton(Action action) {
		super(action);
		setFocusable(false);
		setMargin(new Insets(2, 4, 2, 4));
	}
}
