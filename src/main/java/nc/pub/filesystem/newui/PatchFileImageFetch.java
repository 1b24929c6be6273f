/*
 * Supplies one page of attachment thumbnails to an image viewer through IImageFetch. getImage
 * picks the slice of the array for the requested page, makes sure a small-image cache file exists
 * for each entry, then reads those files into FileImageObjects. Entries are split by attachment
 * store type: type 1 pks are batched into one comma-joined servlet download, type 2 thumbnails
 * come from the file storage client and are written to the cache here, and type 3 entries are
 * fetched one by one through a cloud download implementation. Entries whose cache file already
 * exists are not fetched. Every step uses the path from
 * FileBroseConst.getSmallImageCacheFileFullpath(pk), so the final read finds whatever the earlier
 * steps wrote.
 */
package nc.pub.filesystem.newui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.pub.attachment.config.itf.IAttachmentOperation;
import nc.ui.pub.beans.IImageFetch;
import nc.ui.pub.beans.ImageObject;
import nc.ui.pub.filesystem.FileManageServletClient;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileVO;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.ImageThumbnail;
import uap.pub.fs.domain.basic.SerializableBufferedImage;

class PatchFileImageFetch implements IImageFetch {
	
	/**
	 * Page size: each page covers at most five entries of arrimagefilevo.
	 */
	private int pagenum = 5;
	NCFileVO[] arrimagefilevo = null;

	public PatchFileImageFetch(NCFileVO[] pimagefilevo) {
		this.arrimagefilevo = pimagefilevo;
	}

	@Override
	public ImageObject[] getImage(int page) {
		// Pages are 1-based. With 12 entries, page 1 gives indices 0 to 4, while page 3 gives
		// start 10 and end 14, which is clamped to 11, so that page holds two images.
		int startindext = (page - 1) * pagenum;
		int end = (page * pagenum) - 1;
		if (end > arrimagefilevo.length - 1) {
			end = arrimagefilevo.length - 1;
		}

		ImageObject[] rtnimgObj = null;
		// Sized from the clamped range, so it has exactly one slot per entry of the page, and the
		// last loop fills every slot.
		rtnimgObj = new FileImageObject[end - startindext + 1];
		ArrayList<NCFileVO> listvo = new ArrayList<NCFileVO>();
		String dsName = WorkbenchEnvironment.getInstance().getLoginBusiCenter()
				.getDataSourceName();
		// 1的pk
		String strpkcom = "";
		// 2的pk
		ArrayList<String> fsThumbNailsList = new ArrayList<String>();
		Map<String, String> pkmap = new HashMap<String, String>();
		//云的vo
		NCFileVO[] cldfilevo=null;
		ArrayList<NCFileVO> cldArrayList = new ArrayList<NCFileVO>();
		// Only entries without a cached small image are queued for fetching; entries of any other
		// store type are not fetched and rely on the cache alone.
		for (int i = startindext; i <= end; i++) {
			if (FileTypeConst.getAttachMentStoreType(arrimagefilevo[i]
					.getIsdoc()).equals(FileTypeConst.STORE_TYPE_1)) {
				String pk = arrimagefilevo[i].getPk();
				String filename = FileBroseConst
						.getSmallImageCacheFileFullpath(pk);
				File imagefile = new File(filename);
				if (imagefile.exists()) {
					continue;
				} else {
					if (strpkcom.isEmpty()) {
						strpkcom = pk;
					} else {
						// Type 1 pks are joined as "pk1,pk2,..." so that a single servlet call
						// serves the whole page.
						strpkcom = strpkcom + "," + pk;
					}
				}
			} else if (FileTypeConst.getAttachMentStoreType(
					arrimagefilevo[i].getIsdoc()).equals(
					FileTypeConst.STORE_TYPE_2)) {
				String pk = arrimagefilevo[i].getPk();
				String filename = FileBroseConst
						.getSmallImageCacheFileFullpath(pk);
				File imagefile = new File(filename);
				if (imagefile.exists()) {
					continue;
				} else {
					fsThumbNailsList.add(arrimagefilevo[i].getPk_doc());
					// The storage answers by file path, so pkmap links each attachment pk to its
					// pk_doc, which is used to find the thumbnail and to name its cache file.
					pkmap.put(pk, arrimagefilevo[i].getPk_doc());
					continue;
				}
			}
			else if (FileTypeConst.getAttachMentStoreType(
					arrimagefilevo[i].getIsdoc()).equals(
					FileTypeConst.STORE_TYPE_3)) {
				String pk = arrimagefilevo[i].getPk();
				String filename = FileBroseConst
						.getSmallImageCacheFileFullpath(pk);
				File imagefile = new File(filename);
				if (imagefile.exists()) {
					continue;
				} else {
					cldArrayList.add(arrimagefilevo[i]);
					continue;
				}
			}
		}
		// A failed batch download is only logged; the affected entries then get empty icons when
		// the cache read below fails.
		if (!strpkcom.isEmpty()) {
			try {
				FileManageServletClient.downloadSmallImagebypk(dsName, strpkcom);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		String[] fsThumbNailsArray = fsThumbNailsList.toArray(new String[0]);
		if (fsThumbNailsArray.length != 0) {
			// Thumbnails are requested at 125 by 125, the same size used for the cloud downloads
			// below.
			ImageThumbnail[] fileThumbs = FileStorageClient.getInstance()
					.queryImageThumbnails(125, 125, fsThumbNailsArray);
			Map<String, SerializableBufferedImage> fileThumbsMap = new HashMap<String, SerializableBufferedImage>();
			for (int i = 0; i < fileThumbs.length; i++) {
				String pkFile = fileThumbs[i].getFilePath();
				SerializableBufferedImage sbi = fileThumbs[i].getThumbnail();
				fileThumbsMap.put(pkFile, sbi);
			}
			// Iterates pkmap rather than fileThumbs, so each thumbnail is saved under the
			// attachment pk, which is what the final read looks up.
			Iterator<String> iterator = pkmap.keySet().iterator();
			while (iterator.hasNext()) {
				String pk = iterator.next();
				// 图片对应的fs's pk filepath
				SerializableBufferedImage byteimage = fileThumbsMap.get(pkmap
						.get(pk));
				// The storage made no thumbnail for this file; its entry gets an empty icon.
				if (byteimage == null) {
					continue;
				}
				BufferedImage image = byteimage.deserializeImage();
				FileOutputStream fileout = null;
				try {
					String filename = FileBroseConst
							.getSmallImageCacheFileFullpath(pk);
					File imagefile = new File(filename);
					// An existing cache file is removed before the new thumbnail is written.
					if (imagefile.exists()) {
						imagefile.delete();
					}
					fileout = new FileOutputStream(imagefile);
					fileout.write(byteimage.getThumbBytes());
					ImageIO.write(image, ".jpg", fileout);
				} catch (Exception e) {
					Logger.error(e);
				} finally {
					try {
						if (fileout != null) {
							fileout.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		//云下载
		 if(cldArrayList!=null&&cldArrayList.size()>0){
			 // Each cloud entry first removes any stale cache file. Its downloader is chosen by
			 // the store type code from getIsdoc and writes a 125 by 125 image straight to the
			 // cache path; a failure is logged and the loop moves on to the next entry.
			 cldfilevo = cldArrayList.toArray(new NCFileVO[0]);
			 for(int i=0;i<cldfilevo.length;i++){
				 String pkdoc = cldfilevo[i].getPk_doc();
				 String pk = cldfilevo[i].getPk();
				 String filename = FileBroseConst.getSmallImageCacheFileFullpath(pk);
				 File imagefile = new File(filename);
				 if (imagefile.exists()) {
						imagefile.delete();
					}
				 String uniqcode = cldfilevo[i].getIsdoc();
				 //做一个方法取得上传和下载方法
				 IAttachmentOperation downloadclass = AttachCloudStorageFactory.getInstance().getDownloadImp(uniqcode);
				 try {
					downloadclass.downloadSmallImg(pkdoc, filename, ".jpg", 125, 125);
				} catch (BusinessException e) {
					Logger.error(e.getMessage(), e);
				}
			 }
		 }
		// Reads every entry of the page from the cache, whether it was cached before or fetched
		// above. If a file is missing or unreadable, ImageIO.read either throws or returns null.
		for (int i = startindext; i <= end; i++) {
			String pk = arrimagefilevo[i].getPk();
			String filename = FileBroseConst
					.getSmallImageCacheFileFullpath(pk);
			File imagefile = new File(filename);
			BufferedImage image = null;
			try {
				image = ImageIO.read(imagefile);
			} catch (IOException e) {
				Logger.error(e);
			}
			// The index passed on is the position in the whole array, not within the page. An
			// entry whose thumbnail could not be read gets an empty icon.
			rtnimgObj[i - startindext] = new FileImageObject(
					arrimagefilevo[i].getFullPath(), pk, image == null ? new ImageIcon() : new ImageIcon(image),
					i);
		}
		return rtnimgObj;
	}
}
