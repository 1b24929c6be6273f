/*
 * Opens a modal camera-capture dialog and manages the device's preview lifecycle and a scratch
 * folder for the captured files. Each time the action fires, it builds a new dialog with a
 * TakePotoPanel. That panel gets the owning FileContentPanel and a per-user, timestamped directory
 * under the code base's "attach" folder. On the dialog's first activation the device is checked
 * and preview starts. On closing, preview stops, the scanner closes, everything is disposed and
 * the scratch folder is deleted.
 */
package nc.pub.filesystem.newui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.sfbase.client.ClientToolKit;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;

@SuppressWarnings("serial")
public class GaopaiyiAction  extends AbstractAction{
	private static final long serialVersionUID = 4811264645182420117L;
	/**
	 * Passed on to the capture panel and used as the owner of the setup error dialog.
	 */
	private FileContentPanel parentpanel;
	
	public GaopaiyiAction(FileContentPanel para){
		parentpanel = para;
		// Name and tooltip use the same localized key, so both show identical text.
		putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp",
			"GaopaiyiAction-0000"));
		putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp",
			"GaopaiyiAction-0000"));
	}

	public void actionPerformed(ActionEvent e) {
		   //调用拍照界面
			GaopaiyiDialog dlg = new GaopaiyiDialog();
			dlg.setSize(new Dimension(850, 670));
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the window, e.g. a 1920x1080 screen gives (535, 205). A screen smaller than
			// 850x670 yields a negative offset.
			dlg.setLocation(new Point((dim.width - 850) / 2, (dim.height - 670) / 2));
			dlg.setResizable(true);
			// Being modal, setVisible below blocks until the dialog is disposed in windowClosing.
			dlg.setModal(true);
			dlg.setVisible(true);
	}

	protected class GaopaiyiDialog extends JDialog {
		public String tempfile = "";
		boolean firstloadflag = true;
		TakePotoPanel panel = null;

		public GaopaiyiDialog() {
			// User id followed by epoch milliseconds, so each opening gets its own folder name.
			tempfile = WorkbenchEnvironment.getInstance().getLoginUser().getCuserid() + new Date().getTime();
			String catchpath = ClientToolKit.getNCCodeBase();
			tempfile = catchpath + File.separatorChar + "attach" + File.separatorChar + tempfile;
			File file = new File(tempfile);
			if (!file.exists()) {
				// mkdirs also creates a missing "attach" parent; its boolean result is not
				// checked.
				file.mkdirs();
			}
			panel = new TakePotoPanel(parentpanel,tempfile,this);
			add(panel);
			addWindowListener(new WindowAdapter() {
				public void windowActivated(WindowEvent e) {
					try {
						// windowActivated fires every time the dialog regains focus, so the flag
						// limits device setup to the first activation.
						if (firstloadflag) {
							firstloadflag = false;
							try {
								// Waits one second before querying the device connection; an
								// interruption is only logged and setup continues.
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								Logger.error(e1);
							}
							// A failed connection shows an error, and the device is not started.
							if (!panel.getGpypanel().IsConnect()) {
								//服务端未连接
								MessageDialog.showErrorDlg(GaopaiyiDialog.this,
										NCLangRes.getInstance().getStrByID("sftemp",
										"GaopaiyiAction-0003"),
										NCLangRes.getInstance().getStrByID("sftemp",
										"GaopaiyiAction-0003"));
								return;
							}
							panel.getGpypanel().StartPreview(); // 开始预览
							// Scan size and rotation are applied only after a successful
							// connection check and preview start.
							panel.getGpypanel().SetScanSize(0);
							panel.getGpypanel().SetVideoRotate(0);
						}
					} catch (Exception e1) {
						// Any failure during setup is reported against the parent panel, and the
						// dialog stays open.
						MessageDialog.showErrorDlg(parentpanel,
								NCLangRes.getInstance().getStrByID("sftemp",
										"GaopaiyiAction-0001"),
								NCLangRes.getInstance().getStrByID("sftemp",
										"GaopaiyiAction-0002"));
					}
				}
				@Override
				public void windowClosing(WindowEvent e) {
					try {
						// Preview is stopped before the scanner is closed; the scanner is closed
						// only while still connected.
						panel.getGpypanel().StopPreview(); // 停止预览
						if (panel.getGpypanel().IsConnect()) {
							panel.getGpypanel().CloseScanner();
						}
					} catch (Throwable e1) {
						Logger.error(e1);
					}finally{
						// Runs even when the device calls throw, so the panel, dialog and scratch
						// folder are always released.
						panel.getGpypanel().dispose();
						removeAll();
						GaopaiyiDialog.this.dispose();
						//清理界面缓存
						try {
							// Deletion errors are logged rather than shown, so closing never fails
							// because of cleanup.
							FileBroseConst.deleteFile(tempfile);
						} catch (Exception e2) {
							Logger.error(e2);
						}
					}
				}
			});
		}
	}
}
