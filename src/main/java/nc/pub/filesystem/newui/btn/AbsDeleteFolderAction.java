/*
 * Abstract base for a pluggable delete-folder button action. It holds only the content panel,
 * which AttachExtendBtnContainer sets again each time it returns the action.
 */
package nc.pub.filesystem.newui.btn;

import nc.funcnode.ui.action.AbstractNCAction;
import nc.pub.filesystem.newui.FileContentPanel;

/**
 * 删除目录的扩展点
 */
public abstract  class AbsDeleteFolderAction extends AbstractNCAction {

	private static final long serialVersionUID = 1L;
	private FileContentPanel parentpanel;

	public FileContentPanel getParentpanel() {
		return parentpanel;
	}

	public void setParentpanel(FileContentPanel parentpanel) {
		this.parentpanel = parentpanel;
	}
	 
}
