package nc.pub.attachment.config.vo;

/**
 * 扩展属性页签的配置：序号和实现类名。
 */
public class AttachAttrTabPnlStrVO {

	private String pnlorder;

	private String pnlimpcls;

	public String getPnlorder() {
		return pnlorder;
	}

	public void setPnlorder(String pnlorder) {
		this.pnlorder = pnlorder;
	}

	public String getPnlimpcls() {
		return pnlimpcls;
	}

	public void setPnlimpcls(String pnlimpcls) {
		this.pnlimpcls = pnlimpcls;
	}
}
