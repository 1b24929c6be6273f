// Stand-in for the platform's small action bar: a row of icon-only buttons.
package nc.ui.pub.beans;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ActionsBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public ActionsBar() {
		super(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		setOpaque(false);
	}

	public void addAction(Action action) {
		JButton button = new JButton(action);
		button.setHideActionText(true);
		button.setFocusable(false);
		add(button);
	}
}
