/*
 * Uploads files copied to the system clipboard as attachments under the selected folder node, or
 * under the root when nothing is selected; the action is bound to Ctrl+E. Directories are skipped,
 * and so are files whose names already exist in the node. Files over the size limit are reported
 * and skipped. Each remaining file is stored through FileStorageClient, registered as a cloud file
 * node via IFileSystemService, and added to the panel's tree. Errors set two flags that choose one
 * summary message after the loop.
 */
package nc.pub.filesystem.newui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IAttachManageConst;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.pub.filesystem.newui.btn.AbsPasteUploadAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.FileHeader;
import uap.pub.fs.domain.ext.IFileStorageExt;

public class PasteAttachAction extends AbsPasteUploadAction{
	private static final long serialVersionUID = 6069958008297322824L;
	private FileContentPanel parentpanel;
	public PasteAttachAction(FileContentPanel para) {
		parentpanel = para;
		putValue(Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
		putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp",
				"PasteAttachAction-0000"));
		putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID(
				"sftemp", "PasteAttachAction-0000"));
	}

	/**
	 * 黏贴操作。
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		NCFileNode filenode = null;
		// With no tree selection the root node becomes the upload target.
		if (parentpanel.getPatchTree().getSelectionPath() == null) {
			filenode = parentpanel.rootNode;
		} else {
			filenode = (NCFileNode) parentpanel.getPatchTree().getSelectionPath().getLastPathComponent();
		}

		Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable tb = clip.getContents(null);
		boolean isfailed = false;
		boolean uncopy = false;
		FileInputStream finstream = null;
		try {
			//获取数据源
			String dsName = WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();
			String creator = WorkbenchEnvironment.getInstance().getLoginUser().getCuserid();
			@SuppressWarnings("unchecked")
			List<File> list = (List<File>)tb.getTransferData(DataFlavor.javaFileListFlavor);
			if(list!=null){
				for(File file:list){
					if(file.isDirectory()){
						continue;
					}else{
						// The previous file's stream is closed before the next is opened; the last
						// one is closed in finally.
						if(finstream!=null){
							finstream.close();
						}
						finstream  = new FileInputStream(file);
						// A duplicate name is skipped with no message.
						boolean issame = parentpanel.CheckTheSameFileName(filenode,file.getName());
						if(issame){
							continue;
						}
						//检查上传文件大小是否超过上限
						long size = FileBroseConst.getfilelimit()*1024l * 1024l;
						if (size < file.length()) {
							MessageDialog.showErrorDlg(parentpanel,NCLangRes.getInstance().getStrByID("sftemp","UploadAction-0001")
									,NCLangRes.getInstance().getStrByID("sftemp","PasteAttachAction-0004",null,new String[]{file.getName()}));
							// Only the oversized file is skipped; the loop carries on with the
							// rest.
							continue;
						}
						//文件上传服务器
						FileHeader fileHeader = FileStorageClient.getInstance().uploadFile(
							IAttachManageConst.RIAMoudleID,file.getName(),finstream,false, new IFileStorageExt[0]);
						if(fileHeader!=null){
							// The stored header's path becomes the record's document key, and its
							// name becomes the record's path.
							String pk_doc = fileHeader.getPath();
							String name = fileHeader.getName();
							long size2 = fileHeader.getFileSize();
							IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);
							NCFileVO attach = new NCFileVO();
							attach.setPath(name);
							attach.setCreator(creator);
							attach.setIsdoc("z");
							attach.setFileLen(size2);
							attach.setPk_doc(pk_doc);
							// Created under the target node's full path; the tree is updated only
							// if the service returns a node.
							NCFileNode newNode = service.createCloudFileNode(filenode.getFullPath(), creator, attach);
							if(newNode!=null){
								parentpanel.nodeToFileVOnew(filenode, newNode, attach);
							}

						}
					}
				}
			}else{
				// A null file list is reported the same way as an unsupported clipboard format.
				isfailed = true;
				uncopy = true;
			}
		} catch (UnsupportedFlavorException e1) {
			isfailed = true;
			uncopy = true;
		    Logger.error(e1);
		} catch (IOException e1) {
			// An I/O error sets only the failure flag, so the general upload-failure message is
			// chosen.
			isfailed = true;
			Logger.error(e1);
		}catch(Exception ex){
			isfailed = true;
			Logger.error(ex);
		}finally{
			try {
				if(finstream!=null){
					finstream.close();
				}
			} catch (IOException e2) {
				Logger.error(e2);
			}	
		}
		// One message is shown after processing; because the try wraps the whole loop, an
		// exception stops any remaining files.
		if (isfailed) {
			if (uncopy) {
				MessageDialog.showErrorDlg(parentpanel, NCLangRes
						.getInstance().getStrByID("sftemp",
								"PasteAttachAction-0001"), NCLangRes
						.getInstance().getStrByID("sftemp",
								"PasteAttachAction-0003"));
			} else {
				MessageDialog.showErrorDlg(parentpanel, NCLangRes
						.getInstance().getStrByID("sftemp",
								"PasteAttachAction-0001"), NCLangRes
						.getInstance().getStrByID("sftemp",
								"PasteAttachAction-0002"));
			}
		}

	}
}
