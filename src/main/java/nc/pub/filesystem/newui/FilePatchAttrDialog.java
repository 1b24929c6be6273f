/*
 * Shows and edits the attributes of the file selected in a FileContentPanel's table. The
 * constructor stores the panel, initUI builds the layout, and initData fills the read-only fields
 * and the editable name and description from the selected row's NCFileVO. The center area is
 * either the basic attribute panel alone or a tabbed pane that adds extension attribute panels
 * registered in AttachCloudStorageFactory. On save, the handler validates the input and each
 * extension panel, then sends a cloned VO with the new path, description, modifier and time to
 * IFileSystemService. After that it refreshes the parent table from its folder cache, saves the
 * extension panels and closes. The selected row is read again at each step rather than stored, so
 * every step acts on whatever row the parent table has selected at that moment.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.pub.attachment.config.vo.AttachMngmntContext;
import nc.pub.filesystem.newui.btn.AbsAttachTableViewBtnBusiCheck;
import nc.pub.filesystem.newui.btn.AttachExtendBtnContainer;
import nc.pubitf.rbac.IUserPubService;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.vo.ml.MultiLangUtil;
import nc.vo.pub.BusinessException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;
import nc.vo.sm.UserVO;

import net.miginfocom.swing.MigLayout;

/**
 * 属性界面
 */
public class FilePatchAttrDialog extends UIDialog {
	
	private static final long serialVersionUID = 7993565512938510101L;
	/**
	 * Owning content panel that supplies the tree, the file table and model, the folder cache, the
	 * action container and the user object. It stays null with the no-arg constructor, which
	 * leaves the fields empty and editable.
	 */
	private FileContentPanel parentpane;
	
	private JLabel lblfilename;
	private JTextField txtfilename;
	
	private JLabel lblfilesize;
	private JTextField txtfilesize;
	
	private JLabel lblfiletype;
	private JTextField txtfiletype;
	
	private JLabel lblfilescantimes;
	private JTextField txtfilescantimes;
	
	private JLabel lblfilecreator;
	private JTextField textfilecreator;
	
	private JLabel lblcreatetime;
	private JTextField txtcreatetime;
	
	private JLabel lblfilemodifier;
	private JTextField txtfilemodifier;
	
	private JLabel lblfilemodifytime;
	private JTextField txtfilemodifytime;
	
	private JLabel lblfiledesc;
	private JTextArea txtareafiledesc;
	
	private JLabel lblinfo;
	private JPanel btnpanel;
	private JScrollPane jscpanedesc;
	
	public JLabel getLblinfo() {
		if(lblinfo == null ){
			lblinfo = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0011")) ;//右键单击列表里面附件有更多操作
			lblinfo.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return lblinfo;
	}

	/**
	 * Builds the save and cancel buttons once; the save listener carries the whole update sequence
	 * and its validation.
	 */
	public JPanel getBtnpanel() {
		if(btnpanel == null){
			btnpanel = new JPanel() ;
			btnpanel.setOpaque(false);
			UIButton btnsave = new UIButton(NCLangRes.getInstance().getStrByID("sftemp" , "UploadURLAction-0003")) ;
			UIButton btncancel = new UIButton(NCLangRes.getInstance().getStrByID("sftemp" , "UploadURLAction-0004")) ;
			
			//保存按钮点击事件
			btnsave.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each validation failure has already shown its message, so the handler just
					// returns with the dialog still open.
					if(!checkValidate()){
						return;
					}
					// The tree selection tells whether the table shows the root folder, which
					// decides the cache key used to reload the table after saving.
					NCFileNode selectednode= (NCFileNode)parentpane.getPatchTree().getSelectionPath()
							.getLastPathComponent();
					String selectedtreepath = selectednode.getFullPath();
					
					String sepath = "";
					
					// The record being edited is the table's currently selected row, the same row
					// initData loaded.
					int row = parentpane.getPatchInfoTable().getSelectedRow();
					NCFileVO oldvo = (NCFileVO) parentpane.getfiletablemodel().getVO(row);
					
					// Edits go onto a clone so oldvo keeps its previous full path, which the
					// service call uses to find the stored record; oldvo is changed only after the
					// service reports success.
					NCFileVO newvo = oldvo.clone() ;
					newvo.setFiledesc(getTxtareafiledesc().getText());
					
				
					// The folder cache is keyed by the literal "root" for the root folder and by
					// the parent path otherwise; sepath is used only to pick the list that refills
					// the table.
					if(!selectedtreepath.equals(parentpane.getRootDirStr())){//根节点做特殊处理
						sepath = oldvo.getParentpath() ;
					}else{
						sepath = "root" ;
					}
					
					String path = "" ;
					// point is -1 when the typed name has no dot, which forces the extension to be
					// appended unless the type is URL or empty.
					int point = getTxtfilename().getText().lastIndexOf(".");
					// The name field holds the name without its extension (see initData), so the
					// type is appended again unless the typed name already ends in the same
					// extension, the entry is a URL or the file has no type. Example: name "report"
					// with type "pdf" gives parent + "/report.pdf"; name "report.pdf" with type
					// "pdf" is kept as is.
					if((point != -1 && getTxtfiletype().getText().equalsIgnoreCase(getFileType(getTxtfilename().getText()))) || getTxtfiletype().getText().equals(FileTypeConst.URL) || getTxtfiletype().getText().isEmpty()){//原来的文件有类型，修改前后类型是一样的
						path = oldvo.getParentpath() + "/" + getTxtfilename().getText();
					}else{
						path = oldvo.getParentpath() + "/" + getTxtfilename().getText() + "." + getTxtfiletype().getText() ;
					}
					newvo.setPath(path);
					
					// The modifier becomes the session's current user and the modify time the
					// current time in epoch milliseconds.
					newvo.setModifier(InvocationInfoProxy.getInstance().getUserId()) ;
					Date date = new Date() ;
					newvo.setModifytime(date.getTime()) ;
					IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class) ;
					
					try {
						// A false result means the service refused the change; the dialog then
						// shows an error and stays open with nothing changed locally.
						boolean b = service.updateFileAttribute(newvo, oldvo.getFullPath())  ;
						if(b){
							// Copies the saved values into the VO held by the table model so it
							// matches what was stored, without asking the service again.
							oldvo.setFiledesc(getTxtareafiledesc().getText());
							oldvo.setPath(path) ;
							oldvo.setModifier(newvo.getModifier());
							oldvo.setModifytime(newvo.getModifytime());
							// The table is cleared, refilled from the cached file list for sepath,
							// then redrawn.
							parentpane.getfiletablemodel().clearTable();
							parentpane.getfiletablemodel().addVO((ValueObject[]) ((Collection) parentpane.getTreenodefilecacheMap().get(sepath)).toArray(new NCFileVO[0])) ;
							parentpane.getfiletablemodel().refreshTable() ;
						}else{
							MessageDialog.showErrorDlg(parentpane, NCLangRes.getInstance().getStrByID("sftemp" , "PasteAttachAction-0001") , NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0000")) ;//修改文件失败，文件名重复
							return ;
						}
					} catch (BusinessException e1) {
						// A service exception is shown and the dialog stays open with the edits.
						Logger.error(e1) ;
						MessageDialog.showErrorDlg(parentpane, NCLangRes.getInstance().getStrByID("sftemp" , "PasteAttachAction-0001") , e1.getMessage()) ;
						return ;
					}
					
					// Extension tabs are saved only after the basic update succeeded.
					saveExtAttrPnlData();//保存扩展属性界面数据
					
					closeOK() ;
				}
				
				
				//检验想要更新的记录的合法性
				private boolean checkValidate() {
					// Checks run in order and stop at the first failure, each with its own
					// message: a non-empty name, a name of at most 30 characters (31 fails), a
					// description of at most 200 characters, then the extension panels.
					if(getTxtfilename().getText() == null || getTxtfilename().getText().isEmpty()){
						MessageDialog.showErrorDlg(FilePatchAttrDialog.this, NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0012") , NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0013")) ;//填写信息或者文件未更改，数据不能为空
						return false ;
					}
					
					if(getTxtfilename().getText().length() > 30){
						MessageDialog.showErrorDlg(FilePatchAttrDialog.this, NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0012") , NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0014")) ;//文件名过长！
						return false ;
					}
					
					if(getTxtareafiledesc().getText() != null && getTxtareafiledesc().getText().length()>200){
						MessageDialog.showErrorDlg(FilePatchAttrDialog.this, NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0012") , NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0015")) ;//文件描述过长！
						return false ;
					}
					
					//校验扩展属性面板的数据合法性
					if(!CheckExtAttrPnlData()){
						return false ;
					}
					
					return true ;
				}
				
			}) ;
			
			//取消按钮点击事件
			btncancel.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Closes without saving; extension panels are neither validated nor saved.
					closeCancel() ;
				}
			}) ;
			
			btnpanel.add(btnsave) ;
			btnpanel.add(btncancel) ;
		}
		return btnpanel;
	}

	/**
	 * 校验扩展属性界面的数据合法性
	 * @return Boolean
	 */
	private Boolean CheckExtAttrPnlData() {

		// Asks each registered extension panel, in the set's iteration order, to validate against
		// a context holding the selected file VO. It returns false at the first panel that
		// rejects, and returns true at once when no panel is registered.
		AttachCloudStorageFactory acsf = null;
		acsf = AttachCloudStorageFactory.getInstance();
		
		int size = acsf.getAttrTabPnlClsMapSize();
		
		if(size<=0){
			return true;
		}
		
		Set<String> pnlorders = acsf.getAllAttrTabPnlClsPnlorder();
		Iterator<String> iterator = pnlorders.iterator();
		while(iterator.hasNext()){
			String pnlorder = iterator.next();
			
			AbsAttachExtAttrTabPnl tabpnl = acsf.getAttrTabPnlImp(pnlorder);
			
			// The selected row is fetched again for each panel, and each panel gets a fresh
			// context.
			int row = parentpane.getPatchInfoTable().getSelectedRow();
			NCFileVO filevo = (NCFileVO) parentpane.getfiletablemodel().getVO(row);
			
			AttachMngmntContext context = new AttachMngmntContext();
			context.setSelectedFileVO(filevo); 
			
			if(!tabpnl.validateAttrData(context)){
				return false;
			}
			
		}
		return true;
	}
	
	/**
	 * 保存扩展属性界面的数据
	 */
	private void saveExtAttrPnlData(){
		
		// Saves each extension panel in turn with a context holding the selected file VO. A panel
		// whose save returns false stops the loop, so later panels are not saved, yet the caller
		// still closes the dialog.
		AttachCloudStorageFactory acsf = null;
		acsf = AttachCloudStorageFactory.getInstance();
		
		int size = acsf.getAttrTabPnlClsMapSize();
		
		if(size<=0){
			return ;
		}
		
		Set<String> pnlorders = acsf.getAllAttrTabPnlClsPnlorder();
		Iterator<String> iterator = pnlorders.iterator();
		while(iterator.hasNext()){
			String pnlorder = iterator.next();
			
			AbsAttachExtAttrTabPnl tabpnl = acsf.getAttrTabPnlImp(pnlorder);
			
			int row = parentpane.getPatchInfoTable().getSelectedRow();
			NCFileVO filevo = (NCFileVO) parentpane.getfiletablemodel().getVO(row);
			
			AttachMngmntContext context = new AttachMngmntContext();
			context.setSelectedFileVO(filevo); 
			
			if(!tabpnl.saveAttrData(context)){
				return;
			}
			
		}
		
	}

	public JLabel getLblfiledesc() {
		if(lblfiledesc == null ){
			lblfiledesc = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0001")) ;//文件描述:
		}
		return lblfiledesc;
	}

	/**
	 * Wraps the description area so long text scrolls inside its fixed-height cell.
	 */
	private JScrollPane getJscpanedesc() {
		if(jscpanedesc == null){
			jscpanedesc = new JScrollPane(getTxtareafiledesc());
		}
		return jscpanedesc;
	}
	
	/**
	 * Editability is decided once, when the area is first built, from checkAttrEditable.
	 */
	public JTextArea getTxtareafiledesc() {
		if(txtareafiledesc == null){
			txtareafiledesc = new JTextArea() ;
			txtareafiledesc.setAutoscrolls(true); 
			txtareafiledesc.setLineWrap(true);
			txtareafiledesc.setBorder(null) ;
			
			Boolean editable = checkAttrEditable();
			txtareafiledesc.setEditable(editable);
			txtareafiledesc.setEnabled(editable);
		}
		return txtareafiledesc;
	}

	/**
	 * Shares the textfilecreator field with getTxtfilecreator; whichever getter runs first creates
	 * the field, and only getTxtfilecreator disables it.
	 */
	public JTextField getTextfilecreator() {
		if(textfilecreator == null ){
			textfilecreator = new JTextField() ;
		}
		return textfilecreator;
	}

	public JLabel getLblcreatetime() {
		if(lblcreatetime == null){
			lblcreatetime = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0002")) ;//创建时间:
		}
		return lblcreatetime;
	}

	public JTextField getTxtcreatetime() {
		if(txtcreatetime == null ){
			txtcreatetime = new JTextField() ;
			txtcreatetime.setEditable(false);
			txtcreatetime.setEnabled(false);
		}
		return txtcreatetime;
	}

	public JLabel getLblfilemodifytime() {
		if(lblfilemodifytime == null ){
			lblfilemodifytime = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0003")) ;//修改时间:
		}
		return lblfilemodifytime;
	}

	
	public JTextField getTxtfilemodifytime() {
		if(txtfilemodifytime == null ){
			txtfilemodifytime = new JTextField() ;
			txtfilemodifytime.setEditable(false);
			txtfilemodifytime.setEnabled(false);
		}
		return txtfilemodifytime;
	}

	public JLabel getLblfilename() {
		if(lblfilename == null){
			lblfilename = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0004")) ;//文件名称:
		}
		return lblfilename;
	}

	
	/**
	 * The name field uses the same editability rule as the description. Since that rule reads
	 * parentpane, the panel must be set before the first call, and the constructor sets it before
	 * initUI.
	 */
	public JTextField getTxtfilename() {
		if(txtfilename == null){
			txtfilename = new JTextField() ;
			
			Boolean editable = checkAttrEditable();
			txtfilename.setEditable(editable);
			txtfilename.setEnabled(editable);
		}
		return txtfilename;
	}

	/**
	 * 校验附件属性是否可修改
	 * @return Boolean
	 */
	private Boolean checkAttrEditable(){
		// Editable defaults to true and becomes false only when the parent's action container
		// yields a business checker for the selected file whose isAttachEditAble returns false. A
		// missing panel, container, checker or answer all keep it true.
		if(parentpane == null){
			return true;
		}
		int row = parentpane.getPatchInfoTable().getSelectedRow();
		NCFileVO filevo = (NCFileVO) parentpane.getfiletablemodel().getVO(row);
		AttachExtendBtnContainer actionContainer = parentpane.getActionContainer();
		if(null==actionContainer){
			return true;
		}
		// The checker is chosen from the parent's user object, the parent itself and the selected
		// file VO.
		AbsAttachTableViewBtnBusiCheck checker = actionContainer.getAttachTableViewBtnBusiCheck(parentpane.getUserObj(), parentpane,
				filevo);
		if (checker == null) {
			return true;
		}
		Boolean editable = checker.isAttachEditAble();
		if(null!=editable){
			return editable;
		}
		
		return true;
	}

	public JLabel getLblfilesize() {
		if(lblfilesize==null){
			lblfilesize = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0005")) ;//文件大小:
		}
		return lblfilesize;
	}

	public JTextField getTxtfilesize() {
		if(txtfilesize == null){
			txtfilesize = new JTextField() ;
			txtfilesize.setEnabled(false);
		}
		return txtfilesize;
	}

	public JLabel getLblfiletype() {
		if(lblfiletype==null){
			lblfiletype = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0006")) ;//文件类型:
		}
		return lblfiletype;
	}

	/**
	 * Display-only, but the save handler reads it to decide whether to append the extension to the
	 * new path.
	 */
	public JTextField getTxtfiletype() {
		if(txtfiletype == null){
			txtfiletype = new JTextField() ;
			txtfiletype.setEditable(false);
			txtfiletype.setEnabled(false);
		}
		return txtfiletype;
	}

	public JLabel getLblfilescantimes() {
		if(lblfilescantimes == null ){
			lblfilescantimes = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0007")) ;//浏览次数:
		}
		return lblfilescantimes;
	}

	public JTextField getTxtfilescantimes() {
		if(txtfilescantimes == null){
			txtfilescantimes = new JTextField() ;
			txtfilescantimes .setEnabled(false);
		}
		return txtfilescantimes;
	}

	public JLabel getLblfilecreator() {
		if(lblfilecreator == null ){
			lblfilecreator = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0008")) ;//创建人:
		}
		return lblfilecreator;
	}

	public JTextField getTxtfilecreator() {
		if(textfilecreator == null){
			textfilecreator = new JTextField() ;
			textfilecreator.setEnabled(false);
		}
		return textfilecreator;
	}

	public JLabel getLblfilemodifier() {
		if(lblfilemodifier == null ){
			lblfilemodifier = new JLabel(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0009")) ;//修改人:
		}
		return lblfilemodifier;
	}

	public JTextField getTxtfilemodifier() {
		if(txtfilemodifier == null ){
			txtfilemodifier = new JTextField() ;
			txtfilemodifier.setEnabled(false);
		}
		return txtfilemodifier;
	}

	/**
	 * Stores the parent before initUI so that field editability and extension panel setup can read
	 * its selected row; initData then fills the fields.
	 */
	public FilePatchAttrDialog(FileContentPanel ppane) {
		parentpane = ppane ;
		initUI();
		initData() ;
		
	}
	
	/**
	 * Without a parent the layout is built, but initData returns at once, leaving the fields empty
	 * and the name and description editable.
	 */
	public FilePatchAttrDialog(){
		initUI();
		initData() ;
	}
	/**
	 * Tabbed container built once on first use when extension panels are registered; it stays null
	 * otherwise.
	 */
	private ExtTabbedPane extPane = null;
	/**
	 * 获取基本属性界面和扩展属性界面容器面板
	 * 
	 * @return Component
	 */
	public  Component getAtrtMainPane() {

		AttachCloudStorageFactory acsf = null;
		acsf = AttachCloudStorageFactory.getInstance();

		int size = acsf.getAttrTabPnlClsMapSize();

		// With no registered extension panels the basic panel is returned directly; otherwise the
		// tabbed pane is built once and reused.
		if (size > 0) {
			if(extPane == null){
			
				extPane = new ExtTabbedPane();
				extPane.setUI(new UITabbedPaneUI());
				
				String title;
				String tips;
				

				title = NCLangRes.getInstance().getStrByID("sftemp",
						"FilePatchAttrDialog-0016");//基本属性
				tips = NCLangRes.getInstance().getStrByID("sftemp",
						"FilePatchAttrDialog-0017");//基本属性
				// The basic panel is always tab 0.
				extPane.insertTab(title, null, getAttrBasePnl(), tips, 0, false);

				Set<String> pnlorders = acsf.getAllAttrTabPnlClsPnlorder();

				Iterator<String> iterator = pnlorders.iterator();
				while (iterator.hasNext()) {
					String pnlorder = iterator.next();

					AbsAttachExtAttrTabPnl tabpnl = acsf
							.getAttrTabPnlImp(pnlorder);
					
					title = tabpnl.getTabPnlName();
					tips = tabpnl.getTabPnlHint();

					// Each extension tab is inserted at index 1, ahead of those inserted before
					// it, so the final order reverses the iteration: for orders A then B the tabs
					// read basic, B, A.
					extPane.insertTab(title, null, tabpnl, tips, 1, false);
					
					// Each panel is set up right after insertion with the selected file's context.
					initAttrTabPnlUIandData(tabpnl);
				}
			}

			return extPane;
		} else {

			return getAttrBasePnl();
		}
	}
	
	/**
	 * 初始化扩展属性界面的UI
	 */
	private void initAttrTabPnlUIandData(AbsAttachExtAttrTabPnl tabpnl) {
		// Without a parent there is no selected file, so the panel is left uninitialized.
		if(null==parentpane){
			return;
		}
		int row = parentpane.getPatchInfoTable().getSelectedRow();
		NCFileVO filevo = (NCFileVO) parentpane.getfiletablemodel().getVO(row);
	
		AttachMngmntContext context = new AttachMngmntContext();
		context.setSelectedFileVO(filevo); 
		context.setUserObj(parentpane.getUserObj());
		// initUI is called before initData, so a panel can build its controls before filling them.
		tabpnl.initUI(context);
		tabpnl.initData(context);
	}

	public JPanel getAttrBasePnl(){
		if(mainpane == null){
			mainpane = new UIPanel() ;
			mainpane.setOpaque(true);
			//设置布局
			MigLayout miglayout = new MigLayout("insets 25 35 25 35" , "[fill]rel[fill]30[fill]rel[fill]" , "[]10[]10[]10[]10[]10[]") ;
			mainpane.setLayout(miglayout) ;
			mainpane.add(getLblfilename() ,"") ;
			mainpane.add(getTxtfilename() ,"w 150:150:150") ;
			
			mainpane.add(getLblfiletype(),"" ) ;
			mainpane.add(getTxtfiletype(), "w 150:150:150, wrap ") ;
			
			mainpane.add(getLblfilesize() ,"") ;
			mainpane.add(getTxtfilesize() ,"w 150:150:150") ;
			
			mainpane.add(getLblfilescantimes() ,"") ;
			mainpane.add(getTxtfilescantimes(),"w 150:150:150 ,wrap") ;
			
			mainpane.add(getLblfilecreator() ,"") ;
			mainpane.add(getTxtfilecreator() ,"w 150:150:150") ;
			
			mainpane.add(getLblcreatetime() ,"") ;
			mainpane.add(getTxtcreatetime() ,"w 150:150:150 ,wrap") ;
			
			mainpane.add(getLblfilemodifier() ,"") ;
			mainpane.add(getTxtfilemodifier() ,"w 150:150:150");
			
			mainpane.add(getLblfilemodifytime() ,"") ;
			mainpane.add(getTxtfilemodifytime() ,"w 150:150:150,wrap");
			
			mainpane.add(getLblfiledesc() ,"" ) ;
			// The description spans the remaining three columns, at least 380 pixels wide and 120
			// high.
			mainpane.add(getJscpanedesc(), "span 3,wrap,w 380:380:, h 120:120:120, growy");
			
			// The hint spans all four columns in the last row.
			mainpane.add(getLblinfo() , "span 4") ;//添加info内容
			
		}
		return mainpane;
	}

	
	private JPanel bottombtnPane;
	/**
	 * Right-aligned strip along the bottom that holds the save and cancel buttons.
	 */
	public JPanel getBottombtnPane() {
		if(bottombtnPane == null){
			bottombtnPane = new JPanel() ;
			FlowLayout fl = new FlowLayout() ;
			fl.setAlignment(FlowLayout.RIGHT) ;
			bottombtnPane.setLayout(fl) ;
			bottombtnPane.setBackground(FileColorConst.BOTTOMCOLOR) ;
			bottombtnPane.add(getBtnpanel()) ;
			bottombtnPane.setBorder(new MyBorder(0, 0, 0, 0));
		}
		return bottombtnPane;
	}
	
	
	private JPanel mainpane ;
	private JPanel borderpanel ;
	/**
	 * Puts the attribute area in the center and the button strip at the south. getAtrtMainPane
	 * runs here, so extension panels are built and initialized during initUI.
	 */
	public JPanel getBorderpanel() {
		if(borderpanel == null){
			borderpanel = new JPanel() ;
			BorderLayout fl = new BorderLayout();
			borderpanel.setLayout(fl);
			borderpanel.add(BorderLayout.CENTER ,getAtrtMainPane()) ;//加载扩展属性
			borderpanel.add(BorderLayout.SOUTH ,getBottombtnPane()) ;
			borderpanel.setBorder(new MyBorder(0, 0, 0, 0));
		}
		return borderpanel;
	}

	//界面布局
	private void initUI() {
		// 是否可调整大小
		setResizable(true);
		add(getBorderpanel()) ;
		// 标题
		setTitle(NCLangRes.getInstance().getStrByID("sftemp" , "FilePatchAttrDialog-0010"));//属性编辑
		
		// Width follows the basic panel's preferred width plus 40 pixels, and height is fixed at
		// 400. The basic panel already exists here because getBorderpanel built it.
		setSize((int)getAttrBasePnl().getPreferredSize().getWidth() + 40, 400);
	}

	//填充数据
	private void initData() {
		
		if(parentpane == null){
			return ;
		}
		int row = parentpane.getPatchInfoTable().getSelectedRow();
		NCFileVO filevo = (NCFileVO) parentpane.getfiletablemodel().getVO(row);
		
		// The name field shows the name without its last extension, and the type field shows that
		// extension, or URL for URL entries. A name without a dot gets an empty type field, since
		// setText(null) just clears the text.
		getTxtfilename().setText(getFileName(filevo.getName()));
		getTxtfiletype().setText(getFileType(filevo));
		getTxtfilesize().setText(FileManageStringFormat.formatFileSize(filevo.getFileLen()));
		getTxtfilescantimes().setText(filevo.getScantimes() + "");
		UserVO creator = null ;//创建人
		UserVO modifier = null ;//修改人
		// Creator and modifier are fetched in one call; each returned user is matched to both
		// roles by id, so one user can fill both.
		String[] arruserpk = {filevo.getCreator() , filevo.getModifier()} ;
		IUserPubService ser = NCLocator.getInstance().lookup(IUserPubService.class) ;
		UserVO[] arruservo = null;
		try {
			arruservo = ser.getUsersByPKs(arruserpk) ;
		} catch (BusinessException e) {
			Logger.error(e) ;
		}
		if(arruservo != null){
			for (UserVO uvo : arruservo) {
				if(uvo.getCuserid().equals(filevo.getCreator())){
					creator = uvo ;
				}
				if(uvo.getCuserid().equals(filevo.getModifier())){
					modifier = uvo ;
				}
			}
		}
		getTxtfilecreator().setText(getUserVOName(creator));
		getTxtcreatetime().setText(FileManageStringFormat.formatDateToString(filevo.getTime()));
		getTxtfilemodifier().setText(getUserVOName(modifier));
		getTxtfilemodifytime().setText(FileManageStringFormat.formatDateToString(filevo.getModifytime()));
		getTxtareafiledesc().setText(filevo.getFiledesc());
		
	}
	
	//根据多语编号获取用户VO中的用户名
	private String getUserVOName(UserVO uvo){
		// Picks the name column matching the current language sequence, 1 to 6, falling back to
		// the first column for any other value. A null user gives an empty string, and an
		// exception while reading leaves the result null.
		if(uvo == null ){
			return "" ;
		}
			
		String s = null ;
		try {
			//获取当前多语编号
			int lang = MultiLangUtil.getCurrentLangSeq();
			switch (lang) {
			case 1:
				//简体中文编号 1
				s = uvo.getUser_name() ;
				break;
			case 2:
				//繁体中文编号 2
				s = uvo.getUser_name2() ;
				break ;
			case 3:
				//英文编号 3	
				s = uvo.getUser_name3() ;
				break ;
			case 4:
				s = uvo.getUser_name4() ;
				break ; 
			case 5:
				s = uvo.getUser_name5() ;
				break ;
			case 6:
				s = uvo.getUser_name6() ;
				break ;
			default:
				s = uvo.getUser_name() ;
				break;
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return s ;
	}
	
	private String getFileType(NCFileVO filevo) {
		String type = null  ;
		// A URL entry reports the URL constant whatever its name looks like.
		if(filevo.getFiletype() != null && filevo.getFiletype().equalsIgnoreCase(FileTypeConst.URL)){
			return FileTypeConst.URL ;
		}
		// Otherwise the type is the text after the last dot: "a.b.txt" gives "txt". A name without
		// a dot, or a null name, gives null.
		if(filevo!= null && filevo.getName() != null){
			if(filevo.getName().contains(".")){
				//文件名包含. 则获取文件类型
				type = filevo.getName().substring(filevo.getName().lastIndexOf(".") + 1, filevo.getName().length());
			}
		}
		
		return type ;
	}
	
	private String getFileType(String name) {
		String type = null  ;
		
		// Same rule on a bare name, keeping case: "report.PDF" gives "PDF", which the save handler
		// compares ignoring case.
		if(name != null){
			if(name.contains(".")){
				//文件名包含. 则获取文件类型
				type = name.substring(name.lastIndexOf(".") + 1, name.length());
				
			}
		}
		
		return type ;
	}

	private String getFileName(String name) {
		String filename = null  ;
		// Drops the text from the last dot on: "archive.tar.gz" gives "archive.tar" and ".cfg"
		// gives an empty string. A name without a dot is returned unchanged, and null stays null.
		if(name != null){
			if(name.contains(".")){
				//文件名包含. 则获取文件名称 去掉类型
				filename = name.substring(0, name.lastIndexOf("."));
			
			}else{
				filename = name;
			}
		}
		
		return filename ;
	}
	
}
