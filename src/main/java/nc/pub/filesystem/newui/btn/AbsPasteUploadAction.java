/*
 * Abstract base for a pluggable action that uploads clipboard content. It keeps only the content
 * panel, which AttachExtendBtnContainer sets again each time it hands the action out.
 */
package nc.pub.filesystem.newui.btn;

import nc.funcnode.ui.action.AbstractNCAction;
import nc.pub.filesystem.newui.FileContentPanel;

/**
 * 从剪切版复制内容上传 需用户自行实现
 * NC 按钮的扩展被定义成为Action的方式来实现。
 * 需要在对应的扩展点扩展
 *
 */
public abstract   class AbsPasteUploadAction extends  AbstractNCAction {

	private static final long serialVersionUID = 1L;
	private FileContentPanel parentpanel;

	public FileContentPanel getParentpanel() {
		return parentpanel;
	}

	public void setParentpanel(FileContentPanel parentpanel) {
		this.parentpanel = parentpanel;
	}
}
