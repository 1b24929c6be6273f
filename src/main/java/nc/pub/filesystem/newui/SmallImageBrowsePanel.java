/*
 * Shows a scrollable grid of image thumbnails, one tile per file VO, each with the file's name
 * beneath it. The constructor builds a pk-to-name map, wraps a flow-layout tile panel in a scroll
 * pane, and starts a SwingWorker. The worker fetches thumbnails five files at a time into local
 * cache files and publishes those files. process turns each file into a 96x96 icon tile named
 * through the map, so the grid fills in batch by batch while the UI stays responsive. The file
 * list is read both by the worker thread and by the tile panel's setBounds.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.pub.attachment.config.itf.IAttachmentOperation;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.filesystem.FileManageServletClient;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileVO;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.ImageThumbnail;
import uap.pub.fs.domain.basic.SerializableBufferedImage;

public class SmallImageBrowsePanel extends UIPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Read by index on the worker thread and sized by the tile panel's height calculation; the
	 * caller's list is stored, not copied.
	 */
	private ArrayList<NCFileVO> listfilevo;// 文件vo

	// 父容器Panel
	private FileContentPanel parentpanel = null;

	/**
	 * Maps each file pk to the name shown under its tile; for a duplicate pk, the first name in
	 * the list is kept.
	 */
	private HashMap<String, String> pkandnameMap = new HashMap<String, String>();

	public SmallImageBrowsePanel(ArrayList<NCFileVO> listvo,
			FileContentPanel pane) {
		super();
		this.listfilevo = listvo;
		if (listfilevo != null) {
			// 生成增加pk name的映射

			for (NCFileVO filevo : listfilevo) {

				if (!pkandnameMap.containsKey(filevo.getPk())) {
					// 不存在需要保存
					pkandnameMap.put(filevo.getPk(), filevo.getName());
				}
			}
		}

		this.parentpanel = pane;

		initUI();

		// The worker starts after initUI, so the panel it fills is already inside the scroll pane;
		// a new worker is needed because a SwingWorker runs only once.
		SmallImageSwingWorker work = new SmallImageSwingWorker(getImagespane());
		work.execute();

		updateUI();
	}

	// 滚动条对象
	private UIScrollPane imagescorpane = null;

	public UIScrollPane getImagescorpane() {

		if (imagescorpane == null) {
			imagescorpane = new UIScrollPane() {

				@Override
				public void setBounds(int x, int y, int width, int height) {

					super.setBounds(x, y, width, height);
				}
			};
			imagescorpane.setViewportView(getImagespane());
			// The 200x200 size is only the starting preference; with the vertical scrollbar always
			// present, the viewport width does not change when rows outgrow the view.
			imagescorpane.setPreferredSize(new Dimension(200, 200));
			imagescorpane
					.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		}
		return imagescorpane;
	}

	// 图标Panel对象
	public UIPanel getImagespane() {

		if (imagespane == null) {
			// setBounds is overridden so the panel's height follows its width: the height becomes
			// the row count times the row height, which lets the scroll pane reach every row of
			// wrapped tiles.
			imagespane = new UIPanel() {

				@Override
				public void setBounds(int x, int y, int width, int height) {
					// 按行高和列宽重新计算高度，自动充满该高度
					int rowheight = 126;
					int colwidth = 106;
					// 计算宽度下自动分行计算
					int colnum = width / colwidth;
					// A width under 106, including zero before the first layout, still counts as
					// one column, which also keeps the division below from dividing by zero.
					if (colnum < 1) {
						colnum = 1;
					}
					int rownum = 0;
					// Ceiling division of file count by column count. For example, 12 files at
					// width 330 give 3 columns and 4 rows, so the height is 4*126+10 = 514. No
					// file list counts as no files.
					int filecount = listfilevo == null ? 0 : listfilevo.size();
					if (filecount % colnum == 0) {
						rownum = filecount / colnum;
					} else {
						rownum = (filecount / colnum) + 1;
					}
					int newheight = rownum * rowheight + 10;// 防止过于不准确 所以加入10个的位移。

					super.setBounds(x, y, width, newheight);
				}
			};

			imagespane.setPreferredSize(new Dimension(240, 100));

			// Left alignment with 10-pixel gaps matches the gaps built into the row and column
			// sizes used in setBounds.
			FlowLayout f = new FlowLayout();
			f.setVgap(10);
			f.setHgap(10);
			f.setAlignment(FlowLayout.LEFT);
			imagespane.setLayout(f);
		}
		return imagespane;
	}

	private UIPanel imagespane = null;

	private void initUI() {
		this.setLayout(new BorderLayout());
		this.add(getImagescorpane(), BorderLayout.CENTER);
	}

	// 后台线程分批加载缩略图并显示
	class SmallImageSwingWorker extends SwingWorker<Object, ArrayList<File>>// 第二个参数就是publish传递的数据类型
	{

		// 处理工作容器
		private final UIPanel imagepane;

		public SmallImageSwingWorker(UIPanel myimagepane) {
			this.imagepane = myimagepane;

		}

		@Override
		protected Object doInBackground() throws Exception {
			// A null list yields no batches and so no tiles.
			if (listfilevo == null) {
				return null;
			}
			// 文件可能很多，每5个文件一批加载并送出显示
			for (int i = 0; i < listfilevo.size(); i++) {
				// i从0开始所以加上1
				if ((i + 1) % 5 == 0 || i + 1 == listfilevo.size()) {
					// Trace for 12 files: i=4 publishes 0..4, i=9 publishes 5..9, and i=11, the
					// last index, publishes 10..11. When the count is a multiple of five, the last
					// index meets both tests and the full-batch branch takes it.
					int startindext = 0;
					if ((i + 1) % 5 == 0) {
						// 满5个的一批
						startindext = i - 4;
						// Each publish hands the batch to process on the event thread; several
						// batches may arrive together in one chunks list.
						ArrayList<File> listfile = loadData(startindext, i);
						publish(listfile);
					} else {
						// 最后不足5个的一批
						startindext = i + 1 - ((i + 1) % 5);
						// The start is the index just after the last full batch: for i=11, 12 -
						// 12%5 = 10.
						ArrayList<File> listfile = loadData(startindext, i);
						publish(listfile);
					}

				}
			}

			return null;
		}

		/**
		 * Makes sure a cached thumbnail exists for each file from startindext to end inclusive,
		 * skipping files whose cache file already exists. The missing ones are grouped by the
		 * storage type their Isdoc maps to, and each group is fetched its own way. It returns the
		 * cache File for every index in the range, in order, whether or not fetching succeeded.
		 */
		private ArrayList<File> loadData(int startindext, int end) {
			// 查询数据源
			String dsname = WorkbenchEnvironment.getInstance()
					.getLoginBusiCenter().getDataSourceName();

			// Type-1 pks lacking a cache file are joined with commas for one servlet call; pks a
			// and b give "a,b".
			String strpkcom = "";
			final ArrayList<File> listfile = new ArrayList<File>();
			ArrayList<String> fsThumbNailsList = new ArrayList<String>();
			// 文件pk -> 文件存储中的路径
			Map<String, String> pkmap = new HashMap<String, String>();
			NCFileVO[] cldfilevo = null;
			ArrayList<NCFileVO> cldArrayList = new ArrayList<NCFileVO>();
			for (int i = startindext; i <= end; i++) {

				if (FileTypeConst
						.getAttachMentStoreType(
								listfilevo.get(i).getIsdoc())
						.equals(FileTypeConst.STORE_TYPE_1)) {

					String pk = listfilevo.get(i).getPk();
					String filename = FileBroseConst
							.getSmallImageCacheFileFullpath(pk);

					// 如果存在就不要从新处理
					File file = new File(filename);

					if (!file.exists()) {
						// 如果不存在，拼接为逗号分隔的pk串
						if (strpkcom.isEmpty()) {
							strpkcom = pk;
						} else {
							strpkcom+="," + pk;
						}
					}
				} else if (FileTypeConst
						.getAttachMentStoreType(
								listfilevo.get(i).getIsdoc())
					   .equals(FileTypeConst.STORE_TYPE_2)) {


					String pk = listfilevo.get(i).getPk();// 文件本身的ID
					String filename = FileBroseConst
							.getSmallImageCacheFileFullpath(pk);

					// 如果存在就不要从新处理
					File file = new File(filename);

					if (!file.exists()) {
						// 如果不存在
						fsThumbNailsList.add(listfilevo.get(i).getPk_doc());
						pkmap.put(pk, listfilevo.get(i).getPk_doc());
					}

				} else if (FileTypeConst
						.getAttachMentStoreType(
								listfilevo.get(i).getIsdoc())
						.equals(FileTypeConst.STORE_TYPE_3)) {
					// 云存储的文件
					String pk = listfilevo.get(i).getPk();
					String filename = FileBroseConst
							.getSmallImageCacheFileFullpath(pk);

					File file = new File(filename);

					if (!file.exists()) {
						cldArrayList.add(listfilevo.get(i));
					}
				}
			}
			// A failed servlet download is only logged; the batch continues, and those tiles use
			// whatever exists at their cache paths.
			if (!strpkcom.isEmpty()) {
				// 调用新的方式下载小图片文件
				try {
					FileManageServletClient.downloadSmallImagebypk(dsname,
							strpkcom);
				} catch (Exception e) {
					Logger.error(e);
				}
			}

			// 按照 fileStorage 的图片缩略图
			String[] fsThumbNailsArray = fsThumbNailsList
					.toArray(new String[0]);
			if (fsThumbNailsArray.length != 0) {
				// 125*125缩略图
				ImageThumbnail[] fileThumbs = FileStorageClient
						.getInstance().queryImageThumbnails(125, 125,
								fsThumbNailsArray);
				Map<String, SerializableBufferedImage> fileThumbsMap = new HashMap<String, SerializableBufferedImage>();

				// Results are keyed by the path each thumbnail reports. pkmap, from file pk to
				// Pk_doc, then finds each file's thumbnail, so a file is matched only when the
				// reported path equals its Pk_doc.
				for (int i = 0; i < fileThumbs.length; i++) {
					String pkFile = fileThumbs[i].getFilePath();
					SerializableBufferedImage sbi = fileThumbs[i]
							.getThumbnail();
					fileThumbsMap.put(pkFile, sbi);
				}
				Iterator<String> iterator = pkmap.keySet().iterator();
				while (iterator.hasNext()) {
					String pk = iterator.next();
					SerializableBufferedImage byteimage = fileThumbsMap.get(pkmap.get(pk));
					// The storage made no thumbnail for this file; its tile stays empty.
					if (byteimage == null) {
						continue;
					}
					BufferedImage image = byteimage.deserializeImage();
					FileOutputStream fileout = null;
					try {
						String filename = FileBroseConst
								.getSmallImageCacheFileFullpath(pk);

						File imagefile = new File(filename);
						if (imagefile.exists()) {
							imagefile.delete();
						}
						fileout = new FileOutputStream(imagefile);
						fileout.write(byteimage.getThumbBytes());
						ImageIO.write(image, ".jpg", fileout);
					} catch (Exception e) {
						Logger.error(e);

					} finally {
						if (fileout != null) {
							try {
								fileout.close();
							} catch (IOException e) {
								Logger.error(e.getMessage(), e);
							}
						}
					}
				}
			}

			// 云存储的文件由对应的下载实现生成缩略图
			if (cldArrayList != null && cldArrayList.size() > 0) {
				cldfilevo = cldArrayList.toArray(new NCFileVO[0]);
				for (int i = 0; i < cldfilevo.length; i++) {
					String pkdoc = cldfilevo[i].getPk_doc();
					String pk = cldfilevo[i].getPk();
					String filename = FileBroseConst
							.getSmallImageCacheFileFullpath(pk);

					File imagefile = new File(filename);
					if (imagefile.exists()) {
						imagefile.delete();
					}
					// The download implementation is chosen from each cloud file's own Isdoc.
					String uniqcode = cldfilevo[i].getIsdoc();
					IAttachmentOperation downloadclass = AttachCloudStorageFactory
							.getInstance().getDownloadImp(uniqcode);
					// Each cloud file is downloaded on its own, so a BusinessException from one is
					// logged and the next file still runs.
					try {
						downloadclass.downloadSmallImg(pkdoc, filename, ".jpg", 125, 125);
					} catch (BusinessException e) {
						Logger.error(e.getMessage(), e);
					}
				}
			}

			for (int i = startindext; i <= end; i++) {
				// 无论怎么样都会生成一个获取的文件 这样虽然麻烦点，但是比较合理。
				String pk = listfilevo.get(i).getPk();
				String filename = FileBroseConst
						.getSmallImageCacheFileFullpath(pk);

				// Returning the path even when no thumbnail was written keeps one tile per file,
				// so tile order matches listfilevo order.
				File imagefile = new File(filename);
				listfile.add(imagefile);
			}

			return listfile;
		}

		/**
		 * Runs on the event thread with every batch published since the last call, adding one tile
		 * per File in order. It revalidates after each batch so the panel is laid out again and
		 * its setBounds recomputes the height.
		 */
		@Override
		protected void process(List<ArrayList<File>> chunks) {

			for (ArrayList<File> ffile : chunks) {
				for (File fl : ffile) {
					JPanel pan = new JPanel();

					pan.setLayout(new BorderLayout());

					JLabel label = new JLabel();

					label.setPreferredSize(new Dimension(96, 96));

					label.setBorder(new LineBorder(Color.gray));
					// The icon is read from the cache path; if no thumbnail was written there, the
					// tile is still added, keeping the grid aligned with the file list.
					ImageIcon icon = new ImageIcon(fl.getAbsolutePath());
					label.setIcon(icon);
					label.updateUI();
					// 图标的名称
					JLabel lblfilename = new JLabel();
					lblfilename.setHorizontalAlignment(SwingConstants.CENTER);

					String filename = fl.getName();
					// The cache file name minus its extension is taken as the pk, so abc.jpg looks
					// up abc; an unknown pk leaves the label text null.
					String pk = filename.substring(0, filename.lastIndexOf("."));
					String turename = pkandnameMap.get(pk);
					lblfilename.setText(turename);
					lblfilename.setPreferredSize(new Dimension(96, 20));

					pan.add(label, BorderLayout.CENTER);
					pan.add(lblfilename, BorderLayout.SOUTH);
					pan.updateUI();
					imagepane.add(pan);
				}
				imagepane.revalidate();
			}
		}
	}

}
