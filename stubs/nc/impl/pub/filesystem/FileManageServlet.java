// Stand-in for the attachment server's file servlet, reached in process: content kept in <nc.fs.home>/servlet.
package nc.impl.pub.filesystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

import javax.imageio.ImageIO;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.FileSystemUtil;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.pub.filesystem.newui.AttachCloudStorageFactory;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.FileCompression;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;
import uap.pub.fs.client.FileStorageClient;

public class FileManageServlet {

	private static final FileManageServlet instance = new FileManageServlet();

	public static FileManageServlet getInstance() {
		return instance;
	}

	static File getContentDir() {
		return new File(FileSystemServiceImpl.getHome(), "servlet");
	}

	private FileSystemServiceImpl getService() {
		return (FileSystemServiceImpl) NCLocator.getInstance().lookup(IFileSystemService.class);
	}

	/**
	 * Keeps the content and registers the file under parentPath.
	 */
	public NCFileNode upload(String dsName, String parentPath, String fileName, InputStream in, String creator,
			long fileLen) throws Exception {
		String id = UUID.randomUUID().toString().replace("-", "");
		getContentDir().mkdirs();
		File content = new File(getContentDir(), id);
		Files.copy(in, content.toPath());
		NCFileVO vo = new NCFileVO();
		vo.setPath(FileSystemUtil.validatePathString(parentPath) + "/" + fileName);
		vo.setCreator(creator);
		vo.setPk_doc(id);
		vo.setFileLen(content.length());
		try {
			return getService().addFile(vo);
		} catch (BusinessException e) {
			content.delete();
			throw e;
		}
	}

	public void download(String dsName, String fullPath, OutputStream out) throws Exception {
		copyContent(getService().getFile(fullPath), out);
	}

	/**
	 * A JPEG thumbnail, at most 125 by 125, of the image file with that pk.
	 */
	public void thumbnail(String dsName, String pk, OutputStream out) throws Exception {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		copyContent(getService().getFileByPk(pk), content);
		ImageIO.write(FileCompression.doCompressImage(ImageIO.read(new ByteArrayInputStream(content.toByteArray())),
				125, 125), "jpg", out);
	}

	/**
	 * Publishes the file under its own name in <nc.fs.home>/web and answers its address.
	 */
	public URL view(String dsName, String fullPath, Long time) throws Exception {
		NCFileVO vo = getService().getFile(fullPath);
		File target = new File(new File(FileSystemServiceImpl.getHome(), "web" + File.separator + vo.getPk()),
				vo.getName());
		target.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(target);
		try {
			copyContent(vo, out);
		} finally {
			out.close();
		}
		return target.toURI().toURL();
	}

	/**
	 * The servlet's own content of the record, or else the document the record points to: in the
	 * configured storage its store type names, or in the file storage.
	 */
	private void copyContent(NCFileVO vo, OutputStream out) throws Exception {
		File content = new File(getContentDir(), String.valueOf(vo.getPk_doc()));
		if (content.isFile()) {
			Files.copy(content.toPath(), out);
		} else if (FileTypeConst.getAttachMentStoreType(vo.getIsdoc()).equals(FileTypeConst.STORE_TYPE_3)) {
			AttachCloudStorageFactory.getInstance().getDownloadImp(vo.getIsdoc()).downloadSelectAttachmentFiles(
					vo.getPk_doc(), out);
		} else {
			FileStorageClient.getInstance().downloadByFilePath(vo.getPk_doc(), out);
		}
	}
}
