/*
 * Sample attribute tab that shows a label above a text field. initUI lays out the label in the
 * center and the field below it, and initData fills the field with a fixed string. Validation and
 * saving always report success without reading the field. Both components are created lazily by
 * their getters, so initUI and initData can run in either order and still share the same field.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import nc.pub.attachment.config.vo.AttachMngmntContext;
import nc.ui.ml.NCLangRes;

public class AttachExtAttrTabPnlTest extends AbsAttachExtAttrTabPnl {

	private static final long serialVersionUID = -8713052240541552605L;
	private JLabel lblfilename;
	private JTextField txtfilename;

	/**
     * 获取属性面板名称<br>
     */
	@Override
	public String getTabPnlName() {
		return "扩展属性";
	}
	/**
     * 获取属性面板的 tips<br>
     */
	@Override
	public String getTabPnlHint() {
		return "附件扩展属性";
	}
	/**
     * 初始化面板UI<br>
     * @param context 上下文
     */
	@Override
	public void initUI(AttachMngmntContext context) {
        // Replaces JPanel's default FlowLayout, so the label fills the center and the field sits
        // along the bottom edge.
        BorderLayout layout = new BorderLayout();
        this.setLayout(layout);
        //文件名称
        this.add(getLblfilename(),BorderLayout.CENTER);
        this.add(getTxtfilename(),BorderLayout.SOUTH);
	}
	/**
     * 初始化面板数据<br>
     * @param context 上下文
     */
	@Override
	public void initData(AttachMngmntContext context) {
		// The context is not used; the text is always the same fixed string.
		getTxtfilename().setText("testahaha");
	}
	/**
     * 校验界面数据<br>
     * @param context 上下文
     */
	@Override
	public  boolean validateAttrData(AttachMngmntContext context){
		return true;
	}
	/**
     * 保存页面数据<br>
     * @param context 上下文
     * @return boolean true:保存成功 false:保存失败
     */
	@Override
	public boolean saveAttrData(AttachMngmntContext context){
		return true;
	}

    /**
     * 文件名称
     * @return
     */
    public JLabel getLblfilename() {
        // Created on the first call with text from the resource bundle; later calls return the
        // same label.
        if (lblfilename == null) {
            lblfilename = new JLabel(NCLangRes
                    .getInstance().getStrByID("sftemp",
                            "FilePatchAttrDialog-0004"));
        }
        return lblfilename;
    }
    
    /**
     * 文件名称显示
     * @return
     */
    public JTextField getTxtfilename() {
        // Created on the first call, so initData can fill it even before initUI adds it.
        if (txtfilename == null) {
        	txtfilename = new JTextField();
        }
        return txtfilename;
    }
}
