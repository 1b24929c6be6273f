package nc.pub.attachment.config.itf;

import java.util.Map;

import nc.pub.attachment.config.vo.AttachAttrTabPnlStrVO;
import nc.pub.attachment.config.vo.AttachPnlExtBtnStrVO;
import nc.pub.attachment.config.vo.AttachUpDownConfigVO;

/**
 * 附件配置读取。 None of the answers is null: with nothing configured the maps are empty.
 */
public interface IAttachConfigReader {

	AttachUpDownConfigVO getAttachUpDownConfigVO();

	/**
	 * Extension buttons by button code.
	 */
	Map<String, AttachPnlExtBtnStrVO> getAttachPnlExtBtnMap();

	/**
	 * Extension attribute tabs by configuration key.
	 */
	Map<String, AttachAttrTabPnlStrVO> getAttachAttrTabPnlMap();
}
