/*
 * Turns files picked from a storage source into attachment records under the folder selected in
 * the panel's tree. A subclass supplies castCloudFileInfoToFilveVO. actionPerformed stores that
 * result in the shared filevos field and then calls saveFileVos2AttachManage, which registers each
 * entry through IFileSystemService and hands each new node to the panel. saveFileToFileServer is a
 * separate path: it uploads local files with FileStorageClient and returns records without
 * touching the tree. setParentpanel must be called before either save method, because both read
 * the panel's root node and tree.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IAttachManageConst;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.funcnode.ui.action.AbstractNCAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.FileHeader;
import uap.pub.fs.domain.ext.IFileStorageExt;

public abstract class AbstractAttachmentAction extends AbstractNCAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Storage code taken from configuration; every record saved by saveFileVos2AttachManage is
	 * stamped with it through setIsdoc.
	 */
	private String uniquecode;
	
	/**
	 * Filled by actionPerformed just before saving; saveFileVos2AttachManage reads this field
	 * instead of taking a parameter.
	 */
	private NCFileVO[] filevos;
	
	private FileContentPanel parentpanel;
	public String getUniquecode() {
		return uniquecode;
	}

	public void setUniquecode(String uniquecode) {
		this.uniquecode = uniquecode;
	}

	
	public NCFileVO[] getFilevos() {
		return filevos;
	}

	public void setFilevos(NCFileVO[] filevos) {
		this.filevos = filevos;
	}



	public FileContentPanel getParentpanel() {
		return parentpanel;
	}

	public void setParentpanel(FileContentPanel parentpanel) {
		this.parentpanel = parentpanel;
	}

	/**
     * 获取设定好的对象
     * @return
     */
    public Object getUserObj() {
    	// Returns null until a panel has been set.
    	if(null != parentpanel){
    		return parentpanel.getUserObj();
    	}else{
    		return null;
    	}
    }
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The order matters because the save reads filevos, so the field must be filled first; a
		// null or empty result makes the save return null.
		setFilevos(this.castCloudFileInfoToFilveVO());
		this.saveFileVos2AttachManage();
	}
	
	public abstract NCFileVO[] castCloudFileInfoToFilveVO();
	
	public NCFileVO[] saveFileVos2AttachManage(){
		// Without a root node there is no tree to attach to, so nothing is saved.
		if (this.parentpanel.rootNode == null) {
			return null;
		}
		TreePath path = this.parentpanel.getPatchTree().getSelectionPath();
		// With no selection the root becomes the target, so the files go into the top folder.
		if (path == null) {
			path = new TreePath(this.parentpanel.rootNode.getPath());
		}

		DefaultMutableTreeNode node = ((DefaultMutableTreeNode) path.getLastPathComponent());

		String creator = WorkbenchEnvironment.getInstance().getLoginUser()
				.getCuserid();
		// Stays empty when the target is not an NCFileNode, so the lookup path below becomes "/"
		// plus the file name.
		String pPath = "";
		if (node instanceof NCFileNode) {
			pPath = ((NCFileNode) node).getFullPath();
		}
		if (null == filevos || filevos.length == 0){
			return null;
		}
		List<NCFileVO> returnvo = new ArrayList<NCFileVO>();
		for(NCFileVO filevo : filevos){
			// Overwrites isdoc on the caller's record with this action's storage code.
			filevo.setIsdoc(uniquecode);
			String fileName = filevo.getName();
            // A name that already exists under the target folder is skipped; it is neither renamed
            // nor replaced.
            if (node instanceof NCFileNode && this.parentpanel.CheckTheSameFileName((NCFileNode) node, fileName)) {
                continue;
            }
            IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);
            try {
            	NCFileNode newNode = service.createCloudFileNode(pPath, creator, filevo);
            	
                NCFileVO[] filevowithID = null;
                List<String> listnewvo = new ArrayList<String>();
                // The new record's pk is fetched by its full path, for example "/docs" and "a.txt"
                // give "/docs/a.txt"; only the first match is used.
                listnewvo.add(pPath + "/" + fileName);
                filevowithID = service.queryFileVOsByPathList(listnewvo);
            	
                filevo.setPk(filevowithID[0].getPk());
            	returnvo.add(filevo);
            	
                if (newNode != null && node instanceof NCFileNode) {
                	
                	// The tree is updated only when the service returned a node and the target is
                	// an NCFileNode; the record is returned either way.
                	this.parentpanel.nodeToFileVOnew((NCFileNode) node, newNode,filevo);
                }
			} catch (BusinessException e1) {
				// A failure on one file shows an error and moves on to the next, so the result
				// holds only the files that were saved.
				Logger.error(e1.getMessage(),e1);
				MessageDialog.showErrorDlg(this.parentpanel, NCLangRes.getInstance()
						.getStrByID("pc", "FileManageUI-000000"), e1.getMessage());
			}
            
		}
        // Returns an empty array, not null, when every file was skipped or failed.
        return returnvo.toArray(new NCFileVO[] {});
	}
		
	public NCFileVO[] saveFileToFileServer(File[] arrfiles){
		if (this.parentpanel.rootNode == null) {
			return null;
		}
		TreePath path = this.parentpanel.getPatchTree().getSelectionPath();
		if (path == null) {
			path = new TreePath(this.parentpanel.rootNode.getPath());
		}

		DefaultMutableTreeNode node = ((DefaultMutableTreeNode) path.getLastPathComponent());

		String creator = WorkbenchEnvironment.getInstance().getLoginUser()
				.getCuserid();
		
		FileInputStream input = null;
		
		ArrayList<NCFileVO> listfilevo = new ArrayList<NCFileVO>();
		try {
			for(File file : arrfiles){
				String fileName = file.getName();
	            if (node instanceof NCFileNode && this.parentpanel.CheckTheSameFileName((NCFileNode) node, fileName)) {
	            	continue;
	            }
	            
				// The limit is in megabytes; a limit of 20 gives 20 * 1024 * 1024 = 20971520
				// bytes, and 1024L keeps the product in long arithmetic.
				long size = FileBroseConst.getfilelimit() * 1024L * 1024L;
				if (size < file.length()) {
					MessageDialog
							.showErrorDlg(
									this.parentpanel,
									NCLangRes.getInstance().getStrByID("sftemp",
											"UploadAction-0001"),
									NCLangRes.getInstance()
											.getStrByID("sftemp",
													"UploadAction-0002",null,new String[]{fileName}));
					
					continue;
				}
				
				// Closes the previous file's stream before opening the next one; the finally block
				// closes the last.
				if (input != null) {
					input.close();
				}
				input = new FileInputStream(file);
				FileHeader fileHeader = null;

				fileHeader = FileStorageClient.getInstance().uploadFile(
						IAttachManageConst.RIAMoudleID, fileName, input, false,
						new IFileStorageExt[0]);


				if (fileHeader != null) {
					String pk_doc = fileHeader.getPath();
					String name = fileHeader.getName();
					
					long size1 = fileHeader.getFileSize();

					NCFileVO attach = new NCFileVO();
					attach.setPath(name);
					attach.setCreator(creator);
					// Records from this path are marked "z" rather than with uniquecode.
					attach.setIsdoc("z");
					attach.setFileLen(size1);
					attach.setPk_doc(pk_doc);
					listfilevo.add(attach);
				}
			}
			// Returns null, not an empty array, when no file was uploaded.
			if (listfilevo.size() > 0) {
				return listfilevo.toArray(new NCFileVO[] {});
			} else {
				return null;
			}
		} catch (Exception ex) {
			// Any exception ends the whole loop; records already uploaded are dropped, and null is
			// returned after the error dialog.
			Logger.error(ex.getMessage(), ex);
			MessageDialog.showErrorDlg(this.parentpanel, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000000"), NCLangRes.getInstance()
					.getStrByID("sftemp", "UploadAction-0003"));
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
			}

		}
		return null;
	}

}
