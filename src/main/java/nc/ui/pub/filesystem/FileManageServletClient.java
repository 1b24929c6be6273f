package nc.ui.pub.filesystem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import nc.bs.logging.Logger;
import nc.impl.pub.filesystem.FileManageServlet;
import nc.pub.filesystem.newui.FileBroseConst;
import nc.sfbase.client.ClientToolKit;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * 文件管理 servlet 的客户端。 dsName is the login data source the servlet works in.
 */
public class FileManageServletClient {

	/**
	 * Streams the file to the servlet, which stores it under parentPath; returns the new file
	 * node, detached, whose full path is its name.
	 */
	public static NCFileNode uploadFile(String dsName, String parentPath, String fileName, InputStream in,
			String creator, long fileLen) throws Exception {
		return FileManageServlet.getInstance().upload(dsName, parentPath, fileName, in, creator, fileLen);
	}

	/**
	 * Writes the content of the file at fullPath to out, flushed before returning.
	 */
	public static void downloadFile(String dsName, String fullPath, OutputStream out) throws Exception {
		FileManageServlet.getInstance().download(dsName, fullPath, out);
		out.flush();
	}

	public static void downloadFilebyV63(String dsName, String fullPath, OutputStream out) throws Exception {
		downloadFile(dsName, fullPath, out);
	}

	public static void showFileInWeb(String dsName, String fullPath) throws Exception {
		showFileInWeb(dsName, fullPath, null);
	}

	/**
	 * Opens the address at which the servlet serves the file; time is the version of the file.
	 */
	public static void showFileInWeb(String dsName, String fullPath, Long time) throws Exception {
		ClientToolKit.showDocument(FileManageServlet.getInstance().view(dsName, fullPath, time), "_blank");
	}

	/**
	 * 新的方式下载小图片: fetches the servlet's thumbnail of each comma-separated pk into the
	 * small-image cache file of that pk. A pk the servlet makes no thumbnail for gets no cache
	 * file, and the others are still fetched.
	 */
	public static void downloadSmallImagebypk(String dsName, String pks) throws Exception {
		for (String pk : pks.split(",")) {
			ByteArrayOutputStream thumb = new ByteArrayOutputStream();
			try {
				FileManageServlet.getInstance().thumbnail(dsName, pk, thumb);
			} catch (Exception e) {
				Logger.error(e);
				continue;
			}
			Files.write(Paths.get(FileBroseConst.getSmallImageCacheFileFullpath(pk)), thumb.toByteArray());
		}
	}
}
