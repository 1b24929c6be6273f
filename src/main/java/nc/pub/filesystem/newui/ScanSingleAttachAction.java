/*
 * Toolbar action that switches the attachment content panel to vertical single-image browsing,
 * with Code "scan3" and a localized name and tooltip.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import nc.funcnode.ui.action.AbstractNCAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.ScaleSlider;

/**
 * 竖版浏览
 */
public class ScanSingleAttachAction extends AbstractNCAction {

	private static final long serialVersionUID = -8289159750517202035L;
	/**
	 * Created once per action and handed to each single-image pane the action builds;
	 * SingleImageBrowsePanel both sets this slider and listens to it to control the image scale.
	 */
	final ScaleSlider scaleSlider = new ScaleSlider();
	FileContentPanel parentpanel = null;

	public ScanSingleAttachAction(FileContentPanel para) {
		this.putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp","ScanSingleAttachAction-0000"));/* @res "竖版浏览" */
		this.putValue("Code", "scan3");
		this.putValue(Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("sftemp","ScanSingleAttachAction-0000"));/* @res "竖版浏览" */
		this.parentpanel = para;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Vertical single-image browsing is recorded before the pane is built.
		parentpanel.PAGE_STATE = FileContentPanel.BROWSESINGLEICON_STATE;
		FileBrowseCreatePane.createSingleBrosePane(parentpanel, scaleSlider);
	}
}
