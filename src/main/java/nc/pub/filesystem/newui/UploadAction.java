/*
 * Uploads one or more chosen local files into the folder node selected in the parent panel's tree,
 * or into the root when nothing is selected. Each file must pass the CheckTheSameFileName test and
 * a size limit, is then sent to the file storage service, and is registered as a cloud file node
 * through IFileSystemService. The new record's pk is read back by path before the parent panel is
 * asked to add the node. The chooser's last-used path is kept in the workbench client cache
 * between uses.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IAttachManageConst;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.pub.filesystem.newui.btn.AbsSelectUploadAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.FileHeader;
import uap.pub.fs.domain.ext.IFileStorageExt;

public class UploadAction extends AbsSelectUploadAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the path read from, or written to, the client cache under "attachmentlastpath".
	 */
	private String lastpath = null;

	// 父容器Panel 用来刷新内容
	private FileContentPanel parentpanel;

	public UploadAction(FileContentPanel para) {
		super();
		parentpanel = para;
		putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp", //$NON-NLS-1$
				"UploadAction-0000")); //$NON-NLS-1$
		putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID(
				"sftemp", "UploadAction-0000")); //$NON-NLS-1$ //$NON-NLS-2$

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a root node there is no target folder, so the action does nothing.
		if (parentpanel.rootNode == null)
			return;
		TreePath path = parentpanel.getPatchTree().getSelectionPath();
		if (path == null)
			path = new TreePath(parentpanel.rootNode.getPath());
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
				.getLastPathComponent();

		JFileChooser chooser = new JFileChooser();
		lastpath = (String) WorkbenchEnvironment.getInstance().getClientCache(
				"attachmentlastpath");
		// Starting the chooser at the cached path reopens it where the previous upload left off.
		if (lastpath != null)
			chooser.setSelectedFile(new java.io.File(lastpath));
		chooser.setMultiSelectionEnabled(true);
		if (chooser.showOpenDialog(parentpanel) == JFileChooser.APPROVE_OPTION) {
			String pPath = "";
			if (node instanceof NCFileNode) {
				pPath = ((NCFileNode) node).getFullPath();
			}

			File[] arrfiles = chooser.getSelectedFiles();
			if (arrfiles == null || arrfiles.length == 0)
				return;

			// Each pass overwrites the cache, so only the last selected file's path is kept.
			for (int i = 0; i < arrfiles.length; i++) {
				File file = arrfiles[i];
				lastpath = file.getAbsolutePath();
				WorkbenchEnvironment.getInstance().putClientCache(
						"attachmentlastpath", lastpath);

			}

			WorkbenchEnvironment.getInstance().getLoginBusiCenter()
					.getDataSourceName();
			String creator = WorkbenchEnvironment.getInstance().getLoginUser()
					.getCuserid();

			FileInputStream input = null;

			try {
				for (File file : arrfiles) {

					String fileName = file.getName();
					// Upload goes ahead only when CheckTheSameFileName returns false for this name
					// under the target node; otherwise this loop skips the file with no message.
					if (!parentpanel.CheckTheSameFileName((NCFileNode) node, fileName)) {

						// The limit is multiplied by 1024*1024, so a getfilelimit() of 10 allows
						// files up to 10,485,760 bytes; the long literals keep the product in long
						// arithmetic.
						long size = FileBroseConst.getfilelimit() * 1024l
								* 1024l;

						// An oversized file gets an error dialog naming it and is skipped; the
						// remaining files still upload.
						if (size < file.length()) {
							MessageDialog.showErrorDlg(
									parentpanel,
									NCLangRes.getInstance().getStrByID("sftemp",
											"UploadAction-0001"), //$NON-NLS-1$
									NCLangRes.getInstance().getStrByID("sftemp", //$NON-NLS-1$
											"UploadAction-0002", null, //$NON-NLS-1$
											new String[] { fileName }));
						} else {
							// 关闭上一个文件的输入流
							if (input != null) {
								input.close();
							}
							// A single stream variable is reused, so the previous file's stream is
							// closed before the next one opens, and the finally block closes the
							// last one.
							input = new FileInputStream(file);
							/* 上传文件, 并返回文件在文件系统中的路径的Header 信息 */
							FileHeader fileHeader =FileStorageClient
									.getInstance().uploadFile(IAttachManageConst.RIAMoudleID,
											fileName, input, false,
											new IFileStorageExt[] {});
								
								if (fileHeader!=null) {
									// 上传成功后创建文件节点
									String pk_doc=fileHeader.getPath(); 
									String name=fileHeader.getName();
									long size1=fileHeader.getFileSize();
									

									IFileSystemService service = NCLocator
											.getInstance().lookup(
													IFileSystemService.class);
						
									NCFileVO attach=new NCFileVO();
									attach.setPath(name);
									attach.setCreator(creator);
									// This Isdoc value is what the thumbnail panel passes to
									// FileTypeConst.getAttachMentStoreType and to the cloud
									// download factory to choose how this file's thumbnail is
									// fetched.
									attach.setIsdoc("z");
									attach.setFileLen(size1);
									attach.setPk_doc(pk_doc);
									NCFileNode newNode = service.createCloudFileNode(pPath,
											creator,attach);

									NCFileVO[] filevowithID = null;

									// 按路径查询新建文件的pk
									List<String> listnewvo = new ArrayList<String>();
									// The node's full path is the parent path, a slash and the
									// stored name; querying by it returns the saved record, whose
									// pk is copied onto attach before the panel uses it.
									listnewvo.add(pPath + "/" + name);
									filevowithID = service
											.queryFileVOsByPathList(listnewvo);
									attach.setPk(filevowithID[0].getPk());
									
									
									if (newNode != null) {
										// The panel is updated only when the service returned a
										// node.
										parentpanel.nodeToFileVOnew((NCFileNode) node, newNode,attach);
									}
									
								}
						
						}
					}

				}
			} catch (Exception ex) {
				// Any exception stops the remaining files, is logged, and is reported once in an
				// error dialog; files already uploaded stay.
				Logger.error(ex.getMessage(), ex);
				MessageDialog
						.showErrorDlg(
								parentpanel,
								NCLangRes.getInstance().getStrByID("pc",
										"FileManageUI-000000"),
								NCLangRes.getInstance()
										.getStrByID("sftemp", "UploadAction-0003")); //$NON-NLS-1$ //$NON-NLS-2$
			} finally {
				// A failure to close the last stream is swallowed.
				try {
					if (input != null)
						input.close();
				} catch (Exception e1) {
				}
			}

		}

	}
}
