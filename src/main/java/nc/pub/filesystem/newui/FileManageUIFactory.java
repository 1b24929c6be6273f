/*
 * Builds file-management panels and dialogs around a FileContentPanel. Each variant either takes a
 * FuncSubInfo directly or looks one up from the user's permission profile by user code and
 * function code, then delegates to the matching FuncSubInfo overload. Every construction goes
 * through setActionPermission, which turns the panel's upload, new-folder, download, browse,
 * delete and rename actions on or off from button permissions. Dialog variants place the panel in
 * the centre of a resizable 810x668 dialog; the overloads differ in whether a user object and an
 * extra button container are handed to the panel.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.Container;

import nc.bs.pub.filesystem.IFileSystemActionConst;
import nc.pub.filesystem.newui.btn.AttachExtendBtnContainer;
import nc.ui.pub.beans.UIDialog;
import nc.vo.uap.rbac.FuncSubInfo;
import nc.vo.uap.rbac.profile.FunctionPermProfileManager;

/**
 * 获得文件管理相关的界面
 * 
 */
public class FileManageUIFactory implements IFileSystemActionConst {



	/**
	 * 应用是否上下文有关 获得文档管理的DIALOG
	 * 
	 * @param parent
	 * @param title
	 * @param rootPath
	 *            根路径
	 * @param funcsubinfo
	 * @return 文档管理的DIALOG
	 */
	public static UIDialog getFileManageDLG(Container parent, String title,
			String rootPath, FuncSubInfo funcsubinfo) {

		// Delegates with showroot set to true.
		return getFileManageDLG(parent, title, rootPath, funcsubinfo, true);

	}

	public static UIDialog getFileManageDLG(Container parent, String title,
			String rootPath, FuncSubInfo funcsubinfo, boolean showroot) {

		UIDialog dlg = new UIDialog(parent, title);
		// BorderLayout so the panel added at CENTER fills the dialog.
		dlg.getContentPane().setLayout(new BorderLayout());
		// The panel constructor takes the permission info first and the root path second.
		FileContentPanel ui = new FileContentPanel(funcsubinfo, rootPath);

		FileManageUIFactory.setActionPermission(ui,funcsubinfo);
		FileManageUIFactory.setActionPermission(ui,funcsubinfo);
		dlg.getContentPane().add(ui, BorderLayout.CENTER);

		dlg.setResizable(true);
		dlg.setSize(810, 668);
		return dlg;
	}

	/**
	 * 应用是否上下文无关 获得文档管理的DIALOG
	 * 
	 * @param parent
	 * @param title
	 * @param usercode
	 *            用户编码
	 * @param funcode
	 *            功能节点编码
	 * @param pk_group
	 *            集团编码
	 * @return 文档管理的DIALOG
	 */
	public static UIDialog getFileManageDLG(Container parent, String title,
			String rootPath, String usercode, String funcode, String pk_group) {

		// The permission profile is found by user code, and the function code selects the
		// FuncSubInfo for that node.
		FuncSubInfo funcsubinfo = FunctionPermProfileManager.getInstance()
				.getProfile(usercode).getFuncSubInfo(funcode);
		return getFileManageDLG(parent, title, rootPath, funcsubinfo);

	}

	/**
	 * 应用是否上下文有关 获得文档管理的面板
	 * 
	 * @param rootPath
	 *            根路径
	 * @param funcsubinfo
	 * @return 文档管理面板
	 */
	public static FileContentPanel getFileManagePnl(String rootPath,
			FuncSubInfo funcsubinfo) {

		// Same panel as the dialog variant, returned without a dialog so the caller can embed it.
		FileContentPanel ui = new FileContentPanel(funcsubinfo, rootPath);

		FileManageUIFactory.setActionPermission(ui,funcsubinfo);

		return ui;
	}

	/**
	 * 应用是否上下文无关 获得文档管理的面板
	 * 
	 * @param rootPath
	 *            根路径
	 * @param usercode
	 *            用户编码
	 * @param funcode
	 *            功能节点编码
	 * @param pk_group
	 *            集团编码
	 * @return 文档管理面板
	 */
	public static FileContentPanel getFileManagePnl(String rootPath,
			String usercode, String funcode, String pk_group) {

		// Resolves permissions the same way as the context-free dialog variant.
		FuncSubInfo funcsubinfo = FunctionPermProfileManager.getInstance()
		.getProfile(usercode).getFuncSubInfo(funcode);
		return getFileManagePnl(rootPath, funcsubinfo);
	}

	/**
	 * Each panel action flag follows one button code from funcsubinfo; funcsubinfo must be
	 * non-null, since isValidButton is called on it directly and a null would throw
	 * NullPointerException.
	 */
	private static void setActionPermission(FileContentPanel fui,
			FuncSubInfo funcsubinfo) {


		fui.setUploadFileEnable(
				funcsubinfo.isValidButton("fs_upload"));

		// 文件上传和创建新的文件公用一个权限
		fui.setCreateNewFolderEnable(
				funcsubinfo.isValidButton("fs_upload"));

		// Download follows the fs_download button code.
		fui.setDownloadFileEnable(
				funcsubinfo.isValidButton("fs_download"));

		// Viewing a file follows the fs_browse button code.
		fui.setShowFileEnable(
				funcsubinfo.isValidButton("fs_browse"));

		// 文件删除和文件夹删除公用一个权限功能
		fui.setDeleteNodeEnable(
				funcsubinfo.isValidButton("fs_delete"));

		// 重命名公用一个权限
		fui.setRenameNodeEnable(
				funcsubinfo
						.isValidButton("fs_rename"));

	}

	/**
	 * Same as getFileManageDLG, but the user object is handed to the panel; showroot defaults to
	 * true.
	 */
	public static UIDialog getFileManageDLGWithUserObj(Container parent,
			String title, String rootPath, FuncSubInfo funcsubinfo,
			Object userObj) {

		return getFileManageDLGWithUserObj(parent, title, rootPath, funcsubinfo,
				true, userObj);

	}

	public static UIDialog getFileManageDLGWithUserObj(Container parent,
			String title, String rootPath, FuncSubInfo funcsubinfo,
			boolean showroot, Object userObj) {

		UIDialog dlg = new UIDialog(parent, title);
		dlg.getContentPane().setLayout(new BorderLayout());
		// The user object goes to the panel through its three-argument constructor.
		FileContentPanel ui = new FileContentPanel(funcsubinfo, rootPath,
				userObj);

		FileManageUIFactory.setActionPermission(ui,funcsubinfo);
		FileManageUIFactory.setActionPermission(ui,funcsubinfo);
		dlg.getContentPane().add(ui, BorderLayout.CENTER);

		dlg.setResizable(true);
		dlg.setSize(810, 668);
		return dlg;
	}

	/**
	 * 获得文档管理的对话框
	 * 
	 * @param parent
	 * @param title
	 * @param rootPath
	 * @param usercode
	 * @param funcode
	 * @param pk_group
	 * @param userObj
	 *            外围信息
	 * @return 文档管理对话框
	 */
	public static UIDialog getFileManageDLGWithUserObj(Container parent,
			String title, String rootPath, String usercode, String funcode,
			String pk_group, Object userObj) {

		// Resolves the FuncSubInfo from user code and function code, then builds the dialog with
		// the user object.
		FuncSubInfo funcsubinfo = FunctionPermProfileManager.getInstance()
				.getProfile(usercode).getFuncSubInfo(funcode);
		return getFileManageDLGWithUserObj(parent, title, rootPath, funcsubinfo,
				userObj);

	}

	/**
	 * 获得文档管理面板
	 * 
	 * @param rootPath
	 * @param usercode
	 * @param funcode
	 * @param pk_group
	 * @param userObj
	 *            外围用户信息
	 * @return 文档管理面板
	 */
	public static FileContentPanel getFileManagePnlWithUserObj(String rootPath,
			String usercode, String funcode, String pk_group, Object userObj) {

		FuncSubInfo funcsubinfo = FunctionPermProfileManager.getInstance()
				.getProfile(usercode).getFuncSubInfo(funcode);
		return getFileManagePnlWithUserObj(rootPath, funcsubinfo, userObj);
	}

	/**
	 * Panel-only counterpart of the user-object dialog, with one permission pass.
	 */
	public static FileContentPanel getFileManagePnlWithUserObj(String rootPath,
			FuncSubInfo funcsubinfo, Object userObj) {

		FileContentPanel ui = new FileContentPanel(funcsubinfo, rootPath,
				userObj);

		FileManageUIFactory.setActionPermission(ui,funcsubinfo);

		return ui;
	}

	/**
	 * Adds a caller-supplied button container to the user-object dialog; showroot defaults to
	 * true.
	 */
	public static UIDialog getFileManageDLGWithUserObjAndCusDefActions(
			Container parent, String title, String rootPath,
			FuncSubInfo funcsubinfo, Object userObj,
			AttachExtendBtnContainer btnContainer) {
		return getFileManageDLGWithUserObjAndCusDefActions(parent, title,
				rootPath, funcsubinfo, true, userObj, btnContainer);
	}

	public static UIDialog getFileManageDLGWithUserObjAndCusDefActions(
			Container parent, String title, String rootPath,
			FuncSubInfo funcsubinfo, boolean showroot, Object userObj,
			AttachExtendBtnContainer btnContainer) {

		UIDialog dlg = new UIDialog(parent, title);
		dlg.getContentPane().setLayout(new BorderLayout());
		// The button container is passed to the panel's four-argument constructor together with
		// the user object.
		FileContentPanel ui = new FileContentPanel(funcsubinfo, rootPath,
				userObj, btnContainer);

		FileManageUIFactory.setActionPermission(ui,funcsubinfo);

		dlg.getContentPane().add(ui, BorderLayout.CENTER);

		dlg.setResizable(true);
		dlg.setSize(810, 668);
		return dlg;
	}

	public static FileContentPanel getFileManagePnlWithUserObjAndCusDefActions(
			String rootPath, String usercode, String funcode, String pk_group,
			Object userObj, AttachExtendBtnContainer btnContainer) {
		FuncSubInfo funcsubinfo = FunctionPermProfileManager.getInstance()
				.getProfile(usercode).getFuncSubInfo(funcode);
		return getFileManagePnlWithUserObjAndCusDefActions(rootPath,
				funcsubinfo, userObj, btnContainer);
	}

	/**
	 * Panel-only counterpart of the custom-action dialog; permissions are applied after
	 * construction, as in every other factory path.
	 */
	public static FileContentPanel getFileManagePnlWithUserObjAndCusDefActions(
			String rootPath, FuncSubInfo funcsubinfo, Object userObj,
			AttachExtendBtnContainer btnContainer) {
		FileContentPanel ui = new FileContentPanel(funcsubinfo, rootPath,
				userObj, btnContainer);

		FileManageUIFactory.setActionPermission(ui,funcsubinfo);

		return ui;
	}

}
