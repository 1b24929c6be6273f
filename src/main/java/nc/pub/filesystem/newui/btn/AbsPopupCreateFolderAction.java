/*
 * Abstract base for the create-folder action in the tree's context menu. It holds only the content
 * panel, which AttachExtendBtnContainer sets again on each retrieval.
 */
package nc.pub.filesystem.newui.btn;

import nc.funcnode.ui.action.AbstractNCAction;
import nc.pub.filesystem.newui.FileContentPanel;

/**
 * 右键点击创建文件夹的扩展点
 */
public abstract class AbsPopupCreateFolderAction extends AbstractNCAction {

	private static final long serialVersionUID = 1L;
	private FileContentPanel parentpanel;

	public FileContentPanel getParentpanel() {
		return parentpanel;
	}

	public void setParentpanel(FileContentPanel parentpanel) {
		this.parentpanel = parentpanel;
	}
}
