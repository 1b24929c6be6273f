/*
 * Shows a list of file records as a browsable image viewer with a zoom slider. A vertical
 * thumbnail browser sits on the east and a scalable preview sits in the centre, with file-name and
 * position labels below it. Selecting a thumbnail, and the first image at construction, loads the
 * full image from a local cache, or downloads it into that cache first. The shared slider works
 * both ways: showing an image sets it to the preview's scale, and moving it rescales the preview.
 * Components are created lazily by getters, so the layout is built the first time each is
 * requested.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.ImageBrowser;
import nc.ui.pub.beans.ImagePreviewPanel;
import nc.ui.pub.beans.ImageSelectionEvent;
import nc.ui.pub.beans.ImageSelectionListener;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.ScaleSlider;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.filesystem.FileManageServletClient;
import nc.vo.pub.filesystem.NCFileVO;
import nc.vo.pub.lang.UFDouble;

public class PPTBrosePanel extends UIPanel{

	private ScaleSlider scaleSlider;
	private ArrayList<NCFileVO> listfilevo;
	private FileContentPanel parentpanel = null;
	private PatchFileImageFetch filefech;
	private UIPanel broserpane;
	private UIPanel imagepane;
	private JLabel lblimageinfo;
	private UIPanel infopane;
	private UIPanel imgpreviewpane;
	private ImageBrowser imagebrowser;
	private ImagePreviewPanel previewPnl;

	/**
	 * Order matters: initUI builds the browser and preview through the getters before the listener
	 * and the first image need them.
	 */
	public PPTBrosePanel(ArrayList<NCFileVO> listvo, FileContentPanel pane,ScaleSlider parascaleSlider) {
		scaleSlider = parascaleSlider;
		listfilevo = listvo;
		parentpanel = pane;
		initUI();
		initListener();
		//初始化数据
		FileImageObject imageobj = (FileImageObject) getImagebrowser()
				.getFirstIamgeObject();
		// If the browser returns no first image object, the preview is left empty.
		if (imageobj != null) {
			fillImageToPrePane(imageobj);
		}
	}

	private void fillImageToPrePane(FileImageObject imageobj) {
		BufferedImage image = null;
		String fullpath = imageobj.getFullpath();
		String pk = imageobj.getImageID();
		File bigimgcache = new File(FileBroseConst.getBigImageCacheFileFullpath(pk,fullpath));
		String dsName = WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();
		FileOutputStream out = null;
		try {
			// A cache hit is read straight from disk; otherwise the file is downloaded into the
			// cache path and then read back.
			if(bigimgcache.exists()){
				image = ImageIO.read(bigimgcache);
				}else{
				// Opening the stream creates or truncates the cache file before any bytes arrive.
				out = new FileOutputStream(bigimgcache);
				FileManageServletClient.downloadFile(dsName,fullpath,out);
				image = ImageIO.read(bigimgcache);
				}
			} catch (Exception e) {
				Logger.error(e);
			}finally{
				try{
					if(out!=null){
						out.close();
					}
				}catch(Exception ex){
					Logger.error(ex);
				}	
			}
			// A null image results from a caught exception or an unreadable format. The cache file
			// is deleted so a later selection downloads it again.
			if(image == null){
				if(bigimgcache.exists()){
					bigimgcache.delete();
				}
				MessageDialog.showErrorDlg(parentpanel,
						NCLangRes.getInstance().getStrByID("sftemp",
								"PPTBrosePanel-0000"),
						NCLangRes.getInstance().getStrByID("sftemp",
								"PPTBrosePanel-0001"));
			}else{
				getpreviewPnl().setImage(image);
				//同步调整图片大小
				double scale = getpreviewPnl().getScale();
				// A preview scale of 0.75 sets the slider to 75; setValue fires the slider
				// listener, which applies the same scale back.
				int ivalue = (int)(scale * 100);
				scaleSlider.setValue(ivalue);
				//设置图片相关信息
				String filename = fullpath.substring(fullpath.lastIndexOf("/")+1);
				getLblfilename().setText(filename);
				// The image index is zero-based, so index 2 of 5 files shows "3/5".
				String text = "" + (imageobj.getIndex() + 1) + "/"
				+ listfilevo.size() + "";
				getLblimageinfo().setText(text);
			}
	}

	private void initListener() {
		scaleSlider.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent e) {
				// Slider percent to scale factor, e.g. 150 becomes 1.5.
				UFDouble d = new UFDouble(scaleSlider.getValue());
				UFDouble scale = d.div(100.0);
				getpreviewPnl().setImageScale(scale.doubleValue());

			}
		});
	}

	private void initUI(){
		setLayout(new BorderLayout());
		add(getImagepane(),BorderLayout.CENTER);
		add(getBroserpane(),BorderLayout.EAST);
	}
	/**
	 * Built from an array copy of the record list taken on first use; later changes to the list
	 * are not seen by it.
	 */
	public PatchFileImageFetch getFilefech() {
		if (filefech == null) {
			filefech = new PatchFileImageFetch(listfilevo
					.toArray(new NCFileVO[0]));
		}
		return filefech;
	}
	
	UIPanel getinfopane(){
		if(infopane==null){
			infopane = new UIPanel();
			infopane.add(getLblfilename());
			infopane.add(getLblimageinfo());
		}
		return infopane;
	}

	UIPanel getImgpreviewpane() {
		if (imgpreviewpane == null) {
			imgpreviewpane = new UIPanel();
			imgpreviewpane.setBorder(new EmptyBorder(20, 10, 5, 10));
			imgpreviewpane.setLayout(new BorderLayout());
			imgpreviewpane.add(getpreviewPnl(), BorderLayout.CENTER);
		}
		return imgpreviewpane;
	}

	private ImagePreviewPanel getpreviewPnl() {
		if (previewPnl == null) {
			previewPnl = new ImagePreviewPanel(scaleSlider);
		}
		return previewPnl;
	}
	public ImageBrowser getImagebrowser() {
		if (imagebrowser == null) {
			// The browser is sized to the number of records and pulls images through the fetcher.
			imagebrowser = new ImageBrowser(ImageBrowser.VERTICAL,
					listfilevo.size(), getFilefech());
			imagebrowser.addChangeListener(new ImageSelectionListener() {
				public void valueChanged(ImageSelectionEvent e) {
					FileImageObject fimgobj = (FileImageObject) e
							.getImageObject();
					fillImageToPrePane(fimgobj);
				}
			});
		}
		return imagebrowser;
	}

	public UIPanel getBroserpane() {
		if (broserpane == null) {
			broserpane = new UIPanel();
			broserpane.add(getImagebrowser());
		}
		return broserpane;
	}

	public UIPanel getImagepane() {
		if (imagepane == null) {
			imagepane = new UIPanel();
			imagepane.setLayout(new BorderLayout());
			imagepane.add(getImgpreviewpane(), BorderLayout.CENTER);
			imagepane.add(getinfopane(), BorderLayout.SOUTH);
		}
		return imagepane;
	}
	private JLabel lblfilename = null;
	private JLabel getLblfilename(){
		if(lblfilename==null){
			lblfilename = new JLabel();
		}
		return lblfilename;
	}
	public JLabel getLblimageinfo() {
		if (lblimageinfo == null) {
			lblimageinfo = new JLabel();
			// Starts as the bare total; fillImageToPrePane replaces it with "position/total".
			lblimageinfo.setText(""+listfilevo.size()+"");
		}
		return lblimageinfo;
	}

}
