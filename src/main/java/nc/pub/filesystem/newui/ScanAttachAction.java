/*
 * Toolbar action that switches the attachment content panel to list browsing; its name and tooltip
 * come from the sftemp language resources and its Code is "scan1".
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import nc.funcnode.ui.action.AbstractNCAction;
import nc.ui.ml.NCLangRes;

/**
 * 列表浏览
 */
public class ScanAttachAction extends AbstractNCAction {
	private FileContentPanel parentpanel = null;
	private static final long serialVersionUID = -7240717373795888241L;
	/**
	 * Keeps the panel so that actionPerformed can rebuild its browse pane and update its
	 * PAGE_STATE.
	 */
	public ScanAttachAction(FileContentPanel para) {
		this.parentpanel = para;
		putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp","ScanAttachAction-0000"));/* @res "列表浏览" */
		putValue(Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("sftemp","ScanAttachAction-0000"));/* @res "列表浏览" */
		putValue("Code", "scan1");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Switches to list browsing and records it in PAGE_STATE.
		FileBrowseCreatePane.createListBrowsePane(parentpanel);
		parentpanel.PAGE_STATE = FileContentPanel.BROWSELISTTABLE_STATE;
	}
}
