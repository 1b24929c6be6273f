/*
 * Hosts a GaoPaiYiPanel with a button row holding a scan-size list, a capture button and a
 * rotation list. The constructor lays out the panel through init. The first time the window is
 * activated, it waits one second, then starts the preview and fills both lists through
 * initcomponent. Capturing writes to ScanFileUpLoad.getTempPath and, on success, opens
 * ScanFileUpLoad modally with the same tree and root node. Closing the window stops the preview,
 * closes the scanner if it is connected, and disposes both the panel and the dialog.
 */
package nc.ui.pub.filesystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.bs.logging.Logger;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UITree;
import nc.vo.pub.filesystem.NCFileNode;

@Deprecated
public class  ScanUIDialog extends JDialog{
	private static final long serialVersionUID = 1L;
	
	private UITree tree = null;
	
	/**
	 * 根节点
	 */
	private NCFileNode rootNode = null;
	
	/**
	 * Cleared on the first activation, so initcomponent runs only once per dialog.
	 */
	private  boolean firstloadflag=true;
	GaoPaiYiPanel gpanel;//摄像头视频控件
	JPanel dialogpanel;
	JComboBox changeresolution;//设置分辨率下拉列表
	JComboBox changescansize;
	JComboBox changerotate;
	private JPanel btnpanel;
	private JButton openbutton;
	private JButton takepoto;
	
	 public JComboBox getChangerotate() {
		 if(changerotate == null) {
		          changerotate = new JComboBox();
		 }
		 return changerotate ;
     }

                /**
                 * Built once; the order of the row is size list, capture button, rotation list.
                 */
                public JPanel getBtnpanel() {
                                                if(btnpanel == null) {
                                                                btnpanel = new JPanel(new FlowLayout());
                                                                btnpanel.add(getChangescansize());
                                                                btnpanel.add(getTakepoto());
                                                                btnpanel.add(getChangerotate());
  
                                                }
                                                return btnpanel;
                                }
                public JButton getTakepoto() {
      					if(takepoto == null) {
      						takepoto = new JButton(NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000000")) ;
      						takepoto.addActionListener(new ActionListener(){

							@Override
							public void actionPerformed(ActionEvent arg0) {
								// The quality is set on the panel before every scan. If Scan
								// returns true, the upload dialog reads the file just written;
								// otherwise a message is shown with no parent window.
								getGpanel().SetJPGQ(36);
							if(getGpanel().Scan(ScanFileUpLoad.getTempPath())){
								
								ScanFileUpLoad f = new ScanFileUpLoad(tree,rootNode) ;
								
								f.showModal();
							     }
							else
								JOptionPane.showMessageDialog(null, NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000001"));
								
							}
      							
      						});
      					}
      					return takepoto;
      				}
                 
 
                public JComboBox getChangescansize() {
 					if(changescansize == null) {
 						changescansize = new JComboBox();
 					}
 					return changescansize;
 				}
                /**
                 * Called only from initcomponent. Each call adds another listener to both lists,
                 * so calling it again would send every change more than once. The listeners are
                 * attached before the items are added, so filling the lists also pushes the
                 * selection to the panel.
                 */
                public void setDeviceVal() {
                    getChangescansize().addItemListener(new ItemListener(){
						@Override
						public void itemStateChanged(ItemEvent arg0) {
						int i = getChangescansize().getItemCount();
						// The selected list index is passed straight to the panel as the size
						// code, which is why the two item orders below differ. For example, index
						// 1 sends A3 when the count is 8, but A4 otherwise.
						if(getChangescansize().getSelectedIndex()<i)
		                getGpanel().SetScanSize(getChangescansize().getSelectedIndex());
						
						}
                    });	
		
		getChangescansize().removeAllItems();
		int i = getGpanel().GetScanSizeCount() ;
		// Nine entries, including A3, when the panel reports eight sizes; otherwise eight entries
		// without A3.
		if(i==8){
			getChangescansize().addItem("All");
			getChangescansize().addItem("A3");
			getChangescansize().addItem("A4");
			getChangescansize().addItem("A5");
			getChangescansize().addItem("A6");
			getChangescansize().addItem("A7");
			getChangescansize().addItem(NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000002"));
			getChangescansize().addItem(NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000003"));
			getChangescansize().addItem(NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000004"));
			getChangescansize().setSelectedIndex(0);
		}
		else{
		getChangescansize().addItem("All");
		getChangescansize().addItem("A4");
		getChangescansize().addItem("A5");
		getChangescansize().addItem("A6");
		getChangescansize().addItem("A7");
		getChangescansize().addItem(NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000002"));
		getChangescansize().addItem(NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000003"));
		getChangescansize().addItem(NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000004"));
		getChangescansize().setSelectedIndex(0);
		}
		
		getChangerotate().addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(ItemEvent arg0) {
			int i = getChangerotate().getItemCount();
			// As with the size list, the index is passed through unchanged. The items are ordered
			// 0°, 90°, 270°, 180°, so choosing "270°" sends 2.
			if(getChangerotate().getSelectedIndex()<i)
			getGpanel().SetVideoRotate(getChangerotate().getSelectedIndex());
			}
                    });
		getChangerotate().removeAllItems();
		getChangerotate().addItem("0°");
		getChangerotate().addItem("90°");
		getChangerotate().addItem("270°");
		getChangerotate().addItem("180°");
		getChangerotate().setSelectedIndex(0);
	} 
 
       public GaoPaiYiPanel getGpanel() {
    	   if(gpanel == null)
    	   {
    		   gpanel = new GaoPaiYiPanel();
    	   }
		return gpanel;
	}
      public JPanel getScanPanel() {
    	  if(dialogpanel == null)
    	  {
    		  dialogpanel = new JPanel(new BorderLayout());
    		  dialogpanel.add(getGpanel(),BorderLayout.CENTER);
    		  dialogpanel.add(getBtnpanel(),BorderLayout.SOUTH);
    	        	  
    	  }

		return dialogpanel;
	}
      /**
       * Clears the content pane before adding, so calling it again does not stack a second scan
       * panel.
       */
      public void  init(){
    	  getContentPane().removeAll() ;
    	  getContentPane().add(getScanPanel()) ;
    	  
      }
	/**
	 * The tree and root node are only held here and handed to each ScanFileUpLoad that a capture
	 * opens.
	 */
	public ScanUIDialog(Window owner, UITree itree, NCFileNode irootNode) {
		super(owner);

		this.tree = itree;
		this.rootNode = irootNode;
		this.getContentPane().setLayout(new BorderLayout()) ;
		this.setSize(new Dimension(800,600));
		init();
		addWindowListener(new WindowAdapter(){
			public void windowActivated(WindowEvent e){
				
				if(firstloadflag==true){
					firstloadflag=false;
					try {
						// The sleep runs on the event thread, so the window is unresponsive for
						// that second.
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						Logger.error(e);
					}
					initcomponent();
				}
			}
			public void windowClosing(WindowEvent e){
				try {
					// The teardown order is: stop the preview, close the scanner only if it is
					// connected, then dispose the panel and the dialog. Any exception is swallowed
					// and skips the steps after it.
					getGpanel().StopPreview();
					if(getGpanel().IsConnect()){
						getGpanel().CloseScanner();
					}
					
					getGpanel().dispose();
					getContentPane().removeAll();
					getContentPane().repaint();
					dispose();
				}
				catch (Exception ep) {
					
				}
			}
		});
		
	}
	
	/**
	 * Failures while starting the preview or filling the lists are logged. The dialog stays open
	 * without preview or options.
	 */
	private void initcomponent() {
		try {
					getGpanel().StartPreview();
					setDeviceVal();
		} catch (Exception e) {
			Logger.error(e);
		   Logger.error("高拍仪 初始化出错");
		}
	}

	public static void main(String[] args) {
	}

	
}
