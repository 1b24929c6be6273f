// Stand-in for the function node framework's radio button.
package nc.funcnode.ui;

import javax.swing.Action;
import javax.swing.JRadioButton;

public class RadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	public RadioButton(Action action) {
		super(action);
	}
}
