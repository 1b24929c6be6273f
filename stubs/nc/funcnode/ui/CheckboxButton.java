// Stand-in for the function node framework's check box button.
package nc.funcnode.ui;

import javax.swing.Action;
import javax.swing.JCheckBox;

public class CheckboxButton extends JCheckBox {

	private static final long serialVersionUID = 1L;

	public CheckboxButton(Action action) {
		super(action);
	}
}
