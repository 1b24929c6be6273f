/*
 * Shows the photos held by a TakePotoPanel in a dialog where they can be previewed, rotated,
 * deleted and uploaded into a folder of a FileContentPanel's file tree. PotoImageFetch pages the
 * panel's shared image list, newest first, into a vertical ImageBrowser on the right. Selecting a
 * thumbnail records it as the current object and reads the file at its image ID path into the
 * preview panel. Delete removes the current photo from both browsers, the shared list and the
 * disk. UploadPotoDialog renames every photo in the list, checks the size limit and duplicate
 * names, uploads each one and inserts the returned node into the parent tree.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.funcnode.ui.ActionButton;
import nc.funcnode.ui.FuncletMenuBar;
import nc.funcnode.ui.action.AbstractNCAction;
import nc.pub.billcode.ui.ButtonPanel;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.IImageFetch;
import nc.ui.pub.beans.ImageBrowser;
import nc.ui.pub.beans.ImageObject;
import nc.ui.pub.beans.ImagePreviewPanel;
import nc.ui.pub.beans.ImageSelectionEvent;
import nc.ui.pub.beans.ImageSelectionListener;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.ScaleSlider;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.filesystem.FileManageServletClient;
import nc.uitheme.ui.ThemeResourceCenter;
import nc.vo.pub.filesystem.FileImageProcess;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * 照片的查看
 */
public class FileBrowseGPYPotoDialog extends UIDialog {


	private static final long serialVersionUID = 1L;
	private ImageObject currimageobj=null;
	private FileContentPanel parentpanel;
	TakePotoPanel takepotopane;

	/**
	 * The fields are assigned before initUI because getImagebrower, reached through initUI, reads
	 * takepotopane's image list. The thumbnail whose icon matches the given image object is then
	 * selected, so the given object must not be null.
	 */
	public FileBrowseGPYPotoDialog(TakePotoPanel takepotopane,String tempfolder,FileContentPanel parentpanel,ImageObject currimageobj) {
		super(takepotopane, NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0000"));  
		this.takepotopane=takepotopane;
		this.tempfolder=tempfolder;
		this.parentpanel=parentpanel;
		this.addWindowListener(new WindowAdapter(){

			@Override
			public void windowClosing(WindowEvent e) {
				File file=new File(tempfolder);
				File[] tempfiles=file.listFiles(new FileFilter() {
					
					@Override
					public boolean accept(File pathname) {
						if(pathname.getName().endsWith(".jpg")){
							return true;
						}
						return false;
					}
				});
				// Resets the owning panel's open flag when the window is closed from its frame.
				FileBrowseGPYPotoDialog.this.takepotopane.setHasopen(false);
			}
			
		});
		initUI();
		getImagebrower().setSelectionByIcon(currimageobj.getIcon()); 
	}

	private JDialog pdialog=null;


 


	/**
	 * Folder path passed in by the caller; only the closing listener reads it.
	 */
	String tempfolder="";
	int n=1;
	//相关图标
	private static ImageIcon menuBarBGIcon = ThemeResourceCenter.getInstance().getImage("themeres/control/menu/menu_bg.png");
	private static ImageIcon menuBarBGFrameIcon = ThemeResourceCenter.getInstance().getImage("themeres/control/menu/menu_bg_frame.png");
	
	private static ImageIcon leftrotateicon=ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/rotate_left_normal.png");
	private static ImageIcon leftrotateovericon=ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/rotate_left_highligh.png");
	private static ImageIcon rightrotateicon=ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/rotate_right_normal.png");
	private static ImageIcon rightrotateovericon= ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/rotate_right_highligh.png");
 
	
	private static ImageIcon takepotoicon=ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/photos_noamal.png");
	private static ImageIcon takepotoovericon=ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/photos_highlight.png");
	
	private static ImageIcon uploadicon=ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/upload_noamal.png");
	private static ImageIcon uploadovericon= ThemeResourceCenter.getInstance().getImage("themeres/control/accessory/upload_highlight.png");


	private int leftrotatecount=0;
	private int rightrotatecount=4;
	private int[] anglearr={0,90,270,180};
	
	private JPanel menuBarContainer;
	private JPanel bottombtnpanel; 
	private UIButton btnexit;
	public UIPanel potobtnpanel;
	private FuncletMenuBar bar;
	 
	private ActionButton btngobackpoto;
	private UIButton btnleftturn;
	private UIButton btnrightturn; 
	private UIButton btnuploadpoto;
	private ImageBrowser imagebrower;
	private ActionButton btndeletepoto;
	private ImagePreviewPanel previewPnl;
	private UIPanel centerpanel;
	private JPanel gpyandimagepanel;
	private JPanel gpyborderpanel;
	
	/**
	 * Right-aligned bar along the bottom holding only the exit button.
	 */
	public  JPanel getBottombtnpanel() {
		if(bottombtnpanel==null){
			bottombtnpanel=new JPanel();
			bottombtnpanel.setBorder(new MyBorder(0, 0, 0, 0));
			FlowLayout layout=new FlowLayout();
			layout.setAlignment(FlowLayout.RIGHT);
			bottombtnpanel.setLayout(layout);
			bottombtnpanel.add(getbtnexit());
		}
		return bottombtnpanel;
	}
	
	
	
	public UIButton getbtnexit(){
		if(btnexit==null){
			btnexit=new UIButton(NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0001"));
			btnexit.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					FileBrowseGPYPotoDialog.this.closeOK();
				}
			});
		}
		return btnexit;
	}



	/**
	 * Rotate-left, upload and rotate-right buttons, in that order, sit under the preview.
	 */
	public UIPanel getPotobtnpanel() {
		if(potobtnpanel==null){
			potobtnpanel=new UIPanel();
			potobtnpanel.add(getBtnleftturn());
			potobtnpanel.add(getBtnuploadpoto());
			potobtnpanel.add(getBtnrightturn());
		}
		return potobtnpanel;
	}

  

	public UIButton getBtnuploadpoto() {
		if(btnuploadpoto==null){
			btnuploadpoto= new UIButton();
			btnuploadpoto.setPreferredSize(new Dimension(25,25));
			btnuploadpoto.setIcon(uploadicon);
			btnuploadpoto.setRolloverIcon(uploadovericon); 
			btnuploadpoto.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new upload dialog is built on each click, so its folder list reflects the
					// tree at that moment. showModal blocks until it closes.
					UploadPotoDialog dlg=new UploadPotoDialog();
					dlg.showModal();
				}
			});
		}
		return btnuploadpoto;
	} 



	/**
	 * Menu-bar action that closes this dialog through close(), not closeOK() as the exit button
	 * does.
	 */
	private class returnAction extends AbstractNCAction {

		public returnAction() {
			putValue(Action.NAME,NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0000"));
			putValue("Code", "returnpoto");
			putValue(
					Action.SHORT_DESCRIPTION,
					NCLangRes.getInstance().getStrByID("sftemp",
							"TakePotoPanel-0000"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			FileBrowseGPYPotoDialog.this.close();
			
			
		}
		
		
		

	}
	
	    private  ActionButton getBtndeletepoto() {
			if(btndeletepoto==null){
				btndeletepoto= new ActionButton(new deletePotoAction());
			}
			return btndeletepoto;
		}
	
	
    /**
     * Menu-bar action that removes the current photo from every view, from the shared list and
     * from disk.
     */
    private class deletePotoAction extends AbstractNCAction{

    	public deletePotoAction() {
    		putValue(Action.NAME,NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0001"));
    		putValue("Code", "deletepoto");
    		putValue(
    				Action.SHORT_DESCRIPTION,
    				NCLangRes.getInstance().getStrByID("sftemp",
    						"FileBrowseGPYPotoDialog-0001"));
    	}
    	@Override
		public void actionPerformed(ActionEvent e) {
			// Does nothing when no thumbnail has been selected or when a previous delete already
			// cleared the current object.
			if(currimageobj!=null){
				try {
					//删除照片
					getImagebrower().deleteImage(currimageobj);
					//从照片集合中删除
					takepotopane.getImagebrower().deleteImage(currimageobj);
					takepotopane.getImageObjectlist().remove(currimageobj);
					
					// Refresh after the list changes so the browser pages again through
					// PotoImageFetch without the removed entry.
					getImagebrower().refresh();
					// The image ID holds the file path, so the photo file itself is deleted too.
					String filepath=currimageobj.getImageID();
					File file=new File(filepath);
					if (file.exists()){
						file.delete();
					} 
					getpreviewPnl().setImage(null);
					// Clearing the current object makes a second delete click a no-op. If any step
					// above throws, the steps already done are kept and the exception is only
					// logged.
					currimageobj=null;
				} catch (Exception e1) {
					Logger.error(e1);
				}
			}
			
			
		}
     
    }
	
	private  ActionButton getBtngobackpoto() {
		if(btngobackpoto==null){
			btngobackpoto=new ActionButton(new returnAction());
		}
		return btngobackpoto;
	}
	/**
	 * @return the btnleftturn
	 * 照片左旋转
	 */
	public UIButton getBtnleftturn() {
		if(btnleftturn==null){
			btnleftturn=new UIButton();
			btnleftturn.setPreferredSize(new Dimension(25,25));
			btnleftturn.setIcon(leftrotateicon);
			btnleftturn.setRolloverIcon(leftrotateovericon); 
			btnleftturn.addActionListener(new ActionListener() {
				
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Rotation changes only the in-memory preview image, not the file on disk.
					// Selecting the thumbnail again reloads the unrotated file. This button passes
					// 270 to rotateImg, and the right button passes 90. On IOException the preview
					// keeps its current image.
					BufferedImage image=getpreviewPnl().getImage();
					if(image!=null){
						try {
							BufferedImage bimage=FileImageProcess.rotateImg(image, 270, null);
							getpreviewPnl().setImage(bimage);
						} catch (IOException e1) { 
						} 
					}
					
				}
			});
		}
		return btnleftturn;
	}
	/**
	 * @return the btnrightturn
	 */
	public UIButton getBtnrightturn() {
		if(btnrightturn==null){
			btnrightturn=new UIButton();
			btnrightturn.setPreferredSize(new Dimension(25,25));
			btnrightturn.setIcon(rightrotateicon);
			btnrightturn.setRolloverIcon(rightrotateovericon); 
			btnrightturn.addActionListener(new ActionListener() {
				
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same flow as the left button, with an angle of 90.
					BufferedImage image=getpreviewPnl().getImage();
					if(image!=null){
						try {
							BufferedImage bimage=FileImageProcess.rotateImg(image, 90, null);
							getpreviewPnl().setImage(bimage);
						} catch (IOException e1) { 
						} 
					}
					
				}
			});
		}
		return btnrightturn;
	}




	/**
	 * @return the imagebrower
	 */
	public ImageBrowser getImagebrower() {
		if (imagebrower == null) {
			// The size of the shared list is read once, when the browser is first created, and
			// passed as the browser's count argument.
			int pagenum=takepotopane.getImageObjectlist().size();

			imagebrower = new ImageBrowser(ImageBrowser.VERTICAL,
					pagenum, new PotoImageFetch());
			imagebrower.addChangeListener(new ImageSelectionListener() {
				
				public void valueChanged(ImageSelectionEvent e) {
					// Selecting a thumbnail makes it the target for delete and loads its file into
					// the preview. ImageIO.read returns null for a format it cannot decode, and
					// that null is passed to the preview as is.
					if(e.getImageObject()!=null){  
						currimageobj=e.getImageObject(); 
						String filepath=e.getImageObject().getImageID();
						File file=new File(filepath);
						BufferedImage image;
						try {
							image = ImageIO.read(file);
							getpreviewPnl().setImage(image);
							getpreviewPnl().updateUI();
						} catch (IOException e1) {
							Logger.error(e1);
						}
					}
				}
			});
		}
		return imagebrower;
	} 
	


	/**
	 * @return the previewPnl
	 */
	private ImagePreviewPanel getpreviewPnl() {
		if (previewPnl == null) {
			previewPnl = new ImagePreviewPanel(new ScaleSlider());
		}
		return previewPnl;
	}




	/**
	 * Pages through the shared list in fixed pages of 5, with page numbers starting at 1, in
	 * reverse order so the last-added photo comes first.
	 */
	private class PotoImageFetch implements IImageFetch{
		int pagenum=5;
		public ImageObject[] getImage(int page) {
			// An empty list yields null, not an empty array.
			if(takepotopane.getImageObjectlist().size()==0){
				return null;
			}
			// Example with 12 photos, page 3: start is 10, end is 14, clamped to 11, so the array
			// length is 2. i=10 takes list index 12-1-10=1, and i=11 takes index 0. The page must
			// lie within the list; a page past the end gives a negative array length.
			int startindext=(page-1)*pagenum;
			int end=page*pagenum-1;
			if(end>takepotopane.getImageObjectlist().size()-1){
				end=takepotopane.getImageObjectlist().size()-1;
			}
			ImageObject[] rtnimgObj =new ImageObject[end-startindext+1];
			//为了照片展示顺序是从新到旧展示，所以此处反向遍历。
			for(int i=startindext;i<=end;i++){
				rtnimgObj[i-startindext]=takepotopane.getImageObjectlist().get(takepotopane.getImageObjectlist().size() - 1-i);
			}
			return rtnimgObj;
		}
	}




	/**
	 * @return the centerpanel
	 */
	public UIPanel getCenterpanel() {
		// The preview with its buttons fills the center, and the thumbnail browser takes the east
		// edge.
		if(centerpanel==null){
			centerpanel=new UIPanel();
			centerpanel.setLayout(new BorderLayout());
			centerpanel.add(getGpyandimagepanel(),BorderLayout.CENTER);
			centerpanel.add(getImagebrower(),BorderLayout.EAST);
		}
		return centerpanel;
	}


	/**
	 * @return the gpyandimagepanel
	 */
	public JPanel getGpyandimagepanel() {
		if(gpyandimagepanel==null){
			gpyandimagepanel=new JPanel();
			gpyandimagepanel.setLayout(new BorderLayout());
			gpyandimagepanel.add(getGpyborderpanel(),BorderLayout.CENTER);
			gpyandimagepanel.add(getPotobtnpanel(),BorderLayout.SOUTH);
		}
		return gpyandimagepanel;
	}


	/**
	 * @return the gpyborderpanel
	 */
	public JPanel getGpyborderpanel() {
		if(gpyborderpanel==null){
			gpyborderpanel=new UIPanel();
			// Keeps a 20-pixel margin around the preview panel.
			gpyborderpanel.setBorder(new EmptyBorder(20,20,20,20));
			gpyborderpanel.setLayout(new BorderLayout());
			gpyborderpanel.add(getpreviewPnl());
		}
		return gpyborderpanel;
	}
	
	JPanel getMenuBarContainer() {
        if (menuBarContainer == null) {
            // The anonymous panel paints its own background from the theme icons and is set
            // non-opaque so that painting shows through.
            menuBarContainer = new JPanel() {
				private static final long serialVersionUID = 7130908951757832647L;

				@Override
				protected void paintComponent(Graphics g) {
                    super.paintComponent(g);

                    Dimension size = getSize();

                    // Nothing is drawn if either icon failed to load. Example: frame width 10 and
                    // panel width 500: the background is stretched from x=10 over 480 pixels, and
                    // the frame image is painted at x=0 and x=490.
                    if (menuBarBGIcon != null && menuBarBGFrameIcon != null) {
                        int frameW = menuBarBGFrameIcon.getIconWidth();
                        g.drawImage(menuBarBGIcon.getImage(), frameW, 0, size.width - 2 * frameW, size.height, this);
                        menuBarBGFrameIcon.paintIcon(this, g, 0, 0);
                        menuBarBGFrameIcon.paintIcon(this, g, size.width - frameW, 0);
                    }
                }
            };
            menuBarContainer.setOpaque(false);
            menuBarContainer.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            menuBarContainer.setLayout(new BorderLayout());

            menuBarContainer.add(getBar(), BorderLayout.CENTER);
            getBar().setOpaque(false);
        }
        return menuBarContainer;
    }
    
    public FuncletMenuBar getBar() {
        if (bar == null) {
        	bar= new FuncletMenuBar();
        	// A preferred width of 0 with a height of 30 leaves the width to the BorderLayout,
        	// which stretches the bar across the container.
        	bar.setPreferredSize(new Dimension(0,30));
        	bar.addMenuComp(getBtngobackpoto());
        	bar.addMenuComp(getBtndeletepoto());
            bar.setOpaque(false);
        }
        return bar;
    }


	/**
	 * 初始化ui
	 */
	private void initUI() {
		// The menu bar goes north, the preview and browser in the center, and the exit bar south.
		this.setLayout(new BorderLayout());
		this.add(getMenuBarContainer(),BorderLayout.NORTH);
		this.add(getCenterpanel(),BorderLayout.CENTER); 
		this.add(getBottombtnpanel(),BorderLayout.SOUTH);
	}
	/**
	 * Modal form that asks for a target folder and a file-name prefix, then uploads every photo in
	 * the shared list.
	 */
	private class UploadPotoDialog extends UIDialog {
 
		private JPanel mainpanel;
		private JPanel bottombtnPane;
		private ButtonPanel btnpanel;
		private JLabel lblfilename;
		private JTextField txtfilename;
		private JLabel lbluploadfolder;
		private JComboBox Comboxfile;
		public UploadPotoDialog(){
			initUI();
		}
		
		private void initUI(){
			// Fixed 450x200 size; the SpringLayout below positions everything against these edges.
			this.setSize(450, 200);
			this.setLayout(new BorderLayout());
			this.add(getMainpanel());
		}
		
		public JPanel getMainpanel() {
			if(mainpanel==null){
				mainpanel=new JPanel();
				// The constraints below refer to components already added. Each field starts 100
				// pixels from the left edge and ends 35 pixels from the right. Each label sits 10
				// pixels left of its field. The folder row is 35 pixels from the top, and the name
				// row is 10 pixels below the folder label. The button bar spans the full width at
				// the bottom.
				SpringLayout layout=new SpringLayout();
				mainpanel.add(getLbluploadfolder());
				mainpanel.add(getComboxfolder());
				
				mainpanel.add(getlblFilename());
				mainpanel.add(getTxtfilename());
				
				
	            mainpanel.add(getBottombtnPane());
	            mainpanel.setLayout(layout);
	            layout.putConstraint(SpringLayout.NORTH, getLbluploadfolder(), 35,
	                    SpringLayout.NORTH, mainpanel);
	            layout.putConstraint(SpringLayout.EAST, getLbluploadfolder(), -10,
	                    SpringLayout.WEST, getComboxfolder());
	            layout.putConstraint(SpringLayout.WEST, getComboxfolder(), 100,
	                    SpringLayout.WEST, mainpanel);
	            layout.putConstraint(SpringLayout.EAST, getComboxfolder(), -35,
	                    SpringLayout.EAST, mainpanel);
	            layout.putConstraint(SpringLayout.NORTH, getComboxfolder(), 35,
	                    SpringLayout.NORTH, mainpanel);
	            
	            
	            layout.putConstraint(SpringLayout.NORTH, getlblFilename(), 10,
	                    SpringLayout.SOUTH, getLbluploadfolder());
	            layout.putConstraint(SpringLayout.EAST, getlblFilename(), -10,
	                    SpringLayout.WEST, getTxtfilename());
	            layout.putConstraint(SpringLayout.WEST, getTxtfilename(), 100,
	                    SpringLayout.WEST, mainpanel);
	            layout.putConstraint(SpringLayout.EAST, getTxtfilename(), -35,
	                    SpringLayout.EAST, mainpanel);
	            layout.putConstraint(SpringLayout.NORTH, getTxtfilename(), 10,
	                    SpringLayout.SOUTH, getLbluploadfolder());
	            
	            
	            layout.putConstraint(SpringLayout.WEST, getBottombtnPane(), 0,
	                    SpringLayout.WEST, mainpanel);
	            layout.putConstraint(SpringLayout.EAST, getBottombtnPane(), 0,
	                    SpringLayout.EAST, mainpanel);
	            layout.putConstraint(SpringLayout.SOUTH, getBottombtnPane(), 0,
	                    SpringLayout.SOUTH, mainpanel);
	            
	            
			}
			return mainpanel;
		}
		
		
		public JPanel getBottombtnPane() {
			if( bottombtnPane ==null){
				bottombtnPane = new JPanel();
				FlowLayout fl=new FlowLayout();
				fl.setAlignment(FlowLayout.RIGHT);
				 bottombtnPane.setLayout(fl);
				 bottombtnPane.add(getBtnpanel());
				 bottombtnPane.setBackground(FileColorConst.BOTTOMCOLOR);
				 bottombtnPane.setBorder(new MyBorder(0, 0, 0, 0));  
			}
			return  bottombtnPane;
		}
		
		public ButtonPanel getBtnpanel(){
			if(btnpanel==null){
				btnpanel= new ButtonPanel();
				btnpanel.setOpaque(false);
				btnpanel.getBtnOK().addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// The counter is incremented before any check, so a skipped or failed
						// photo still uses up its number. Prefix "scan" gives scan1.jpg,
						// scan2.jpg, and so on, in list order.
						int i=1;
						for(ImageObject iobj:takepotopane.getImageObjectlist()){
							File subfile=new File(iobj.getImageID());
							try {
								String rulename= UploadPotoDialog.this.getTxtfilename().getText();
								rulename=rulename+i++;
								// The extension is taken from the last dot, dot included. A name
								// with no dot gives index -1, substring throws, and the catch
								// below reports that photo.
								int index=subfile.getName().lastIndexOf(".");
								String filetype=subfile.getName().substring(index);
								//重新定义文件名
								String newfilename= rulename+filetype;
								//判断文件是否超过大小限制
								if(FileBroseConst.getfilelimit()*1024*1024 < subfile.length()){
									MessageDialog.showErrorDlg(parentpanel, NCLangRes.getInstance().getStrByID("sftemp", "UploadAction-0001"), NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0002"));
									continue;
								}
								
								//上传入口
								
								String dsName = WorkbenchEnvironment.getInstance().getDSName();
								// The selected item's value is the folder's full path. With
								// nothing selected, getSelectedItem returns null and the cast call
								// throws, which is reported per photo.
								String pPath = ((MoveFolder) getComboxfolder().getSelectedItem()).getValue();
								NCFileNode node = parentpanel.findNode(parentpanel.rootNode, pPath);

								// A photo whose new name already exists in the target folder is
								// skipped without any message.
								if (parentpanel.CheckTheSameFileName(node, newfilename)){
									//检查文件名字，不允许同名
									continue;
								}
								
								FileInputStream input = new FileInputStream(subfile);
								String creator =WorkbenchEnvironment.getInstance().getLoginUser().getCuserid();
								NCFileNode newNode;
								try {
									newNode = FileManageServletClient.uploadFile(dsName, pPath, newfilename, input, creator, subfile.length());
								} finally {
									input.close();
								}
								//上传成功之后，将文件插入到树中
								if (newNode != null) {
									parentpanel.nodeToFileVO(node,newNode);
								}
								
							} catch (Exception ex) {
								// A failure is logged and shown for that photo only, and the loop
								// moves on to the next one.
								Logger.error(ex);
								Logger.error(NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0003", null, new String[]{subfile.getName()}));
								MessageDialog.showHintDlg( parentpanel, NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0004"),NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0005", null, new String[]{subfile.getName()}));
							}  
						}
						// The final hint appears and the dialog closes with OK after the loop,
						// however many photos were skipped or failed.
						MessageDialog.showHintDlg(parentpanel, NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0006"), NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0007"));
						UploadPotoDialog.this.closeOK();
					}
				});
				btnpanel.getBtnCancel().addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						UploadPotoDialog.this.closeCancel();
					}
				});
			}
			return btnpanel;
		}
		
		
		private JLabel getlblFilename() {
			if(lblfilename==null){
				lblfilename=new JLabel(NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0008"));
			}
			return lblfilename;
		}
		private JTextField getTxtfilename() {
			if(txtfilename==null){
				txtfilename=new JTextField();
			}
			return txtfilename;
		}
		
		
		private JLabel getLbluploadfolder() {
			if(lbluploadfolder==null){
				lbluploadfolder=new JLabel(NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0009"));
			}
			return lbluploadfolder;
		}
		
		private JComboBox getComboxfolder() {
			if(Comboxfile==null){
				Comboxfile=new JComboBox();
				// Lists every folder node of the parent tree except the root, in breadth-first
				// order. Each item displays a path relative to the root through a message
				// template, and its value is the full path. Example: root "/docs" and node
				// "/docs/a/b" give "/a/b" as the template argument. When the root path is empty,
				// the full path is shown unchanged.
				NCFileNode node = (NCFileNode)parentpanel.getTreemodel().getRoot();
				String rootpath = node.getFullPath();
				Enumeration<NCFileNode> e = node.breadthFirstEnumeration();
				while (e.hasMoreElements()) {
					NCFileNode enode = e.nextElement();
					if (!enode.isRoot()){
						MoveFolder mf = new MoveFolder();
						if(!"".equals(rootpath)){
							mf.setDispname(NCLangRes.getInstance().getStrByID("sftemp", "FileBrowseGPYPotoDialog-0010", null,new String[]{enode.getFullPath().substring(rootpath.length())}));
						}else{
							mf.setDispname(enode.getFullPath());
						}
						mf.setValue(enode.getFullPath());
						Comboxfile.addItem(mf);
					}
				}
			}
			return Comboxfile;
		}
	}
	
	/**
	 * Combo box item. toString returns the display name, so JComboBox shows that text while
	 * getValue carries the full path used for the upload.
	 */
	private class MoveFolder{
		private String value;
		private String dispname;
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getDispname() {
			return dispname;
		}
		public void setDispname(String dispname) {
			this.dispname = dispname;
		}
		@Override
		public String toString() {
			return dispname;
		}
	}
}
