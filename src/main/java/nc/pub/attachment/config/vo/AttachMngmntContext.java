package nc.pub.attachment.config.vo;

import nc.vo.pub.filesystem.NCFileVO;

/**
 * 扩展属性页签的上下文：选中的附件和调用方的主对象。
 */
public class AttachMngmntContext {

	private NCFileVO selectedFileVO;

	private Object userObj;

	public NCFileVO getSelectedFileVO() {
		return selectedFileVO;
	}

	public void setSelectedFileVO(NCFileVO selectedFileVO) {
		this.selectedFileVO = selectedFileVO;
	}

	public Object getUserObj() {
		return userObj;
	}

	public void setUserObj(Object userObj) {
		this.userObj = userObj;
	}
}
