/*
 * Sample extra panel button whose name and tooltip are set in the constructor; clicking it opens a
 * yes/no dialog over the parent panel and ignores the answer.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;

public class AttachMPnlExtBtnActionTest extends AbsAttachPnlExtBtnAction {

	private static final long serialVersionUID = -8744829779528113136L;
	
	public AttachMPnlExtBtnActionTest(){
		 // Action.NAME is the button text and SHORT_DESCRIPTION is its tooltip.
		 this.putValue(Action.NAME, "我的网盘");
        this.putValue(Action.SHORT_DESCRIPTION, "我的网盘");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		MessageDialog.showYesNoDlg(this.getParentpanel(), NCLangRes.getInstance()
				.getStrByID("msgtemp", "MSGTEMP-000025"), NCLangRes.getInstance()
				.getStrByID("msgtemp", "MSGTEMP-000026"));
	}

}
