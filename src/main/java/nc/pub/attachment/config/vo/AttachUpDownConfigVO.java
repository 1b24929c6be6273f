package nc.pub.attachment.config.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * 附件上传下载配置：是否保留本地上传，以及按唯一编码配置的云存储。
 */
public class AttachUpDownConfigVO {

	private boolean openDedafaultAction = true;

	private Map<String, AttachStorageConfigVO> map = new HashMap<String, AttachStorageConfigVO>();

	public boolean isOpenDedafaultAction() {
		return openDedafaultAction;
	}

	public void setOpenDedafaultAction(boolean openDedafaultAction) {
		this.openDedafaultAction = openDedafaultAction;
	}

	public Map<String, AttachStorageConfigVO> getMap() {
		return map;
	}
}
