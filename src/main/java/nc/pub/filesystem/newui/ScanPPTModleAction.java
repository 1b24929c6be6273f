/*
 * Toolbar action that shows the attachment content panel in PPT mode, with Code "ppt" and a
 * localized name and tooltip.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import nc.funcnode.ui.action.AbstractNCAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.ScaleSlider;

/**
 * PPT模式
 * 
 */
public class ScanPPTModleAction extends AbstractNCAction {

	/**
	 * One slider per action instance, passed to the PPT pane each time the action runs, so the
	 * same scale control is reused across rebuilds.
	 */
	final ScaleSlider scaleSlider = new ScaleSlider();
	private FileContentPanel parentpanel = null;
	private static final long serialVersionUID = 2832380949734320803L;

	public ScanPPTModleAction(FileContentPanel parapane) {
		this.parentpanel = parapane;
		putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp","ScanPPTModleAction-0000"));/* @res "PPT模式" */
		putValue(Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("sftemp","ScanPPTModleAction-0000"));/* @res "PPT模式" */
		putValue("Code", "ppt");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// PPT mode is recorded before the pane is built.
		parentpanel.PAGE_STATE = FileContentPanel.BROWSEPPTICON_STATE;
		FileBrowseCreatePane.createPPTBrowsePane(parentpanel, scaleSlider);
	}

}
