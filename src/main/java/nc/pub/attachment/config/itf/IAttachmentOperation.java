package nc.pub.attachment.config.itf;

import java.io.OutputStream;

import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileVO;

/**
 * 云存储的附件操作，每个存储一个实现，按配置的类名反射创建。
 */
public interface IAttachmentOperation {

	/**
	 * Writes the content of the stored file pk_doc to out.
	 */
	void downloadSelectAttachmentFiles(String pk_doc, OutputStream out) throws Exception;

	/**
	 * Drops this storage's own records of a deleted attachment.
	 */
	void deleteExtendAtrr(NCFileVO vo, Object userObj) throws BusinessException;

	/**
	 * Writes a thumbnail of pk_doc, at most w by h, to targetFile.
	 */
	void downloadSmallImg(String pk_doc, String targetFile, String ext, int w, int h) throws BusinessException;
}
