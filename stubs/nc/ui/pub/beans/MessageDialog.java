// Stand-in for the platform's message boxes: JOptionPane dialogs with the platform's result codes.
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MessageDialog {

	public static int showErrorDlg(Component parent, String title, String msg) {
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
		return UIDialog.ID_OK;
	}

	public static int showHintDlg(Component parent, String title, String msg) {
		JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
		return UIDialog.ID_OK;
	}

	/**
	 * UIDialog.ID_OK when OK is pressed, ID_CANCEL otherwise.
	 */
	public static int showOkCancelDlg(Component parent, String title, String msg) {
		int answer = JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.OK_CANCEL_OPTION);
		return answer == JOptionPane.OK_OPTION ? UIDialog.ID_OK : UIDialog.ID_CANCEL;
	}

	public static int showYesNoDlg(Component parent, String title, String msg) {
		int answer = JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION);
		return answer == JOptionPane.YES_OPTION ? UIDialog.ID_OK : UIDialog.ID_CANCEL;
	}

	/**
	 * The typed text, or null when the dialog is cancelled.
	 */
	public static Object showInputDlg(Component parent, String title, String prompt, Object initialValue) {
		return JOptionPane.showInputDialog(parent, prompt, title, JOptionPane.QUESTION_MESSAGE, null, null,
				initialValue);
	}
}
