/*
 * Toolbar action that switches the attachment content panel to thumbnail view, with Code "scan4"
 * and a localized name and tooltip; the thumbnails themselves are laid out by
 * FileBrowseCreatePane.createSmallImagePane.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import nc.funcnode.ui.action.AbstractNCAction;
import nc.ui.ml.NCLangRes;

public class ScanSmallImageAction extends AbstractNCAction {

	FileContentPanel parentpanel = null;
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keeps the panel whose PAGE_STATE and pane the action replaces.
	 */
	public ScanSmallImageAction(FileContentPanel para) {
		this.putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp","ScanSmallImageAction-0000"));/* @res "缩略图" */
		this.putValue("Code", "scan4");
		this.putValue(Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("sftemp","ScanSmallImageAction-0000"));/* @res "缩略图" */
		this.parentpanel = para;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Thumbnail view is recorded before the pane is built.
		parentpanel.PAGE_STATE = FileContentPanel.BROWSESMALLICON_STATE;
		FileBrowseCreatePane.createSmallImagePane(parentpanel);
	}

}
