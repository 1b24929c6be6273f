/*
 * Resizable 790x450 dialog holding a file-management panel built for the current user's
 * permissions on the given function code and root path.
 */
package nc.pub.filesystem.newui;

import java.awt.Container;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.ui.pub.beans.UIDialog;
import nc.vo.uap.rbac.FuncSubInfo;
import nc.vo.uap.rbac.profile.FunctionPermProfileManager;

public class FilePatchDialog extends UIDialog {

	private FileContentPanel panel = null;

	public FileContentPanel getPanel() {
		if (panel == null) {
			// User code from the current invocation context selects the permission profile.
			String usercode = InvocationInfoProxy.getInstance().getUserCode();
			FuncSubInfo funcsubinfo = FunctionPermProfileManager.getInstance()
			.getProfile(usercode).getFuncSubInfo(funcode);
			panel = FileManageUIFactory.getFileManagePnl(root, funcsubinfo);
		}
		return panel;
	}

	private String funcode = null;
	private String root = null;
 
	public FilePatchDialog(String parafcode, String pararoot, Container container,
			String title) {
		super(container, title);
		setResizable(true);
		setSize(790, 450);
		funcode = parafcode;
		root = pararoot;
		// The panel is built here on first access, after funcode and root are set, because
		// getPanel reads both.
		this.add(getPanel());
	}
}
