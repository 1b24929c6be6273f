/*
 * Shows the attachments of a list one at a time at full size, with left and right arrow buttons to
 * step through them, a position label such as "2/5" below, and an external ScaleSlider for zoom.
 * The current index drives everything. Each step changes currentimageindex; initData then loads
 * that entry's image from a local big-image cache, downloading it first if absent, and syncs the
 * slider to the preview's scale; setBtnandLblstate then updates the buttons and the label. The
 * sub-panels and controls are created lazily by their getters and placed by initUI. The list must
 * be non-empty, since initData reads entry 0 during construction.
 */
package nc.pub.filesystem.newui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.ui.pub.beans.ImagePreviewPanel;
import nc.ui.pub.beans.ScaleSlider;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.filesystem.FileManageServletClient;
import nc.uitheme.ui.ThemeResourceCenter;
import nc.vo.pub.filesystem.NCFileVO;
import nc.vo.pub.lang.UFDouble;

//竖版浏览
public class SingleImageBrowsePanel extends UIPanel{
	
	/**
	 * Shared with the preview panel and the action that created this panel; it is set from the
	 * preview's scale and listened to for zoom changes made by the user.
	 */
	ScaleSlider scaleSlider = null;
	//附件列表
	private ArrayList<NCFileVO> listfilevo;
	private String prefIconPath = "themeres/control/accessory/arrow_left_normal.png";
	private String nextfIconPath ="themeres/control/accessory/arrow_right_normal.png";
	private String prefIconPath_rollOver ="themeres/control/accessory/arrow_left_mouseover.png";
	private String nextfIconPath_rollOver ="themeres/control/accessory/arrow_right_mouseover.png";
	private FileContentPanel parentpanel=null;
	//当前页面的index
	private int currentimageindex = 0;
	private UIPanel leftbtnpane;
	private UIPanel rigthbtnpane;
	private UIPanel bottomlblpane;
	private UIPanel centerimagepane;
	private UIButton btnleft;
	private UIButton btnright;
	private UILabel lblinfo;
	private ImagePreviewPanel imagepane;
	public SingleImageBrowsePanel(ArrayList<NCFileVO> listvo,FileContentPanel pane,ScaleSlider pscaleSlider){
		this.scaleSlider = pscaleSlider;
		this.listfilevo = listvo;
		this.parentpanel = pane;
		// initUI runs first because it builds the image pane that initData fills. The listener is
		// added last, so the initial slider sync does not reach the preview through it.
		initUI();
		initData();
		setBtnandLblstate();
		scaleSlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Slider values are percentages: a value of 150 becomes a scale of 1.5 on the
				// preview.
				UFDouble d = new UFDouble(scaleSlider.getValue());
				UFDouble scale = d.div(100.0);
				getImagepane().setImageScale(scale.doubleValue());
			}
		});
	}
	
	private void setBtnandLblstate() {
		
		// With a single entry, index 0 is both first and last, so both buttons are disabled;
		// otherwise a button is disabled only when its end is reached. For 5 entries at index 1,
		// the label reads "2/5".
		if(currentimageindex==0&&currentimageindex ==(listfilevo.size()-1)){
			getBtnleft().setEnabled(false);
			getBtnright().setEnabled(false);
		}else if(currentimageindex==0){
			getBtnleft().setEnabled(false);
			getBtnright().setEnabled(true);
			
		}else if(currentimageindex ==(listfilevo.size()-1)){
			getBtnleft().setEnabled(true);
			getBtnright().setEnabled(false);
			
		}
		
		else{
			getBtnleft().setEnabled(true);
			getBtnright().setEnabled(true);
			
		}
		String s = (currentimageindex+1)+"/"+listfilevo.size();
		getLblinfo().setText(s);
		
	}

	private void initData() {
		String pk = listfilevo.get(currentimageindex).getPk();
		String fullpath = listfilevo.get(currentimageindex).getFullPath();
		// The cache file name depends on both pk and full path, and an existing file is reused
		// without downloading.
		String filename = FileBroseConst.getBigImageCacheFileFullpath(pk,fullpath);
		String dsName = WorkbenchEnvironment.getInstance().getDSName();
		// 判断缓存中是否有图片，若有则不在下载。
		File file = new File(filename);
		FileOutputStream fileout = null;
		boolean failed = false;
		try {
			if (!file.exists()) {
				fileout = new FileOutputStream(file);
				// A failed download is logged, and the partial file is deleted below, so a later
				// call downloads it again.
				FileManageServletClient.downloadFile(dsName, fullpath, fileout);
			}
		} catch (Exception e) {
			Logger.error(e);
			failed = true;
		} finally {
			try {
				if (fileout != null) {
					fileout.close();
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		if (failed) {
			file.delete();
		}
		BufferedImage image = null;
		try {
			// If the file is missing or is not a readable image, image stays null and the preview
			// receives null.
			image = ImageIO.read(file);
		} catch (IOException e) {
			Logger.error(e);
		}
		getImagepane().setImage(image);
		double scale = getImagepane().getScale();
		// The slider is set from the scale the preview chose for the new image, with the fraction
		// truncated: a scale of 0.756 gives 75.
		int ivalue = (int)(scale*100);
		scaleSlider.setValue(ivalue);
	}


	public UIPanel getLeftbtnpane() {
		if(leftbtnpane==null){
			leftbtnpane = new UIPanel();
			VerticalFlowLayout layout = new VerticalFlowLayout(1);
			leftbtnpane.setLayout(layout);
			leftbtnpane.add(getBtnleft());
		}
		return leftbtnpane;
	}

	public UIPanel getRigthbtnpane() {
		if(rigthbtnpane==null){
			rigthbtnpane = new UIPanel();
			VerticalFlowLayout layout = new VerticalFlowLayout(1);
			rigthbtnpane.setLayout(layout);
			rigthbtnpane.add(getBtnright());
		}
		return rigthbtnpane;
	}
	
	public UIPanel getBottomlblpane() {
		if(bottomlblpane==null){
			bottomlblpane = new UIPanel();
			bottomlblpane.add(getLblinfo());
		}
		return bottomlblpane;
	}

	public UIPanel getCenterimagepane() {
		if(centerimagepane==null){
			centerimagepane = new UIPanel();
			centerimagepane.setLayout(new BorderLayout());
			centerimagepane.add(getImagepane(),BorderLayout.CENTER);
		}
		return centerimagepane;
	}

	public UIButton getBtnleft() {
		if(btnleft==null){
			btnleft = new UIButton();
			ImageIcon icon = ThemeResourceCenter.getInstance().getImage(prefIconPath);
			ImageIcon icon_rollover = ThemeResourceCenter.getInstance().getImage(prefIconPath_rollOver);
			btnleft.setPreferredSize(new Dimension(30, 30));
			btnleft.setOpaque(true);
			btnleft.setContentAreaFilled(false);
			btnleft.setBorder(null);
			btnleft.setFocusPainted(false);
			btnleft.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// At the first image the click does nothing; setBtnandLblstate also keeps the
					// button disabled there.
					if(currentimageindex==0){
						
					}else{
						currentimageindex = currentimageindex-1;
						initData();
						setBtnandLblstate();
					}
				}
			});
			btnleft.setIcon(icon);
			btnleft.setRolloverIcon(icon_rollover);
		}
		return btnleft;
	}

	public UIButton getBtnright() {
		if(btnright == null){
			btnright = new UIButton();
			ImageIcon icon = ThemeResourceCenter.getInstance().getImage(nextfIconPath);
			ImageIcon icon_rollover = ThemeResourceCenter.getInstance().getImage(nextfIconPath_rollOver);
			btnright.setPreferredSize(new Dimension(30, 30));
			btnright.setOpaque(false);
			btnright.setContentAreaFilled(false);
			btnright.setBorder(null);
			btnright.setFocusPainted(false);
			btnright.setIcon(icon);
			btnright.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Mirror of the left button: at the last index the click is ignored; otherwise
					// the next image is loaded and the controls are refreshed.
					if(currentimageindex==listfilevo.size()-1){
						
					}else{
						currentimageindex = currentimageindex+1;
						initData();
						setBtnandLblstate();
					}
					
				}
			});
			btnright.setRolloverIcon(icon_rollover);
		}
		return btnright;
	}

	public UILabel getLblinfo() {
		if(lblinfo ==null){
			lblinfo = new UILabel();
		}
		return lblinfo;
	}

	public ImagePreviewPanel getImagepane() {
		if(imagepane==null){
			// Created with the shared slider on first use; the call to getCenterimagepane in
			// initUI is what normally creates it.
			imagepane = new ImagePreviewPanel(scaleSlider);
		}
		return imagepane;
	}
	private void initUI(){
		// The buttons sit at the west and east edges, the image fills the center and the position
		// label runs along the bottom.
		LayoutManager layout = new BorderLayout();
		this.setLayout(layout);
		this.add(getLeftbtnpane(),BorderLayout.WEST);
		this.add(getRigthbtnpane(),BorderLayout.EAST);
		this.add(getCenterimagepane(),BorderLayout.CENTER);
		this.add(getBottomlblpane(),BorderLayout.SOUTH);
	}
	
}
