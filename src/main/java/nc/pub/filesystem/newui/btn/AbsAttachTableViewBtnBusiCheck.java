/*
 * Abstract extension point that decides whether an attachment may be viewed, downloaded, moved,
 * edited or deleted. AttachExtendBtnContainer fills in the file VO, the panel and the user object
 * before handing out the instance, and subclasses answer the five Boolean checks from those
 * values.
 */
package nc.pub.filesystem.newui.btn;

import nc.pub.filesystem.newui.FileContentPanel;
import nc.vo.pub.filesystem.NCFileVO;

/**
 * 附件支持查看的业务判断
 */
public abstract class AbsAttachTableViewBtnBusiCheck {

	public NCFileVO getFileVO() {
		return fileVO;
	}

	public void setFileVO(NCFileVO fileVO) {
		this.fileVO = fileVO;
	}

	private FileContentPanel parentpanel;
	/**
	 * Opaque object passed in by the caller; this class stores it untouched.
	 */
	private Object userObject;
	private NCFileVO fileVO;


	public FileContentPanel getParentpanel() {
		return parentpanel;
	}

	public void setParentpanel(FileContentPanel parentpanel) {
		this.parentpanel = parentpanel;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	/**
	 * 业务判断
	 */
	public abstract Boolean isAttachViewAble();


	public abstract Boolean isAttachDownloadAble();


	public abstract Boolean isAttachMoveAble();


	public abstract Boolean isAttachEditAble();


	public abstract Boolean isAttachDeleteAble();

}
