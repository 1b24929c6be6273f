// Stand-in for the platform's Swing bean UIDialog: a JDialog whose showModal blocks and answers how it was closed.
package nc.ui.pub.beans;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class UIDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public static final int ID_OK = 1;

	public static final int ID_CANCEL = 2;

	private int result = ID_CANCEL;

	public UIDialog() {
		super((Window) null, Dialog.ModalityType.APPLICATION_MODAL);
	}

	/**
	 * The dialog belongs to the window that holds parent, when there is one.
	 */
	public UIDialog(Container parent, String title) {
		super(parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities
				.getWindowAncestor(parent), title, Dialog.ModalityType.APPLICATION_MODAL);
	}

	/**
	 * Shows the dialog and waits until it closes: ID_OK after closeOK, ID_CANCEL otherwise.
	 */
	public int showModal() {
		result = ID_CANCEL;
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return result;
	}

	public void closeOK() {
		result = ID_OK;
		dispose();
	}

	public void closeCancel() {
		result = ID_CANCEL;
		dispose();
	}

	public void close() {
		dispose();
	}
}
