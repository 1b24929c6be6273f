/*
 * Sample storage action that asks the user for nothing and always returns one fixed record,
 * logging entry and exit at error level so each call appears in the log.
 */
package nc.pub.filesystem.newui;

import javax.swing.Action;

import nc.bs.logging.Logger;
import nc.vo.pub.filesystem.NCFileVO;

@SuppressWarnings("unused")
public class CloudFileUploadActionTest2 extends AbstractAttachmentAction {

	private static final long serialVersionUID = 1L;
	public CloudFileUploadActionTest2(){		
		super();
		// put value for name
        this.putValue(Action.NAME, "网盘上传B");
        this.putValue(Action.SHORT_DESCRIPTION, "网盘上传B");
	}
	
	@Override
	public NCFileVO[] castCloudFileInfoToFilveVO() {
	    Logger.error("---in castCloudFileInfoToFilveVO()~!");
		// The record names a local path with a fixed length of 999; the file itself is never read
		// here.
		NCFileVO fileVo = new NCFileVO();
		fileVo.setPk_doc("C:/Programmer/IDE/IDE.bat");
		fileVo.setFileLen(999L);
		fileVo.setPath("IDE.bat");
		NCFileVO[] fileVos = new NCFileVO[]{fileVo};
        Logger.error("---out castCloudFileInfoToFilveVO()~!");
		return fileVos;
	}
	
		
}
