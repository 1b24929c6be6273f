/*
 * Base for extra buttons on the attachment panel. The factory creates subclasses by class name,
 * and each one keeps its FileContentPanel for use in actionPerformed.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;

import nc.funcnode.ui.action.AbstractNCAction;

public class AbsAttachPnlExtBtnAction extends AbstractNCAction {
    
    private static final long serialVersionUID = 3550778090636235608L;
    
    private FileContentPanel parentpanel;

    public FileContentPanel getParentpanel() {
        return parentpanel;
    }

    public void setParentpanel(FileContentPanel parentpanel) {
        this.parentpanel = parentpanel;
    }
    
    /**
     * Empty here, so a click does nothing unless a subclass overrides it.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

}
