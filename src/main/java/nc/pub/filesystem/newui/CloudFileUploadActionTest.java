/*
 * Sample storage action that lets the user pick local files and turns each one into an NCFileVO
 * for the base class to register. The last chosen path is kept in the workbench client cache, so
 * the next chooser opens there.
 */
package nc.pub.filesystem.newui;

import java.io.File;

import javax.swing.Action;
import javax.swing.JFileChooser;

import nc.desktop.ui.WorkbenchEnvironment;
import nc.vo.pub.filesystem.NCFileVO;

public class CloudFileUploadActionTest extends AbstractAttachmentAction {

	private static final long serialVersionUID = 1L;
	public CloudFileUploadActionTest(){		
		super();
		// put value for name
        this.putValue(Action.NAME, "网盘上传A");
        this.putValue(Action.SHORT_DESCRIPTION, "网盘上传A");
	}
	
	@Override
	public NCFileVO[] castCloudFileInfoToFilveVO() {
		final JFileChooser chooser = new JFileChooser();
		String lastpath = (String)WorkbenchEnvironment.getInstance().getClientCache("attachmentlastpath");
		if (lastpath != null) {
			chooser.setSelectedFile(new File(lastpath));
		}
		chooser.setMultiSelectionEnabled(true);
		// Cancel or close returns null, and the base class's save then does nothing.
		if (chooser.showOpenDialog(this.getParentpanel()) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File[] arrfiles = chooser.getSelectedFiles();
		if (arrfiles == null || arrfiles.length == 0) {
			return null;
		}

		// 取数据
		NCFileVO[] fileVos = new NCFileVO[arrfiles.length];
		for(int i = 0 ; i < arrfiles.length ;i ++){
			File file = arrfiles[i];
			// Written on every pass, so the cache ends up holding the last file in the array.
			lastpath = file.getAbsolutePath();
			WorkbenchEnvironment.getInstance().putClientCache("attachmentlastpath",
					lastpath);
			
			 fileVos[i] = new NCFileVO();
			fileVos[i].setFileLen(file.length());
			// pk_doc holds the local absolute path, path holds the bare file name, and the length
			// is read from disk.
			fileVos[i].setPk_doc(file.getAbsolutePath());
			fileVos[i].setPath(file.getName());
		}
		return fileVos;
	}
	
		
}
