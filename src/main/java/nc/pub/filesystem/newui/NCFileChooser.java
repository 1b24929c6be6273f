/*
 * Extends the standard file chooser with an overwrite confirmation. In save mode, choosing a file
 * that already exists shows an OK/Cancel prompt before approval. Open dialogs, and save dialogs
 * with a new file name, approve directly.
 */
package nc.pub.filesystem.newui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;

public class NCFileChooser extends JFileChooser {
	/**
	 * 构造函数。
	 */
	public NCFileChooser() {
		super();
	}

	/**
	 * 构造函数。
	 * 
	 * @param currentDirectory
	 *            File
	 */
	public NCFileChooser(File currentDirectory) {
		super(currentDirectory);
	}

	/**
	 * 构造函数。
	 * 
	 * @param fsv
	 *            FileSystemView
	 */
	public NCFileChooser(FileSystemView fsv) {
		super(fsv);
	}

	public void approveSelection() {
		if(getDialogType() == JFileChooser.SAVE_DIALOG){
			File file = getSelectedFile();
			if(file.exists()){
				int result = MessageDialog.showOkCancelDlg(
						NCFileChooser.this,
						NCLangRes.getInstance().getStrByID("sftemp",
								"NCFileChooser-0000"),
						NCLangRes.getInstance().getStrByID("sftemp",
								"NCFileChooser-0001"));
				// 用户选择取消
				if(result==UIDialog.ID_CANCEL){
					// Returning without calling super leaves the chooser open so another name can
					// be picked; any result other than ID_CANCEL falls through to approval.
					return;
				}
			}
		}
		super.approveSelection();
	}
}
