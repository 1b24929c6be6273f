/*
 * Pairs a configured tab panel instance with its order string; the factory builds one of these for
 * each configured entry and keys its map by the configuration key.
 */
package nc.pub.filesystem.newui;

public class AttachAttrTabPnlClsVO {
    // 序号
    private String pnlorder;
    // 面板相关
    private AbsAttachExtAttrTabPnl pnlimpcls;
    
    public String getPnlorder() {
        return pnlorder;
    }
    public void setPnlorder(String pnlorder) {
        this.pnlorder = pnlorder;
    }
    public AbsAttachExtAttrTabPnl getPnlimpcls() {
        return pnlimpcls;
    }
    public void setPnlimpcls(AbsAttachExtAttrTabPnl pnlimpcls) {
        this.pnlimpcls = pnlimpcls;
    }
}
