package nc.pub.filesystem.newui;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import nc.bs.logging.Logger;
import nc.pub.attachment.config.itf.IAttachmentOperation;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.FileCompression;
import nc.vo.pub.filesystem.NCFileVO;

/**
 * Sample storage operation for CloudFileUploadActionTest, whose files keep their local path as
 * pk_doc: the content is read from that path.
 */
public class CloudFileOperationTest implements IAttachmentOperation {

	@Override
	public void downloadSelectAttachmentFiles(String pk_doc, OutputStream out) throws Exception {
		Files.copy(new File(pk_doc).toPath(), out);
	}

	/**
	 * The sample storage keeps no records of its own, so there is nothing to drop.
	 */
	@Override
	public void deleteExtendAtrr(NCFileVO vo, Object userObj) throws BusinessException {
		Logger.error("---deleteExtendAtrr " + vo.getFullPath());
	}

	@Override
	public void downloadSmallImg(String pk_doc, String targetFile, String ext, int w, int h)
			throws BusinessException {
		try {
			ImageIO.write(FileCompression.doCompressImage(ImageIO.read(new File(pk_doc)), w, h), "jpg", new File(
					targetFile));
		} catch (IOException e) {
			throw new BusinessException(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new BusinessException(pk_doc + " is not an image");
		}
	}
}
