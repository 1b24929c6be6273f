// Stand-in for the platform's OK and Cancel button pair.
package nc.pub.billcode.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ButtonPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton btnOK = new JButton(UIManager.getString("OptionPane.okButtonText"));

	private JButton btnCancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

	public ButtonPanel() {
		super(new FlowLayout(FlowLayout.RIGHT));
		add(btnOK);
		add(btnCancel);
	}

	public JButton getBtnOK() {
		return btnOK;
	}

	public JButton getBtnCancel() {
		return btnCancel;
	}
}
