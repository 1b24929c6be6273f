package nc.pub.filesystem.newui;

import javax.swing.JPanel;

import nc.pub.attachment.config.vo.AttachMngmntContext;

/**
 * Base for an extra tab in the attachment attribute dialog; subclasses are created reflectively by
 * AttachCloudStorageFactory, so they need a public no-argument constructor.
 */
public abstract class AbsAttachExtAttrTabPnl extends JPanel {

    private static final long serialVersionUID = 2865850502463849169L;

    /**
     * 获取属性面板名称<br>
     */
    public abstract String  getTabPnlName();
    /**
     * 获取属性面板的 tips<br>
     */
    public abstract String  getTabPnlHint();
    /**
     * 初始化面板UI<br>
     * @param context 上下文
     */
    public abstract void initUI(AttachMngmntContext context);
    /**
     * 初始化面板数据<br>
     * @param context 上下文
     */
    public abstract void initData(AttachMngmntContext context);
    /**
     * 校验界面数据<br>
     * @param context 上下文
     */
    public abstract boolean validateAttrData(AttachMngmntContext context);
    /**
     * 保存页面
     * @param context 上下文
     * @return 是否保存成功
     */
    public abstract boolean saveAttrData(AttachMngmntContext context);

}
