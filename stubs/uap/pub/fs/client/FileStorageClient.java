// Stand-in for the file storage client: files kept under <nc.fs.home>/fs, one folder per key.
package uap.pub.fs.client;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import nc.vo.pub.BusinessException;
import uap.pub.fs.domain.basic.FileHeader;
import uap.pub.fs.domain.basic.ImageThumbnail;
import uap.pub.fs.domain.basic.SerializableBufferedImage;
import uap.pub.fs.domain.ext.IFileStorageExt;

public class FileStorageClient {

	private static final FileStorageClient instance = new FileStorageClient();

	public static FileStorageClient getInstance() {
		return instance;
	}

	private File getRoot() {
		return new File(System.getProperty("nc.fs.home", System.getProperty("user.home") + File.separator + "fs"),
				"fs");
	}

	/**
	 * Stores the stream under a new key "<moduleId>/<id>"; the header carries that key.
	 */
	public FileHeader uploadFile(String moduleId, String fileName, InputStream in, boolean overwrite,
			IFileStorageExt[] exts) throws IOException {
		String key = moduleId + "/" + UUID.randomUUID().toString().replace("-", "");
		File dir = new File(getRoot(), key);
		dir.mkdirs();
		File file = new File(dir, fileName);
		Files.copy(in, file.toPath());
		return new FileHeader(key, fileName, file.length());
	}

	public void downloadByFilePath(String path, OutputStream out) throws IOException {
		Files.copy(getFile(path).toPath(), out);
	}

	public void deleteFile(String path) throws BusinessException {
		File dir = new File(getRoot(), path);
		File[] files = dir.listFiles();
		if (files == null) {
			throw new BusinessException("no stored file " + path);
		}
		for (File file : files) {
			file.delete();
		}
		dir.delete();
	}

	/**
	 * A JPEG thumbnail, at most width by height, for every key; empty bytes where the file is not
	 * an image.
	 */
	public ImageThumbnail[] queryImageThumbnails(int width, int height, String[] paths) {
		ImageThumbnail[] thumbs = new ImageThumbnail[paths.length];
		for (int i = 0; i < paths.length; i++) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				BufferedImage src = ImageIO.read(getFile(paths[i]));
				double scale = Math.min((double) width / src.getWidth(), (double) height / src.getHeight());
				BufferedImage thumb = new BufferedImage(Math.max(1, (int) (src.getWidth() * scale)), Math.max(1,
						(int) (src.getHeight() * scale)), BufferedImage.TYPE_INT_RGB);
				Graphics2D g = thumb.createGraphics();
				g.drawImage(src, 0, 0, thumb.getWidth(), thumb.getHeight(), null);
				g.dispose();
				ImageIO.write(thumb, "jpg", bytes);
			} catch (Exception e) {
				bytes.reset();
			}
			thumbs[i] = new ImageThumbnail(paths[i], new SerializableBufferedImage(bytes.toByteArray()));
		}
		return thumbs;
	}

	/**
	 * The headers of all stored files.
	 */
	public FileHeader[] queryFileHeaders() {
		List<FileHeader> headers = new ArrayList<FileHeader>();
		File[] modules = getRoot().listFiles();
		for (File module : modules == null ? new File[0] : modules) {
			for (File dir : module.listFiles()) {
				for (File file : dir.listFiles()) {
					headers.add(new FileHeader(module.getName() + "/" + dir.getName(), file.getName(), file.length()));
				}
			}
		}
		return headers.toArray(new FileHeader[0]);
	}

	private File getFile(String path) throws IOException {
		File[] files = new File(getRoot(), path).listFiles();
		if (files == null || files.length == 0) {
			throw new IOException("no stored file " + path);
		}
		return files[0];
	}
}
