/*
 * Pairs a button's configured code with the action instance the factory created for it; the action
 * is held as AbstractNCAction, so callers see only the base type.
 */
package nc.pub.filesystem.newui;

import nc.funcnode.ui.action.AbstractNCAction;

public class AttachPnlExtBtnClsVO {
    // 唯一编码
    private String btncode;
    // 按钮相关
    private AbstractNCAction btnimpcls;
    
    public String getBtncode() {
        return btncode;
    }
    public void setBtncode(String btncode) {
        this.btncode = btncode;
    }
    public AbstractNCAction getBtnimpcls() {
        return btnimpcls;
    }
    public void setBtnimpcls(AbstractNCAction btnimpcls) {
        this.btnimpcls = btnimpcls;
    }
}
