package nc.pub.attachment.config.vo;

/**
 * 一个云存储的配置：上传Action类、操作实现类和唯一编码。
 */
public class AttachStorageConfigVO {

	private String uniqcode;

	private String actionImp;

	private String downloadImp;

	public String getUniqcode() {
		return uniqcode;
	}

	public void setUniqcode(String uniqcode) {
		this.uniqcode = uniqcode;
	}

	public String getActionImp() {
		return actionImp;
	}

	public void setActionImp(String actionImp) {
		this.actionImp = actionImp;
	}

	public String getDownloadImp() {
		return downloadImp;
	}

	public void setDownloadImp(String downloadImp) {
		this.downloadImp = downloadImp;
	}
}
