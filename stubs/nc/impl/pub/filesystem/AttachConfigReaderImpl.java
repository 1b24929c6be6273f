// Stand-in for the attachment server's configuration reader: reads attachment-config.properties from the class path.
package nc.impl.pub.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import nc.pub.attachment.config.itf.IAttachConfigReader;
import nc.pub.attachment.config.vo.AttachAttrTabPnlStrVO;
import nc.pub.attachment.config.vo.AttachPnlExtBtnStrVO;
import nc.pub.attachment.config.vo.AttachStorageConfigVO;
import nc.pub.attachment.config.vo.AttachUpDownConfigVO;

public class AttachConfigReaderImpl implements IAttachConfigReader {

	private Properties config = new Properties();

	public AttachConfigReaderImpl() throws IOException {
		InputStream in = getClass().getClassLoader().getResourceAsStream("attachment-config.properties");
		if (in != null) {
			try {
				config.load(in);
			} finally {
				in.close();
			}
		}
	}

	public AttachUpDownConfigVO getAttachUpDownConfigVO() {
		AttachUpDownConfigVO vo = new AttachUpDownConfigVO();
		vo.setOpenDedafaultAction(!"false".equals(config.getProperty("openDefaultAction")));
		for (String key : keys("storage")) {
			AttachStorageConfigVO storage = new AttachStorageConfigVO();
			storage.setUniqcode(get("storage", key, "uniqcode"));
			storage.setActionImp(get("storage", key, "actionImp"));
			storage.setDownloadImp(get("storage", key, "downloadImp"));
			vo.getMap().put(key, storage);
		}
		return vo;
	}

	public Map<String, AttachPnlExtBtnStrVO> getAttachPnlExtBtnMap() {
		Map<String, AttachPnlExtBtnStrVO> map = new HashMap<String, AttachPnlExtBtnStrVO>();
		for (String key : keys("button")) {
			AttachPnlExtBtnStrVO button = new AttachPnlExtBtnStrVO();
			button.setBtncode(key);
			button.setBtnimpcls(get("button", key, "btnimpcls"));
			map.put(key, button);
		}
		return map;
	}

	public Map<String, AttachAttrTabPnlStrVO> getAttachAttrTabPnlMap() {
		Map<String, AttachAttrTabPnlStrVO> map = new HashMap<String, AttachAttrTabPnlStrVO>();
		for (String key : keys("tab")) {
			AttachAttrTabPnlStrVO tab = new AttachAttrTabPnlStrVO();
			tab.setPnlorder(get("tab", key, "pnlorder"));
			tab.setPnlimpcls(get("tab", key, "pnlimpcls"));
			map.put(key, tab);
		}
		return map;
	}

	/**
	 * The keys named in entries "<kind>.<key>.<field>".
	 */
	private Iterable<String> keys(String kind) {
		Set<String> keys = new HashSet<String>();
		for (String name : config.stringPropertyNames()) {
			if (name.startsWith(kind + ".") && name.lastIndexOf('.') > kind.length()) {
				keys.add(name.substring(kind.length() + 1, name.lastIndexOf('.')));
			}
		}
		return keys;
	}

	private String get(String kind, String key, String field) {
		return config.getProperty(kind + "." + key + "." + field);
	}
}
