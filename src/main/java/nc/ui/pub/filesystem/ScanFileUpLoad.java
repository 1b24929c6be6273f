/*
 * Shows the scanned image stored at the shared temp path and uploads it into the file tree under a
 * name the user types. The constructor keeps the tree and root node it is given and builds the
 * panel: an ImageLabel in the centre and a row with the upload and cancel buttons. On upload, the
 * target folder is taken from the tree selection (or the root), the name is checked against that
 * folder's children, and the temp file is streamed to FileManageServletClient. The node returned
 * by the upload is inserted into the tree model and then selected. getTempPath is static so that
 * the capture dialog can write to the same file this dialog reads.
 */
package nc.ui.pub.filesystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.sfbase.client.ClientToolKit;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UITree;
import nc.vo.pub.filesystem.NCFileNode;

@Deprecated
public class ScanFileUpLoad extends UIDialog {
	
	private UITree tree = null;
	
	/**
	 * 根节点
	 */
	private NCFileNode rootNode = null;
	
	private JButton btnrenameupload;
	private JButton btncancelupload;
	private JPanel uploadBtnpanel;
	private ImageLabel imagelabel;
	
	private JPanel uploadPanel;
	
	/**
	 * Builds the path codebase/attach/temp.jpg and creates the attach directory if it is missing.
	 * The path is returned whether or not temp.jpg exists yet, so callers must not assume the file
	 * is there.
	 */
	public static String getTempPath() {
		
		String catchpath = ClientToolKit.getNCCodeBase();
		
		String attachpath = catchpath + File.separatorChar + "attach" ;
		
		String imagefilepath = attachpath + File.separatorChar + "temp.jpg" ;

		File f = new File(attachpath) ;
		
		if(f.exists() == false){
			f.mkdirs();
		}
		return imagefilepath;
	}
	
	/**
	 * Both arguments are shared with the capture dialog that opens this one. The 800x600 size
	 * matches the fixed bounds ImageLabel scales into.
	 */
	public ScanFileUpLoad(UITree itree, NCFileNode irootNode){
		this.tree = itree;
		this.rootNode = irootNode;
		this.getContentPane().setLayout(new BorderLayout()) ;
		this.setSize(new Dimension(800,600));
		this.getContentPane().add(getUploadPanel()) ;	
	}
       
	
	/**
	 * Built once and cached; ImageLabel fills the centre and the button row sits below it.
	 */
	public JPanel getUploadPanel() {
		if(uploadPanel == null) {
			uploadPanel = new JPanel();
			uploadPanel.setLayout(new BorderLayout());
			uploadPanel.add(getImagelabel() , BorderLayout.CENTER);
			uploadPanel.add(getUploadBtnPanel() ,BorderLayout.SOUTH);
			
		}
		return uploadPanel;
	}

	public JPanel getUploadBtnPanel() {
		if(uploadBtnpanel == null) {
			uploadBtnpanel = new JPanel();
			uploadBtnpanel.add(getBtnrenameupload());	
			uploadBtnpanel.add(getBtncancelupload());
		}
		return uploadBtnpanel;
	}
	
	/**
	 * Climbs parents until it reaches a node that allows children, so selecting a file resolves to
	 * the folder that holds it. A folder that is selected is returned as it is.
	 */
	private DefaultMutableTreeNode getClosedValidateNode(DefaultMutableTreeNode node) {
		if(node.getAllowsChildren()) return node;
		DefaultMutableTreeNode parentnode= (DefaultMutableTreeNode) node.getParent();
		return getClosedValidateNode(parentnode);
	}
	
	/**
	 * Compares the trimmed name with each child's trimmed toString, ignoring case. For example,
	 * "Scan.JPG" matches a child shown as "scan.jpg ". On the first match it shows the error
	 * dialog itself and returns true, so callers only need to stop.
	 */
	public boolean CheckTheSameFileName(TreeNode node,String filename) {
		
		for(int noden=0;noden<node.getChildCount();noden++) {
			TreeNode subnode = node.getChildAt(noden) ;
			if(filename.trim().equalsIgnoreCase(subnode.toString().trim())) {
				MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"), NCLangRes.getInstance().
						getStrByID("sfbase", "FileManageUI-000000",null,new String[]{filename})) ;
				return true ;
			}
		}
		return false;
	}

	/**
	 * Walks parents from node up to rootNode, inserting each at the front. rootNode is then
	 * prepended, so the array runs root first and can be used directly as a TreePath.
	 */
	private TreeNode[] getTreePath(TreeNode node){
		
		List<TreeNode> list = new ArrayList<TreeNode>();
		
		TreeNode temp = node;
		
		while(temp != null && !temp.equals(rootNode)){
			list.add(0, temp);
			temp = temp.getParent();
		}
		list.add(0, rootNode);
		return list.toArray(new TreeNode[0]);
	}
	
	/**
	 * The listener runs the whole upload in sequence: read the name, resolve the folder, check for
	 * duplicates, stream the file, then update the tree.
	 */
	public JButton getBtnrenameupload() {
		if(btnrenameupload == null) {
			btnrenameupload = new JButton(NCLangRes.getInstance().getStrByID("sfbase", "ScanFileUpLoad-000000")); 
			btnrenameupload.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					
					String filename = "";
					
					Object objinputname = MessageDialog.showInputDlg(ScanFileUpLoad.this ,
							NCLangRes.getInstance().getStrByID("sfbase", "ScanFileUpLoad-000001"), 
							NCLangRes.getInstance().getStrByID("sfbase", "ScanFileUpLoad-000002"), filename) ;
					
					// Cancelling the name input uploads nothing.
					if (objinputname == null || rootNode == null)
						return;
					
					javax.swing.tree.TreePath path = tree
					.getSelectionPath();
					if (path == null) {
						path = new javax.swing.tree.TreePath(rootNode
								.getPath());
					}

					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
							.getLastPathComponent();
					// Uploads always land in a folder, even when a file leaf is selected.
					node = getClosedValidateNode(node);

					// A node that is not an NCFileNode leaves the parent path empty.
					String pPath = "";
					if (node instanceof NCFileNode) {
						NCFileNode n = (NCFileNode) node;
						pPath = n.getFullPath();
					}
					
					File file = new File(ScanFileUpLoad.getTempPath());
					
					String dsName = WorkbenchEnvironment.getInstance()
					.getLoginBusiCenter().getDataSourceName();
					
					// ".jpg" is always appended, so entering "invoice" stores and checks
					// "invoice.jpg".
					String fileName = objinputname.toString()+".jpg";
					
					String creator = WorkbenchEnvironment.getInstance()
					.getLoginUser().getCuserid();
					
					// The duplicate check runs before the stream is opened, so a clash leaves no
					// file handle open.
					if (CheckTheSameFileName(node,fileName))
						return;
					FileInputStream inputfile = null;
					try {
						inputfile = new FileInputStream(file);
						NCFileNode newNode = FileManageServletClient.uploadFile(
								dsName, pPath, fileName, inputfile ,creator, file.length());

						// A null result means no upload was completed; the tree is left untouched
						// and no hint is shown.
						if (newNode != null) {
							DefaultTreeModel model = (DefaultTreeModel) tree
									.getModel();
							model.insertNodeInto(newNode, node, node
									.getChildCount());
							// The node goes at the end of the folder's children. Selecting and
							// expanding its root-first path then brings it into view.
							model.nodeStructureChanged(node);
							javax.swing.tree.TreePath newPath = new javax.swing.tree.TreePath(
									getTreePath(newNode));
							tree.setSelectionPath(newPath);
							
							tree.expandPath(newPath);

							MessageDialog.showHintDlg(ScanFileUpLoad.this,
									NCLangRes.getInstance().getStrByID("sfbase", "ScanFileUpLoad-000003"),
									NCLangRes.getInstance().getStrByID("sfbase", "ScanFileUpLoad-000003"));
							
						}
						
					} catch(Exception ex) {
						// Any failure during the stream or the upload is logged and shown to the
						// user with the exception message.
						Logger.error(ex.getMessage(),ex) ;
						MessageDialog.showErrorDlg(ScanFileUpLoad.this, NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"), ex.getMessage()) ;
					}finally{
						
						try{
							// The stream is closed on every path, and errors during close are
							// ignored.
							if (inputfile != null) 
								inputfile.close();
						} catch(Exception ex) {}
						
					}
					
					
				}
				
			});
		}
		return btnrenameupload;
	}
	

	public JButton getBtncancelupload() {
		if(btncancelupload == null) {
			btncancelupload = new JButton(NCLangRes.getInstance().getStrByID("sfbase", "ScanFileUpLoad-000004"))  ;
			btncancelupload.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					close();
				}
			});
		}
		return btncancelupload;
	}

	/**
	 * Each call creates a new label and replaces the field. Only the cached getUploadPanel calls
	 * it, so in practice it runs once.
	 */
	public ImageLabel getImagelabel() {
		imagelabel = new ImageLabel() ;
		return imagelabel ;
	}

	
	/**
	 * Scales the temp image into fixed 800x600 bounds, keeping its aspect ratio and centring it.
	 */
	private class ImageLabel extends JLabel {
		
		public void paint(java.awt.Graphics g) {
			// The image is reloaded from the temp path on every paint, so it shows whatever the
			// latest scan wrote.
			ImageIcon ico = new ImageIcon(getTempPath()) ;
            Image image = ico.getImage();
            
            float labelwidth = 800;
            float labelheight = 600;
            
            // When the image is smaller than the bounds, it is drawn centred at its own size. For
            // example, a 400x300 image is drawn at (200,150).
            if(ico.getIconWidth() < labelwidth && ico.getIconHeight() < labelheight) {
            	g.drawImage(image, (800 - ico.getIconWidth()) / 2, (600-ico.getIconHeight())/2, this);
            }else if(ico.getIconWidth() > labelwidth && ico.getIconHeight() < labelheight){
            	// When only the width is too large, the image is fitted to the width. For example,
            	// 1000x400 gives t=0.8 and h=320, so it is drawn at y=140.
            	float t = labelwidth / ico.getIconWidth() ;
    			
    			int h = (int)(ico.getIconHeight() * t) ;
    			
            	g.drawImage(image, 0, (int)((labelheight - h) / 2), (int)labelwidth, h,
                        0,0,ico.getIconWidth(),ico.getIconHeight(),  
                        this);
            }else if(ico.getIconWidth() < labelwidth && ico.getIconHeight() > labelheight){
            	
            	// When only the height is too large, the image is fitted to the height. For
            	// example, 400x1200 gives t=0.5 and w=200, so it is drawn at x=300.
            	float t = labelheight / ico.getIconHeight() ;
    			
    			int w = (int)(ico.getIconWidth() * t) ;
    			
    			g.drawImage(image, (int)((labelwidth - w) / 2), 0 , w, (int)labelheight,
                        0,0,ico.getIconWidth(),ico.getIconHeight(),  
                        this);
            }else if(ico.getIconWidth() > labelwidth && ico.getIconHeight() > labelheight){
            	
            	float tw = labelwidth / ico.getIconWidth() ;
            	
            	float th = labelheight / ico.getIconHeight() ;
            	
            	// The smaller of the two ratios is used so that both sides fit. For example,
            	// 1600x900 gives tw=0.5 and th≈0.667, so t=0.5, producing an 800x450 image drawn
            	// at (0,75).
            	float t = tw < th ? tw : th ;
            	
            	int h = (int)(ico.getIconHeight()  * t) ;
            	
            	int w = (int)(ico.getIconWidth() * t) ;
    			
            	g.drawImage(image, (int)((labelwidth - w) / 2), (int)((labelheight - h) / 2), w, h,
                        0,0,ico.getIconWidth(),ico.getIconHeight(),  
                        this);
            }
            image.flush();// flush本次刷新的image
		}
	}
	
}
