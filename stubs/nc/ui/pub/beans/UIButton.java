// Stand-in for the platform's Swing bean UIButton: a plain JButton.
package nc.ui.pub.beans;

import javax.swing.JButton;

public class UIButton extends JButton {

	private static final long serialVersionUID = 1L;

	public UIButton() {
		super();
	}

	public UIButton(String text) {
		super(text);
	}
}
