package nc.pub.attachment.config.vo;

/**
 * 扩展按钮的配置：按钮编码和实现类名。
 */
public class AttachPnlExtBtnStrVO {

	private String btncode;

	private String btnimpcls;

	public String getBtncode() {
		return btncode;
	}

	public void setBtncode(String btncode) {
		this.btncode = btncode;
	}

	public String getBtnimpcls() {
		return btnimpcls;
	}

	public void setBtnimpcls(String btnimpcls) {
		this.btnimpcls = btnimpcls;
	}
}
