// Stand-in for the platform's Swing bean UITextField: a JTextField that can mark itself required.
package nc.ui.pub.beans;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class UITextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public UITextField() {
		super();
	}

	public UITextField(String text) {
		super(text);
	}

	/**
	 * A required field gets a red mark on its left edge.
	 */
	public void setShowMustInputHint(boolean must) {
		if (must) {
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 2, 0, 0, Color.RED),
					getBorder()));
		}
	}
}
