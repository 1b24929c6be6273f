/*
 * Builds a Swing attachment browser with a folder tree on the left, a file view on the right, a
 * menu bar of upload and browse-mode buttons on top and a status line at the bottom. Folder and
 * file data come from IQueryFolderTreeNodeService and IFileSystemService. The panel caches
 * NCFileVO lists per folder, keyed by full path, plus a "root" entry that holds every file in the
 * tree. Folder create, rename and delete, new uploads passed to refreshUI, and row deletes all
 * update that cache. Any tree selection change runs refreshUIbyClickTree, which sets the folder
 * action states and redraws the right side for the current PAGE_STATE. Permission flags from
 * FuncSubInfo and replacement actions from an AttachExtendBtnContainer have to be in place before
 * initUI, because the buttons wrap whatever actions exist when they are built.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.bs.pub.filesystem.IQueryFolderTreeNodeService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.funcnode.ui.ActionButton;
import nc.funcnode.ui.FuncletMenuBar;
import nc.funcnode.ui.action.SeparatorAction;
import nc.pub.attachment.config.itf.IAttachmentOperation;
import nc.pub.filesystem.newui.btn.AbsAttachTableViewBtnBusiCheck;
import nc.pub.filesystem.newui.btn.AbsCreateFolderAction;
import nc.pub.filesystem.newui.btn.AbsDeleteFolderAction;
import nc.pub.filesystem.newui.btn.AbsPasteUploadAction;
import nc.pub.filesystem.newui.btn.AbsPopupCreateFolderAction;
import nc.pub.filesystem.newui.btn.AbsPopupDeleteFolderAction;
import nc.pub.filesystem.newui.btn.AbsPopupRenameFolderAction;
import nc.pub.filesystem.newui.btn.AbsRenameFolderAction;
import nc.pub.filesystem.newui.btn.AbsSelectUploadAction;
import nc.pub.filesystem.newui.btn.AbsUrlUploadAction;
import nc.pub.filesystem.newui.btn.AttachExtendBtnContainer;
import nc.pub.filesystem.newui.control.ActionDelegate;
import nc.pub.filesystem.newui.control.MenuAction;
import nc.pub.filesystem.newui.control.MenuButton;
import nc.pub.filesystem.newui.control.SeparatorButton;
import nc.sfbase.client.ClientToolKit;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.ActionsBar;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.ScaleSlider;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UISplitPane;
import nc.ui.pub.beans.UITable;
import nc.ui.pub.beans.UITree;
import nc.ui.pub.beans.table.VOTableModel;
import nc.ui.pub.filesystem.FileManageServletClient;
import nc.uitheme.ui.ThemeResourceCenter;
import nc.vo.pub.BusinessException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.ItemObj;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;
import nc.vo.uap.rbac.FuncSubInfo;

import uap.pub.fs.client.FileStorageClient;

/**
 * 内容主界面
 */
public class FileContentPanel extends JPanel {

	private static final long serialVersionUID = 5442105336247254657L;

	/**
	 * *主界面状态：0列表，1缩略图pp，2单页缩略图，3小图缩略图
	 */
	public int PAGE_STATE = BROWSELISTTABLE_STATE;
	// 主界面显示状态：列表
	public static final int BROWSELISTTABLE_STATE = 0;
	// 主界面显示状态：pp缩略图
	public static final int BROWSEPPTICON_STATE = 1;
	// 主界面显示状态：单页缩略图
	public static final int BROWSESINGLEICON_STATE = 2;
	// 主界面显示状态：小图缩略图
	public static final int BROWSESMALLICON_STATE = 3;

	/**
	 * Column index of the per-row button panel with download, move, edit and delete. The table
	 * model, renderer, editor and cursor listener all test against it, so it must stay equal to
	 * column 5, the last column of FileVOTableModel.
	 */
	private int colnumbtnpane = 5;
	/**
	 * Column index of the file name, which is drawn as a link button that opens the file. This
	 * column and colnumbtnpane are the only editable columns, and that is how clicks reach the
	 * button editors.
	 */
	private int colnumbtnbrow = 1;
	// 存放附件的根目录。
	protected String rootDirStr = "dir1/dir2/ewei";

	// 当前节点功能节点编码
	private String funcode;

	// 当前节点功能节点信息对象
	private FuncSubInfo funcsubinfo;

	// 调用时，可以通过该函数设置附件节点实际操作的主对象，比如基建设计管理中的对象，该对象用于附件系统
	private Object userObj;

	// 扩展按钮容器，可以对上传、粘贴、URL等原生按钮连同【删除】、【更名】、【新建】等扩展按钮进行重新自定义
	private AttachExtendBtnContainer actionContainer;

	// 树的根结点
	protected NCFileNode rootNode;

	// 当前选中的文件夹结点
	protected NCFileNode selfoldernode;

	/**
	 * @return the funcode
	 */
	public String getFuncode() {
		return funcode;
	}

	/**
	 * 返回实际操作的目标VO主对象
	 *
	 * @return 返回实际操作的目标VO主对象
	 */
	public Object getUserObj() {
		return userObj;
	}

	/**
	 * 设置附件节点实际操作的主对象
	 *
	 * @param userObj
	 *            实际操作的目标VO主对象
	 */
	public void setUserObj(Object userObj) {

		this.userObj = userObj;
	}

	/**
	 * @return the actionContainer
	 */
	public AttachExtendBtnContainer getActionContainer() {
		return actionContainer;
	}

	/**
	 * @param actionContainer
	 *            the actionContainer to set
	 */
	public void setActionContainer(AttachExtendBtnContainer actionContainer) {
		// Setting the container here after construction does not swap the upload or folder
		// actions, because setSelfDefineAction reads it only in the four-argument constructor. The
		// row-button checks read the field each time a button is clicked.
		this.actionContainer = actionContainer;
	}

	public String getRootDirStr() {

		return this.rootDirStr;
	}

	/**
	 * 缓存，针对每个节点，当前节点的总数结点，
	 */
	private HashMap<String, Collection<NCFileVO>> treenodefilecacheMap = new HashMap<String, Collection<NCFileVO>>();

	/**
	 * Combo box items last passed to setItemlist; getItemlist creates an empty list on first
	 * access.
	 */
	private List<ItemObj> itemlist;

	/**
	 * Accepts only regular files whose text after the last dot is jpg in any case. "a.JPG" passes,
	 * while "a.jpeg", a directory named "x.jpg" and a file named just "jpg" (no dot, so index is
	 * -1) are rejected.
	 */
	private class SmallImageFileFilter implements FileFilter {

		@Override
		public boolean accept(File pathname) {
			// 如果文件不存在，或者不是正常的jpg文件，那么就不需要加载了，
			int index = pathname.getName().lastIndexOf(".");
			// 文件后缀
			if (!pathname.isFile() || index == -1
					|| !pathname.getName().substring(index + 1).equalsIgnoreCase("jpg")) {
				return false;
			}
			return true;
		}

	};

	/**
	 * 树结点缓存
	 *
	 * @return
	 */
	protected HashMap<String, Collection<NCFileVO>> getTreenodefilecacheMap() {
		return treenodefilecacheMap;
	}

	public List<ItemObj> getItemlist() {

		if (itemlist == null) {
			itemlist = new ArrayList<ItemObj>();
		}
		return itemlist;
	}

	/**
	 * Replaces itemlist and appends the same items to the combo box through addItems. Entries
	 * already in the box are kept, and validate lays out the menu bar again now that the box is
	 * visible.
	 */
	public void showcombox(ArrayList<ItemObj> list) {

		setItemlist(list);
		getComboxbilltype().addItems(list.toArray(new ItemObj[0]));
		getComboxbilltype().setVisible(true);
		getComboxbilltype().validate();
	}

	public void setItemlist(List<ItemObj> list) {

		// Copies the elements into the panel's own list instead of keeping the caller's list, so
		// later changes to the argument do not reach the panel.
		getItemlist().clear();
		getItemlist().addAll(list);
	}

	// 文件夹大小缓存
	private HashMap<String, Long> treefileszieMap = new HashMap<String, Long>();

	// 新建文件夹Action
	private AbsCreateFolderAction newfolderaction;

	// 重命名文件夹Action
	private AbsRenameFolderAction renamefolderaction;

	// 删除文件夹Action
	private AbsDeleteFolderAction delfolderaction;
	// 最底部状态条
	private JPanel statusbar;

	/**
	 * 构造函数
	 */
	public FileContentPanel(FuncSubInfo pfuncsubinfo, String root) {

		funcsubinfo = pfuncsubinfo;
		funcode = pfuncsubinfo.getFuncode();
		rootDirStr = root;
		setUIEnable();
		initUI();
	}

	/**
	 * 构造函数
	 */
	public FileContentPanel(FuncSubInfo pfuncsubinfo, String root, Object userObj) {
		this.userObj = userObj;
		funcsubinfo = pfuncsubinfo;
		funcode = pfuncsubinfo.getFuncode();
		rootDirStr = root;
		setUIEnable();
		initUI();
	}

	/**
	 * 构造函数
	 */
	public FileContentPanel(FuncSubInfo pfuncsubinfo, String root, Object userObj,
			AttachExtendBtnContainer Container) {
		this.userObj = userObj;
		funcsubinfo = pfuncsubinfo;
		funcode = pfuncsubinfo.getFuncode();
		rootDirStr = root;
		// The container is stored before setSelfDefineAction and initUI run, because both the
		// action replacement and the cloud upload buttons built in getupmenu read it.
		actionContainer = Container;

		// 设置自定义操作Action
		setSelfDefineAction();

		// Custom actions must be in place before initUI, because getBar and getTreetoolbar wrap
		// the action objects the fields hold at that moment in buttons.
		setUIEnable();
		initUI();
	}

	/**
	 * 设置自定义Action
	 */
	private void setSelfDefineAction() {

		// Each container getter may return null, and then the default action stays. The upload,
		// paste and URL fields already hold defaults from their field initializers, which Java
		// runs before any constructor body. The folder action fields are still null at this point,
		// so a null from the container leaves them for the lazy getters to fill with the built-in
		// actions.
		if (actionContainer != null) {
			// 上传Action
			AbsSelectUploadAction sefSelectUploadAction = actionContainer
					.getSelectUploadAction(this);

			this.uploadAction = sefSelectUploadAction == null ? this.uploadAction
					: sefSelectUploadAction;

			// 粘贴自定义Action
			AbsPasteUploadAction sefPasteUploadAction = actionContainer
					.getCopyUploadAction(this);
			this.pasteaction = sefPasteUploadAction == null ? this.pasteaction
					: sefPasteUploadAction;

			// URL自定义Action
			AbsUrlUploadAction sefUrlUploadAction = actionContainer.getUrlUploadAction(this);
			this.uploadurlaction = sefUrlUploadAction == null ? this.uploadurlaction
					: sefUrlUploadAction;

			// 重命名自定义菜单
			AbsRenameFolderAction sefRenameFolderAction = actionContainer
					.getRenameFolderAction(this);
			this.renamefolderaction = sefRenameFolderAction == null ? this.renamefolderaction
					: sefRenameFolderAction;

			// 删除自定义文件夹
			AbsDeleteFolderAction sefDeleteFolderAction = actionContainer
					.getDeleteFolderAction(this);
			this.delfolderaction = sefDeleteFolderAction == null ? this.delfolderaction
					: sefDeleteFolderAction;

			// 新建自定义文件夹
			AbsCreateFolderAction sefCreateFolderAction = actionContainer
					.getCreateFolderAction(this);
			this.newfolderaction = sefCreateFolderAction == null ? this.newfolderaction
					: sefCreateFolderAction;

			// 重命名自定义菜单
			AbsPopupRenameFolderAction sefPopupRenameFolderAction = actionContainer
					.getPopupRenameFolderAction(this);
			this.renamefolderPopAction = sefPopupRenameFolderAction == null ? this.renamefolderPopAction
					: sefPopupRenameFolderAction;

			// 删除自定义文件夹
			AbsPopupDeleteFolderAction sefPopupDeleteFolderAction = actionContainer
					.getPopupDeleteFolderAction(this);
			this.delfolderPopAction = sefPopupDeleteFolderAction == null ? this.delfolderPopAction
					: sefPopupDeleteFolderAction;

			// 新建自定义文件夹
			AbsPopupCreateFolderAction sefPopupCreateFolderAction = actionContainer
					.getPopupCreateFolderAction(this);
			this.newfolderPopAction = sefPopupCreateFolderAction == null ? this.newfolderPopAction
					: sefPopupCreateFolderAction;

		}
	}

	/**
	 * 构造函数
	 */
	public FileContentPanel(String root) {
		// setUIEnable is not called, so funcode and funcsubinfo stay null and every permission
		// flag keeps its default of true, which initUI then applies to the actions.
		rootDirStr = root;
		initUI();
	}

	/**
	 * 设置功能权限
	 */

	private void setUIEnable() {
		// A null funcsubinfo leaves all flags at true. No flag is read here for folder creation;
		// setCreateNewFolderEnable controls that separately.
		if (funcsubinfo != null) {
			uploadenable = funcsubinfo.isValidButton("fs_upload");
			downloadenable = funcsubinfo.isValidButton("fs_download");
			browseenable = funcsubinfo.isValidButton("fs_browse");
			deleteenable = funcsubinfo.isValidButton("fs_delete");
			renameenable = funcsubinfo.isValidButton("fs_rename");
		}
	}

	/*
	 * 初始化界面
	 */

	private void initUI() {
		setLayout(new BorderLayout());
		add(getMenuBarContainer(), BorderLayout.NORTH);
		// Building the split pane creates the tree, and through getTreemodel it fetches the folder
		// tree and sets rootNode. The toCache call below depends on this order, because rootNode
		// is still null before this call.
		add(getSplitpanel(), BorderLayout.CENTER);
		add(getStatusbar(), BorderLayout.SOUTH);
		toCache(this.rootNode);// 把树结点的附件信息缓存起来..
		// The flags setUIEnable read go onto the buttons and actions now that they exist. This
		// comes before the root is selected, which then sets the folder action states.
		setUploadFileEnable(uploadenable);
		setShowFileEnable(browseenable);
		setDeleteNodeEnable(deleteenable);
		setRenameNodeEnable(renameenable);
		// Selecting the root fires the tree selection listener, which draws the first view and
		// sets the folder action states. Without a root the tree stays empty.
		if (this.rootNode != null) {
			TreePath path = new TreePath(this.rootNode);
			getPatchTree().setSelectionPath(path);
		}
	}

	/**
	 * 新建文件夹Action
	 *
	 * @return
	 */

	public AbsCreateFolderAction getNewfolderaction() {

		if (newfolderaction == null) {
			// Built here only when no container action was set by setSelfDefineAction; the two
			// getters below work the same way.
			newfolderaction = new NewFolderAction();
		}
		return newfolderaction;
	}

	/**
	 * 重命名文件夹Action
	 *
	 * @return
	 */

	public AbsRenameFolderAction getRenamefolderaction() {

		if (renamefolderaction == null) {
			renamefolderaction = new RenameFolderAction();
		}
		return renamefolderaction;
	}

	/**
	 * 删除文件夹Action
	 *
	 * @return
	 */

	public AbsDeleteFolderAction getDelfolderaction() {
		if (delfolderaction == null) {
			delfolderaction = new DelFolderAction();
		}
		return delfolderaction;
	}

	private UIPanel scaleSliderPane = null;
	private JLabel lblstatubar;

	// 树结点菜单
	private JPopupMenu treepopMenu;

	// 删除文件夹Action
	private AbsPopupDeleteFolderAction delfolderPopAction;

	// 重命名文件夹Action
	private AbsPopupRenameFolderAction renamefolderPopAction;

	// 新建文件夹Action
	private AbsPopupCreateFolderAction newfolderPopAction;

	UIPanel getScaleSliderPane() {
		if (scaleSliderPane == null) {
			scaleSliderPane = new UIPanel();
			scaleSliderPane.setOpaque(false);
		}

		return scaleSliderPane;
	}

	public JPanel getStatusbar() {
		// Fixed preferred height of 35 with a 10-pixel empty border on every side. The width of 0
		// lets BorderLayout stretch the bar across the south edge.
		if (statusbar == null) {
			statusbar = new JPanel();
			statusbar.setPreferredSize(new Dimension(0, 35));
			statusbar.setBackground(FileColorConst.BOTTOMCOLOR);
			statusbar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			statusbar.setLayout(new BorderLayout());
			statusbar.add(getLblstatubar(), BorderLayout.CENTER);
			statusbar.add(getScaleSliderPane(), BorderLayout.EAST);
		}
		return statusbar;
	}

	public JLabel getLblstatubar() {
		if (lblstatubar == null) {
			lblstatubar = new JLabel("");
		}
		return lblstatubar;
	}

	/**
	 * 树结点右键响应
	 */
	private class CMouseHandler extends MouseInputAdapter {

		// The popup trigger comes with the press on some systems and with the release on others.
		@Override
		public void mousePressed(MouseEvent e) {
			mouseReleased(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) {
				showPopupMenu(e);
			}
		}
	}

	public void showPopupMenu(MouseEvent e) {

		// 节点路径
		ArrayList<TreePath> list = new ArrayList<TreePath>();

		// The path under the cursor, or null when the click lands outside every row.
		TreePath tp = getPatchTree().getPathForLocation(e.getX(), e.getY());
		if (tp != null) {
			list.add(tp);
		}

		// 控制键
		if (e.isControlDown()) {
			// With Ctrl held, the clicked path is added to the current selection. Without Ctrl the
			// selection is replaced by the clicked path alone, or cleared when the click hit no
			// row.
			TreePath[] tps = getPatchTree().getSelectionPaths();
			if (tps != null && tps.length > 0) {
				list.addAll(Arrays.asList(tps));
			}
		}

		// 设置选定路径
		getPatchTree().setSelectionPaths(list.toArray(new TreePath[0]));

		// The selection change above happens before this check. A right-click on the root
		// therefore still selects it and fires the tree listener, even though no menu opens.
		if (tp != null) {
			// 根节点不可弹出右键菜单
			if (tp.getLastPathComponent().equals(rootNode)) {
				return;
			}
		}

		// 显示树节点右键菜单
		getTreepopMenu().show(getPatchTree(), e.getX(), e.getY());
	}

	/**
	 * 删除文件夹Action
	 *
	 * @return
	 */
	public AbsPopupDeleteFolderAction getDelfolderPopAction() {
		if (delfolderPopAction == null) {
			delfolderPopAction = new DelFolderPopupAction();
		}
		return delfolderPopAction;
	}

	/**
	 * 重命名文件夹Action
	 *
	 * @return
	 */
	public AbsPopupRenameFolderAction getRenamefolderPopAction() {
		if (renamefolderPopAction == null) {
			renamefolderPopAction = new RenameFolderPopupAction();
		}
		return renamefolderPopAction;
	}

	/**
	 * 新建文件夹Action
	 *
	 * @return
	 */
	public AbsPopupCreateFolderAction getNewfolderPopAction() {
		if (newfolderPopAction == null) {
			newfolderPopAction = new NewFolderPopupAction();
		}
		return newfolderPopAction;
	}

	/**
	 * The menu items are built from the three popup actions, so enabling or disabling those
	 * actions through setDeleteNodeEnable, setRenameNodeEnable or setCreateNewFolderEnable greys
	 * out the matching items.
	 */
	private JPopupMenu getTreepopMenu() {
		if (treepopMenu == null) {
			treepopMenu = new JPopupMenu();
			treepopMenu.add(getNewfolderPopAction());
			treepopMenu.addSeparator();
			treepopMenu.add(getDelfolderPopAction());
			treepopMenu.add(getRenamefolderPopAction());
		}
		return treepopMenu;
	}

	// 本地上传Action
	private AbsSelectUploadAction uploadAction = new UploadAction(this);

	// 引用上传Action
	private UploadRefAction uprefaction = new UploadRefAction(this);

	// URL上传Action
	private AbsUrlUploadAction uploadurlaction = new UploadURLAction(this);

	private ActionButton btnupdateURL;
	private JButton btnuploadrefcenter;
	private JButton btnupload;
	/**
	 * Drop-down upload button built by getupmenu when cloud storage offers a choice. It is null
	 * otherwise, so setUploadFileEnable checks it before use.
	 */
	MenuButton btngrpupload;
	private MenuAction btnuploadtypeaction;

	// 浏览方式Action
	ScanAttachAction scanattachaction;
	private ScanPPTModleAction scanpptaction;
	private ScanSingleAttachAction scansingleaction;
	private ScanSmallImageAction scansmallaction;
	MenuButton btnscanimage;

	public ActionButton getBtnupdateURL() {
		if (btnupdateURL == null) {
			btnupdateURL = new ActionButton(uploadurlaction);
		}
		return btnupdateURL;
	}

	/**
	 * Shares the btnupload field with the single-storage case of getupmenu, so whichever path
	 * fills it first decides the button. Both paths store an ActionButton, so the cast holds.
	 */
	ActionButton getDefaultupmenu() {
		if (btnupload == null) {
			btnupload = new ActionButton(uploadAction);
		}
		return (ActionButton) btnupload;
	}

	/**
	 * 上传按钮，配置了云存储时生成上传方式下拉菜单
	 *
	 * @return
	 */
	ActionButton getupmenu() {
		// Picks one of three upload buttons from the cloud storage config. With no storage it is
		// the plain local upload button. With local upload off and exactly one storage it is a
		// single button for that storage. Otherwise it is a drop-down with local upload (when on)
		// and one entry per storage; for example, two storages with local upload off give a
		// drop-down of two entries.
		AttachCloudStorageFactory acsf = AttachCloudStorageFactory.getInstance();
		int size = acsf.getCloudStorageConfigSize();
		if (size > 0) {
			Set<String> uniqcodes = acsf.getAllStorageUniqcode();
			boolean isopenDU = acsf.isOpenDedafaultAction();

			// 未开启本地上传且只有一个云存储时，直接使用该云存储的上传Action
			if (!isopenDU && size == 1) {
				if (btnupload == null) {
					// The set holds exactly one code in this branch, so element 0 is that storage.
					String uniqcode = uniqcodes.toArray()[0].toString();
					AbstractAttachmentAction action = null;
					// An action from the container for this storage code takes precedence and is
					// only given this panel. Without one, the factory's implementation is given
					// both the code and this panel.
					if (actionContainer != null) {
						action = actionContainer.getCloudAction(uniqcode);
					}
					if (action != null) {
						action.setParentpanel(this);
						btnupload = new ActionButton(action);
					} else {
						acsf.getActionImp(uniqcode).setCode(uniqcode);
						acsf.getActionImp(uniqcode).setParentpanel(this);
						btnupload = new ActionButton(acsf.getActionImp(uniqcode));
					}
				}
				return (ActionButton) btnupload;
			}

			if (btngrpupload == null) {
				ActionDelegate pde = new ActionDelegate();
				// The parent delegate carries the menu action that titles the drop-down, and each
				// child delegate becomes one entry.
				pde.setAction(getBtnuploadtype());

				// 本地上传
				if (isopenDU) {
					ActionDelegate cde1 = new ActionDelegate();
					// The local action gets the code "localupload" and its own name and tooltip so
					// that it shows as one choice among the storages.
					uploadAction.setCode("localupload");
					uploadAction.putValue(Action.NAME,
							NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0019"));
					uploadAction.putValue(Action.SHORT_DESCRIPTION,
							NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0019"));
					cde1.setAction(uploadAction);
					pde.addChild(cde1);
				}

				// 各云存储的上传
				Iterator<String> iterator = uniqcodes.iterator();
				while (iterator.hasNext()) {
					String uniqcode = iterator.next();
					ActionDelegate cde2 = new ActionDelegate();
					AbstractAttachmentAction action = null;
					if (actionContainer != null) {
						action = actionContainer.getCloudAction(uniqcode);
					}
					if (action != null) {
						action.setParentpanel(this);
						cde2.setAction(action);
					} else {
						acsf.getActionImp(uniqcode).setCode(uniqcode);
						acsf.getActionImp(uniqcode).setParentpanel(this);
						cde2.setAction(acsf.getActionImp(uniqcode));
					}
					pde.addChild(cde2);
				}
				btngrpupload = new MenuButton(pde);
			}
			// Built once, so later calls return the same button even if the storage config
			// changes.
			return btngrpupload;
		}
		// No storage is configured, so the single local upload button is used.
		return getDefaultupmenu();
	}

	public MenuAction getBtnuploadtype() {
		if (btnuploadtypeaction == null) {
			btnuploadtypeaction = new MenuAction("uploadtype", NCLangRes.getInstance().getStrByID(
					"sftemp", "UploadAction-0000"));
		}
		return btnuploadtypeaction;
	}

	ActionButton getuprefmenu() {
		if (btnuploadrefcenter == null) {
			btnuploadrefcenter = new ActionButton(uprefaction);
		}
		return (ActionButton) btnuploadrefcenter;
	}

	ActionButton getGpyimenu() {
		if (btngpy == null) {
			btngpy = new ActionButton(gpyaction);
		}
		return (ActionButton) btngpy;
	}

	ActionButton getPastemenu() {
		if (btnpaste == null) {
			// Ctrl+V is registered WHEN_IN_FOCUSED_WINDOW, so paste upload works whenever the
			// window has focus, not only when the button does. The tree and the list bind Ctrl+V
			// to their own "paste", which is pointed at pasteaction where they are built.
			btnpaste = new ActionButton(pasteaction);
			// Ctrl+V 粘贴上传
			btnpaste.registerKeyboardAction(pasteaction,
					KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK),
					JComponent.WHEN_IN_FOCUSED_WINDOW);
			btnpaste.setMnemonic(KeyEvent.VK_V);
		}
		return (ActionButton) btnpaste;
	}

	public ScanAttachAction getScanattachaction() {
		if (scanattachaction == null) {
			scanattachaction = new ScanAttachAction(this);
		}
		return scanattachaction;
	}

	public ScanPPTModleAction getScanpptaction() {
		if (scanpptaction == null) {
			scanpptaction = new ScanPPTModleAction(this);
		}
		return scanpptaction;
	}

	public ScanSingleAttachAction getScansingleaction() {
		if (scansingleaction == null) {
			scansingleaction = new ScanSingleAttachAction(this);
		}
		return scansingleaction;
	}

	public ScanSmallImageAction getScansmallaction() {
		if (scansmallaction == null) {
			scansmallaction = new ScanSmallImageAction(this);
		}
		return scansmallaction;
	}

	/**
	 * 浏览方式下拉菜单
	 *
	 * @return
	 */
	MenuButton getScangrpmenu() {
		// The four browse actions become entries in the order list, slide, single page, small
		// image. getBtnscanimage also registers these same four instances as children of the
		// parent action.
		if (btnscanimage == null) {
			ActionDelegate pde = new ActionDelegate();
			pde.setAction(getBtnscanimage());
			ActionDelegate cde1 = new ActionDelegate();
			ActionDelegate cde2 = new ActionDelegate();
			ActionDelegate cde3 = new ActionDelegate();
			ActionDelegate cde4 = new ActionDelegate();
			cde1.setAction(getScanattachaction());
			cde2.setAction(getScanpptaction());
			cde3.setAction(getScansingleaction());
			cde4.setAction(getScansmallaction());
			pde.addChild(cde1);
			pde.addChild(cde2);
			pde.addChild(cde3);
			pde.addChild(cde4);
			btnscanimage = new MenuButton(pde);
		}
		return btnscanimage;
	}

	// 菜单栏背景图片
	private static ImageIcon menuBarBGIcon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/menu/menu_bg.png");
	/**
	 * Both icons are loaded once for the class. If either one is null, paintComponent draws no
	 * background image.
	 */
	private static ImageIcon menuBarBGFrameIcon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/menu/menu_bg_frame.png");

	private JPanel menuBarContainer;

	// 单据类型下拉框
	private UIComboBox comboxbilltype;

	FuncletMenuBar bar;

	JPanel getMenuBarContainer() {
		if (menuBarContainer == null) {
			menuBarContainer = new JPanel() {

				private static final long serialVersionUID = 7130908951757832647L;

				@Override
				protected void paintComponent(Graphics g) {
					// The middle image is stretched between the two frames, and the frame image is
					// painted at each end. With a width of 400 and a frame 5 pixels wide, the
					// middle covers x 5 to 395 and the frames sit at x 0 and x 395.
					super.paintComponent(g);
					Dimension size = getSize();
					if (menuBarBGIcon != null && menuBarBGFrameIcon != null) {
						// 中间平铺背景，两端绘制边框
						int frameW = menuBarBGFrameIcon.getIconWidth();
						g.drawImage(menuBarBGIcon.getImage(), frameW, 0, size.width - 2 * frameW,
								size.height, this);
						menuBarBGFrameIcon.paintIcon(this, g, 0, 0);
						menuBarBGFrameIcon.paintIcon(this, g, size.width - frameW, 0);
					}
				}
			};
			// The container is non-opaque and so is the bar, so the painted background shows
			// through the bar.
			menuBarContainer.setOpaque(false);
			menuBarContainer.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			menuBarContainer.setLayout(new BorderLayout());
			menuBarContainer.add(getBar(), BorderLayout.CENTER);
			// The combo box sits on the east side and stays hidden until showcombox or
			// setBilltypeComBoxEnable makes it visible.
			menuBarContainer.add(getComboxbilltype(), BorderLayout.EAST);
			getBar().setOpaque(false);
		}
		return menuBarContainer;
	}

	public UIComboBox getComboxbilltype() {
		if (comboxbilltype == null) {
			comboxbilltype = new UIComboBox();
			comboxbilltype.setPreferredSize(new Dimension(140, 18));
			comboxbilltype.setVisible(false);
			comboxbilltype.setSize(140, 18);
			comboxbilltype.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// Changing the selection fires a DESELECTED event for the old item and a
					// SELECTED event for the new one. Acting only on SELECTED rebuilds the tree
					// once.
					if (e.getStateChange() != ItemEvent.SELECTED) {
						return;
					}
					// 切换单据类型后，按新的根目录重建树和缓存
					PAGE_STATE = BROWSELISTTABLE_STATE;
					// Both caches are emptied so that no file lists from the previous root
					// survive; toCache refills them from the new tree at the end.
					treenodefilecacheMap.clear();
					treefileszieMap.clear();
					// Setting the model to null makes getTreemodel query the server again, using
					// the root name read from the selected item. That name is assigned before
					// getTreemodel is called.
					treemodel = null;
					ItemObj item = (ItemObj) getComboxbilltype().getSelectedItem();
					rootDirStr = item.getRootname();
					treemodel = getTreemodel();
					getPatchTree().setModel(treemodel);
					getPatchTree().updateUI();
					// setModel clears the tree selection, and refreshUIbyClickTree returns early
					// on an empty selection. The right side therefore stays empty until the user
					// picks a folder.
					getfiletablemodel().clearTable();
					// This runs after getTreemodel because that call sets rootNode for the new
					// root. The "root" entry is rebuilt here because the cache was cleared above.
					toCache(rootNode);
				}
			});
		}
		return comboxbilltype;
	}

	public FuncletMenuBar getBar() {
		if (bar == null) {
			bar = new FuncletMenuBar();
			bar.setPreferredSize(new Dimension(0, 30));
			// Buttons appear in the order of the addMenuComp calls: getupmenu, getPastemenu,
			// getBtnupdateURL, getuprefmenu, getGpyimenu, a separator, the browse-mode menu, then
			// any extension buttons.
			bar.addMenuComp(getupmenu());
			bar.addMenuComp(getPastemenu());
			bar.addMenuComp(getBtnupdateURL());
			bar.addMenuComp(getuprefmenu());
			bar.addMenuComp(getGpyimenu());

			ActionDelegate de = new ActionDelegate();
			de.setAction(new SeparatorAction());
			bar.addMenuComp(new SeparatorButton(de));
			bar.setOpaque(false);
			bar.addMenuComp(getScangrpmenu());
			// addExtendBtn writes to the bar field directly, so it must run after bar is assigned.
			// Calling it again later would append a second set of extension buttons.
			addExtendBtn();
		}
		return bar;
	}

	/**
	 * 添加配置的扩展按钮
	 */
	public void addExtendBtn() {
		AttachCloudStorageFactory acsf = AttachCloudStorageFactory.getInstance();
		int size = acsf.getExtBtnClsMapSize();
		// The separator is added only when at least one extension button is configured.
		if (size > 0) {
			ActionDelegate de2 = new ActionDelegate();
			de2.setAction(new SeparatorAction());
			bar.addMenuComp(new SeparatorButton(de2));

			Set<String> actioncodes = acsf.getAllExtBtnClsActionCode();
			Iterator<String> iterator = actioncodes.iterator();
			while (iterator.hasNext()) {
				String actioncode = iterator.next();
				// Every configured implementation must be an AbsAttachPnlExtBtnAction, or this
				// cast throws ClassCastException. Each one gets its action code and this panel
				// before it is wrapped in a button.
				AbsAttachPnlExtBtnAction extbtnaction = (AbsAttachPnlExtBtnAction) acsf
						.getMPnlExtBtnImp(actioncode);
				extbtnaction.setCode(actioncode);
				extbtnaction.setParentpanel(this);
				ActionButton extbutton = new ActionButton(extbtnaction);
				bar.addMenuComp(extbutton);
			}
		}
	}

	// 高拍仪Action
	private GaopaiyiAction gpyaction = new GaopaiyiAction(this);
	private JButton btngpy;

	// 粘贴上传Action
	private AbsPasteUploadAction pasteaction = new PasteAttachAction(this);
	private JButton btnpaste;

	private MenuAction btnscanimageaction;

	public MenuAction getBtnscanimage() {
		if (btnscanimageaction == null) {
			btnscanimageaction = new MenuAction("brow", NCLangRes.getInstance().getStrByID("sftemp",
					"FileContentPanel-0000"));
			btnscanimageaction.addChildAction(getScanattachaction());
			btnscanimageaction.addChildAction(getScanpptaction());
			btnscanimageaction.addChildAction(getScansingleaction());
			btnscanimageaction.addChildAction(getScansmallaction());
		}
		return btnscanimageaction;
	}

	private UISplitPane splitpanel = null;

	// 左侧树面板
	private JPanel lefttreepanel;
	private JScrollPane treepane;
	private JPanel treetoolpanel;
	private ActionsBar treetoolbar;

	public JPanel getLefttreepanel() {
		if (lefttreepanel == null) {
			lefttreepanel = new JPanel();
			lefttreepanel.setBorder(new LineBorder(Color.gray));
			lefttreepanel.setLayout(new BorderLayout());
			// Preferred and minimum width are both 235, so the split pane divider cannot make the
			// tree narrower than that. The height of 0 is left for BorderLayout to set.
			lefttreepanel.setPreferredSize(new Dimension(235, 0));
			lefttreepanel.setMinimumSize(new Dimension(235, 0));
			lefttreepanel.add(getTreetoolpanel(), BorderLayout.NORTH);
			lefttreepanel.add(getTreepane(), BorderLayout.CENTER);
		}
		return lefttreepanel;
	}

	public JScrollPane getTreepane() {
		if (treepane == null) {
			treepane = new JScrollPane();
			treepane.setBorder(null);
			treepane.setName("treescrollpane");
			treepane.setViewportView(getPatchTree());
		}
		return treepane;
	}

	public JPanel getTreetoolpanel() {
		if (treetoolpanel == null) {
			treetoolpanel = new JPanel();
			treetoolpanel.setBorder(new MyBorder(0, 0, 0, 0));
			FlowLayout m = new FlowLayout();
			m.setAlignment(FlowLayout.RIGHT);
			treetoolpanel.setLayout(m);
			treetoolpanel.add(getTreetoolbar());
		}
		return treetoolpanel;
	}

	public ActionsBar getTreetoolbar() {
		if (treetoolbar == null) {
			treetoolbar = new ActionsBar();
			treetoolbar.setMinimumSize(new Dimension(100, 22));
			// The toolbar order is create, rename, delete. The lazy getters return container
			// replacements when setSelfDefineAction installed them.
			treetoolbar.addAction(getNewfolderaction());
			treetoolbar.addAction(getRenamefolderaction());
			treetoolbar.addAction(getDelfolderaction());
		}
		return treetoolbar;
	}

	/**
	 * 新建文件夹Action Windows下，不允许文件夹重名。
	 */
	private class NewFolderAction extends AbsCreateFolderAction {

		private static final long serialVersionUID = -4636774835978670803L;

		/**
		 * Only an icon and a tooltip are set here, while the popup variant below sets a name and a
		 * description for its menu item.
		 */
		public NewFolderAction() {

			putValue(SMALL_ICON, ClientToolKit
					.loadImageIcon("themeroot/blue/themeres/ui/toolbaricons/add-child.png"));
			/* 按钮显示的是各语言模式下的文字 */
			setTooltip(NCLangRes.getInstance().getStrByID("sftemp", "FileInputNameDialog-0000"));

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The toolbar and popup create actions both go through createfolder, so both add the
			// new folder under the root node.
			createfolder();
		}
	}

	/**
	 * 新建文件夹Action Windows下，不允许文件夹重名。
	 */
	private class NewFolderPopupAction extends AbsPopupCreateFolderAction {

		private static final long serialVersionUID = -4636774835978670803L;

		public NewFolderPopupAction() {
			// 名称
			putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp",
					"FileContentPanel-0001"));
			// 简单描述
			putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp",
					"FileContentPanel-0001"));

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			createfolder();
		}
	}

	/**
	 * 删除文件夹Action
	 */
	private class DelFolderPopupAction extends AbsPopupDeleteFolderAction {
		private static final long serialVersionUID = -1;

		public DelFolderPopupAction() {

			// 名称
			putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp",
					"FileContentPanel-0002"));
			// 简单描述
			putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp",
					"FileContentPanel-0002"));

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			delfolder();
		}
	}

	/**
	 * 创建新文件夹
	 */
	private void createfolder() {
		// Without a root the tree is empty and there is nowhere to add a folder.
		if (rootNode == null) {
			return;
		}

		// The path is built from rootNode itself, so its last component is rootNode and the new
		// folder always becomes a child of the root, whatever folder is selected.
		TreePath path = new TreePath(this.rootNode.getPath());
		NCFileNode node = (NCFileNode) path.getLastPathComponent();
		String str = null;
		FileInputNameDialog dialog = new FileInputNameDialog();
		if (dialog.showModal() == UIDialog.ID_OK) {
			str = dialog.getFilename();
		}
		// Cancelling leaves str null, and a name of only spaces is treated the same way, so
		// neither one reaches the server.
		if (str == null || str.trim().length() <= 0) {
			return;
		}
		try {
			// Duplicate names are compared, ignoring case, against the root's direct children.
			// When this returns true, CheckTheSameFolderName has already shown the error.
			boolean b = CheckTheSameFolderName(node, str);
			if (b) {
				return;
			}

			IFileSystemService service = NCLocator.getInstance().lookup(
					IFileSystemService.class);
			// The server creates the folder under the parent's full path, with the login user's id
			// passed along.
			NCFileNode newNode = service.createNewFileNode(node.getFullPath(), str,
					WorkbenchEnvironment.getInstance().getLoginUser().getCuserid());

			DefaultTreeModel model = getTreemodel();
			// The new node is appended as the last child, and nodeStructureChanged then redraws
			// the parent's subtree.
			model.insertNodeInto(newNode, node, node.getChildCount());
			model.nodeStructureChanged(node);// 刷新树结点
			TreePath newPath = new TreePath(getTreePath(newNode));
			// Selecting the new folder fires the tree listener, which redraws the right side for
			// it, and expanding the path makes it visible.
			getPatchTree().setSelectionPath(newPath);
			getPatchTree().expandPath(newPath);

			getTreenodefilecacheMap().put(newNode.getFullPath(), new ArrayList<NCFileVO>());

		} catch (Exception ex) {
			// Any failure, whether from the server call or the tree update, is logged and shown
			// with the exception text. A failure in createNewFileNode leaves the tree unchanged.
			Logger.error(ex.getMessage(), ex);
			MessageDialog.showErrorDlg(FileContentPanel.this,
					NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),
					ex.getMessage());
		}
	}

	/**
	 * 重命名文件夹Action
	 */
	private class RenameFolderPopupAction extends AbsPopupRenameFolderAction {

		private static final long serialVersionUID = -1;

		public RenameFolderPopupAction() {
			// 名称
			putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp",
					"FileContentPanel-0003"));
			// 简单描述
			putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp",
					"FileContentPanel-0003"));

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			renamefoder();
		}
	}

	/**
	 * 删除文件夹Action
	 */
	private class DelFolderAction extends AbsDeleteFolderAction {
		private static final long serialVersionUID = 3273091047549713804L;

		public DelFolderAction() {

			putValue(SMALL_ICON, ClientToolKit
					.loadImageIcon("themeroot/blue/themeres/ui/toolbaricons/delete.png"));
			/* 按钮显示的是各语言模式下的文字 */
			setTooltip(NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0002"));

		}

		@Override
		public void actionPerformed(ActionEvent e) {
			delfolder();
		}
	}

	/**
	 * 重命名文件夹Action
	 */
	private class RenameFolderAction extends AbsRenameFolderAction {

		private static final long serialVersionUID = -132307984647892932L;

		public RenameFolderAction() {
			putValue(SMALL_ICON, ClientToolKit
					.loadImageIcon("themeroot/blue/themeres/ui/toolbaricons/edit.png"));
			/* 按钮显示的是各语言模式下的文字 */
			setTooltip(NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0003"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			renamefoder();
		}
	}

	/**
	 * 文件夹重命名
	 */
	private void renamefoder() {
		// Only the lead selection is used, so when several folders are selected just one is
		// renamed.
		TreePath treePath = getPatchTree().getSelectionPath();
		if (treePath == null) {
			return;
		}
		Object obj = treePath.getLastPathComponent();

		// 根节点不可修改名称
		if (obj.equals(rootNode)) {
			MessageDialog.showErrorDlg(FileContentPanel.this,
					NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),
					NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000011"));
			return;
		}

		// Renaming happens in place. This call only starts the tree editor, and
		// CTreeCellEditor.getCellEditorValue renames on the server when editing stops.
		getPatchTree().getUI().startEditingAtPath(getPatchTree(), treePath);

	}

	/**
	 * 删除文件夹
	 */
	public void delfolder() {
		if (rootNode == null) {
			return;
		}

		// Every selected folder is considered. The root is reported and skipped, and the others
		// are collected with their full paths for a single server call.
		TreePath[] paths = getPatchTree().getSelectionPaths();

		if (paths == null || paths.length == 0) {
			return;
		}

		NCFileNode node;

		List<String> nodePathsList = new ArrayList<String>();
		List<DefaultMutableTreeNode> nodeList = new ArrayList<DefaultMutableTreeNode>();

		String nodePath;
		for (int i = 0; i < paths.length; i++) {
			node = (NCFileNode) paths[i].getLastPathComponent();

			// 根节点不可删除
			if (node.equals(rootNode)) {
				// Each root found in the selection shows this dialog, and the loop goes on with
				// the rest of the selection.
				MessageDialog.showOkCancelDlg(
						FileContentPanel.this,
						NCLangRes.getInstance().getStrByID("sftemp", "FilePatchAttrDialog-0012"),
						NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0016"));
				continue;
			}

			nodePath = node.getFullPath();
			nodePathsList.add(nodePath);
			nodeList.add(node);
		}

		if (nodePathsList.size() <= 0) {
			// 没有需要删除的节点
			return;
		}

		try {
			IFileSystemService service = NCLocator.getInstance().lookup(
					IFileSystemService.class);

			// The confirmation text lists each folder as its path below the root, one per line.
			// For root > docs > 2020 the line reads docs/2020.
			StringBuilder sb = new StringBuilder(NCLangRes.getInstance().getStrByID("pc",
					"FileManageUI-000019")
					+ "\r\n");
			TreeNode[] nodes;
			for (int i = 0; i < nodeList.size(); i++) {
				nodes = getTreePath(nodeList.get(i));
				sb.append(convertTreePathToString(nodes)).append("\r\n");
			}

			int resut = MessageDialog.showOkCancelDlg(FileContentPanel.this,
					NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000007"), sb.toString());
			if (resut == UIDialog.ID_OK) {
				// The server delete comes first, so a BusinessException leaves the tree, the cache
				// and the table as they were.
				service.deleteNCFileNodes(nodePathsList.toArray(new String[0]));
				DefaultTreeModel model = getTreemodel();
				DefaultMutableTreeNode tempNode;
				TreeNode parent;

				NCFileNode fn;
				HashMap<String, NCFileVO> mapfilevo;
				String path;
				for (int i = 0; i < nodeList.size(); i++) {
					tempNode = nodeList.get(i);
					parent = tempNode.getParent();

					// 缓存删除: the folder and every folder below it
					Enumeration<NCFileNode> folders = ((NCFileNode) tempNode).breadthFirstEnumeration();
					while (folders.hasMoreElements()) {
						fn = folders.nextElement();
						mapfilevo = fn.getFilemap();
						path = fn.getFullPath();

						// 遍历fileVO，删除
						for (NCFileVO fvo : mapfilevo.values()) {
							// The "root" cache entry holds every file in the tree, so each file of
							// the deleted folders is removed from it.
							getTreenodefilecacheMap().get("root").remove(fvo);
						}

						if (getTreenodefilecacheMap().containsKey(path)) {
							getTreenodefilecacheMap().remove(path);
						}
					}

					// removeNodeFromParent already notifies the model's listeners; the extra
					// nodeStructureChanged redraws the parent's whole subtree.
					model.removeNodeFromParent(tempNode);
					if (parent != null) {
						model.nodeStructureChanged(parent);// 刷新树结点
					}
				}
				// The table is emptied in every mode, and in the thumbnail modes the right-hand
				// panel is emptied as well.
				getfiletablemodel().clearTable();

				if (PAGE_STATE != BROWSELISTTABLE_STATE) {
					getTablepanel().removeAll();
					getTablepanel().updateUI();
				}
			}
		} catch (BusinessException ex) {
			Logger.error(ex.getMessage(), ex);
			MessageDialog.showErrorDlg(FileContentPanel.this,
					NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"), ex.getMessage());
		}
	}

	/**
	 * 树结点编辑器
	 */
	private class CTreeCellEditor extends DefaultTreeCellEditor {
		/**
		 * The node being edited, recorded when the tree asks for the editor component so that
		 * getCellEditorValue knows which folder to rename.
		 */
		private NCFileNode node = null;

		public CTreeCellEditor(JTree tree) {
			// Passing the tree's own renderer lets the editor take its icon and offset from the
			// same renderer that draws the rows.
			super(tree, getFiletreerender());
		}

		@Override
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected,
				boolean expanded, boolean leaf, int row) {
			Component c = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf,
					row);
			if (value instanceof NCFileNode) {
				node = (NCFileNode) value;
			}
			return c;
		}

		@Override
		public Object getCellEditorValue() {
			// The tree calls this when editing stops, and the returned value becomes the node's
			// name through the model's valueForPathChanged. Returning oldValue therefore undoes
			// the edit.
			Object o = super.getCellEditorValue();

			if ((o instanceof String) && (node != null)) {
				String newValue = ((String) o).trim();
				String oldValue = node.getName();
				// The old path is read before setUserObject below. The code relies on getFullPath
				// giving the new path once the new name is set.
				String oldPath = node.getFullPath();

				TreePath treePath = getPatchTree().getSelectionPath();

				if (treePath == null) {
					return oldValue;
				}
				Object obj = treePath.getLastPathComponent();

				// 根节点不可修改
				if (obj.equals(rootNode)) {
					MessageDialog.showErrorDlg(FileContentPanel.this,
							NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),
							NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000011"));
					return oldValue;
				}

				// The new name is set before the checks only so that newPath can be computed. On
				// every early return, the model writes oldValue back.
				node.setUserObject(newValue);
				String newPath = node.getFullPath();

				boolean b = false;
				try {
					if ((newValue.indexOf("/") != -1) || (newValue.indexOf("\\") != -1)) {
						// 名称不可含有 / 或 \
						MessageDialog.showErrorDlg(FileContentPanel.this,
								NCLangRes.getInstance().getStrByID("pc",
										"FileManageUI-000000"),
								NCLangRes.getInstance().getStrByID("pc",
										"FileManageUI-000001"));
						return oldValue;
					}
					// After the trim above this catches only an empty name, and it returns without
					// a message.
					if (newValue.trim().length() == 0) {
						return oldValue;
					}
					// An unchanged path skips the server and leaves b false, so oldValue is
					// returned.
					if (!oldPath.equals(newPath)) {
						IFileSystemService service = NCLocator.getInstance()
								.lookup(IFileSystemService.class);

						// The server reports failure by returning false, which is shown as a hint.
						// A BusinessException is only logged, and b stays false, so the old name
						// is restored.
						b = service.rename(oldPath, newPath);
						if (!b) {
							MessageDialog
									.showHintDlg(
											FileContentPanel.this,
											NCLangRes.getInstance().getStrByID("pc",
													"FileManageUI-000002"),
											NCLangRes.getInstance().getStrByID("pc",
													"FileManageUI-000003"));
							return oldValue;
						}
						// 更新VO路径: the folder and every folder below it, with their files
						for (String key : new ArrayList<String>(getTreenodefilecacheMap().keySet())) {
							if (key.equals(oldPath) || key.startsWith(oldPath + "/")) {
								Collection<NCFileVO> c = getTreenodefilecacheMap().remove(key);
								for (NCFileVO vo : c) {
									vo.setPath(newPath + vo.getFullPath().substring(oldPath.length()));
								}
								getTreenodefilecacheMap().put(newPath + key.substring(oldPath.length()), c);
							}
						}
					}
				} catch (BusinessException e) {
					Logger.error(e);
				}

				if (b) {
					return newValue;
				} else {
					return oldValue;
				}
			}
			return o;
		}

		@Override
		protected void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded,
				boolean leaf, int row) {
			// The editing icon is taken from the renderer for this row so the editor shows the
			// folder's own icon. The renderer's component is cast to JLabel, so the renderer has
			// to return one.
			super.determineOffset(tree, value, isSelected, expanded, leaf, row);
			if (renderer != null) {
				editingIcon = ((JLabel) renderer.getTreeCellRendererComponent(tree, value,
						isSelected, expanded, leaf, row, false)).getIcon();
			}

		}
	}

	private UITree patchtree = null;
	private UITable patchinfotable = null;
	/**
	 * Built lazily by getTreemodel. The combo box listener sets it to null to force a reload from
	 * the server.
	 */
	private DefaultTreeModel treemodel = null;
	private FileVOTableModel tablemodel = null;
	protected JPanel tablepanel;
	private JScrollPane jstablepanel;
	private FileManageTreeRenderer filetreerender;

	public UISplitPane getSplitpanel() {
		if (splitpanel == null) {
			splitpanel = new UISplitPane(JSplitPane.HORIZONTAL_SPLIT);

			// The tree goes on the left and the file view on the right, with a 3-pixel divider
			// between them.
			splitpanel.add(getLefttreepanel(), "left");
			splitpanel.add(getTablepanel(), "right");
			splitpanel.setDividerSize(3);

		}
		return splitpanel;
	}

	public JPanel getTablepanel() {

		if (tablepanel == null) {
			tablepanel = new JPanel();

			tablepanel.setLayout(new BorderLayout());
			tablepanel.setPreferredSize(new Dimension(500, 400));

			tablepanel.add(getJstablepanel(), BorderLayout.CENTER);

		}
		return tablepanel;
	}

	public JScrollPane getJstablepanel() {
		if (jstablepanel == null) {
			jstablepanel = new JScrollPane(getPatchInfoTable());
		}
		return jstablepanel;
	}

	protected class FileVOTableModel extends VOTableModel {

		private static final long serialVersionUID = -6001046311222516903L;

		/**
		 * Column titles by index: 0 is the row number with a blank title, 1 name, 2 size, 3
		 * description, 4 time, 5 the row buttons.
		 */
		String[] columnnames = {
				"",
				NCLangRes.getInstance().getStrByID("sftemp", "FilePatchAttrDialog-0004"),
				NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0004"),
				NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0005"),
				NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0006"),
				NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0007") };

		public FileVOTableModel(ValueObject[] vos) {
			super(vos);
		}

		@Override
		public String getColumnName(int col) {
			return columnnames[col];
		}

		@Override
		public int getColumnCount() {

			return columnnames.length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Column 0 counts from 1, so row index 0 shows 1. Column 5 returns an empty string
			// because its cell draws the button panel instead. Rows that are not NCFileVO show
			// "test" in every column.
			Object o = this.getVO(rowIndex);
			if (o instanceof NCFileVO) {
				NCFileVO file = (NCFileVO) o;
				if (columnIndex == 0) {
					return Integer.valueOf(rowIndex + 1);
				}
				if (columnIndex == 1) {
					return file.getName();
				}
				if (columnIndex == 2) {
					return FileManageStringFormat.formatFileSize(file.getFileLen());
				}
				if (columnIndex == 3) {
					return file.getFiledesc();
				}
				if (columnIndex == 4) {
					return FileManageStringFormat.formatDateToString(file.getTime());
				}
				if (columnIndex == 5) {
					return "";
				}
			} else {
				return "test";
			}
			return "";
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Only the name column and the button column are editable. This lets a click start the
			// button editor, whose buttons then receive it; every other cell is read-only.
			if (isColumnEditable(column)) {
				return true;
			}
			return false;

		}

		public boolean isColumnEditable(int col) {
			if (col != colnumbtnbrow && col != colnumbtnpane) {
				return false;
			} else {
				return true;
			}
		}

		public boolean isRowEditable(int row) {
			return true;
		}

		public boolean isAndEditable() {
			return true;
		}
	}

	public FileManageTreeRenderer getFiletreerender() {
		if (filetreerender == null) {
			filetreerender = new FileManageTreeRenderer();
		}
		return filetreerender;
	}

	private class MyFileTree extends UITree {

		private static final long serialVersionUID = -3022453623914006697L;

		/*
		 * 根节点不可编辑
		 */
		@Override
		public boolean isPathEditable(TreePath path) {
			// Refusing to edit the root blocks in-place renaming of it, in addition to the checks
			// in renamefoder and in the editor.
			if (path.getLastPathComponent().equals(rootNode)) {
				return false;
			}

			return super.isPathEditable(path);
		}
	}

	/**
	 * @return the patchtree
	 */
	public UITree getPatchTree() {
		if (patchtree == null) {
			patchtree = new MyFileTree();
			patchtree.setUI(new FileManageTreeUI());
			patchtree.setRowHeight(28);
			patchtree.setBorder(new EmptyBorder(5, 10, 0, 10));
			patchtree.setCellRenderer(getFiletreerender());

			// 编辑
			CTreeCellEditor ceditor = new CTreeCellEditor(patchtree);
			// The editor renames folders, and setRenameNodeEnable turns setEditable off when
			// renaming is not permitted.
			patchtree.setCellEditor(ceditor);

			patchtree.setModel(getTreemodel());
			patchtree.setEditable(true);
			patchtree.addMouseListener(new CMouseHandler());
			patchtree.getActionMap().put("paste", pasteaction);
			patchtree.setRootVisible(true);

			// 为树添边距，让光标闪烁时不要剪切
			patchtree
					.setBounds(10, 5, patchtree.getWidth() - 20, patchtree.getHeight() - 10);
			// Every selection change, including ones made in code by initUI and createfolder,
			// redraws the right side through actionTree.
			patchtree.addTreeSelectionListener(new TreeSelectionListener() {

				@Override
				public void valueChanged(TreeSelectionEvent e) {

					actionTree(e);
				}
			});
		}

		return patchtree;
	}

	/**
	 * 单击树结点触发的事件
	 *
	 * @param e
	 */
	private void actionTree(TreeSelectionEvent e) {

		refreshUIbyClickTree();
	}

	/**
	 * 单击树的某个结点，更新ui
	 */
	private void refreshUIbyClickTree() {
		// An empty selection, such as the one left after setModel, changes nothing. Otherwise
		// PAGE_STATE picks the view builder: the two page-style views each get a new ScaleSlider,
		// and a value outside 0 to 3 leaves the right side as it was.
		if (getPatchTree().getSelectionPath() == null) {
			return;// 空指针。。
		}

		// 设置删除、重命名文件夹权限
		selfoldernode = (NCFileNode) getPatchTree().getSelectionPath().getLastPathComponent();

		// The root can never be deleted or renamed, so its toolbar actions are disabled whatever
		// the permissions say. Other folders follow the deleteenable and renameenable flags. The
		// popup actions are not changed here.
		if (selfoldernode.equals(rootNode)) {

			getDelfolderaction().setEnabled(false);
			getRenamefolderaction().setEnabled(false);
		} else {
			getDelfolderaction().setEnabled(deleteenable);
			getRenamefolderaction().setEnabled(renameenable);
		}

		// 查询界面状态
		if (PAGE_STATE == BROWSELISTTABLE_STATE) {
			// 列表
			FileBrowseCreatePane.createListBrowsePane(this);
		} else if (PAGE_STATE == BROWSEPPTICON_STATE) {
			// pp缩略图
			FileBrowseCreatePane.createPPTBrowsePane(this, new ScaleSlider());
		} else if (PAGE_STATE == BROWSESINGLEICON_STATE) {
			// 单页缩略图
			FileBrowseCreatePane.createSingleBrosePane(this, new ScaleSlider());
		} else if (PAGE_STATE == BROWSESMALLICON_STATE) {
			// 小图缩略图
			FileBrowseCreatePane.createSmallImagePane(this);
		}
	}

	/**
	 * Shows the file count and total size for the selected folder, or for the whole tree when the
	 * root or nothing is selected. With files of 1024, 2048 and 0 bytes the count is 3 and the
	 * size is 3072, formatted by FileManageStringFormat. When either the count or the summed size
	 * is 0, the other message is shown, so a folder holding only empty files reads the same as an
	 * empty folder.
	 */
	protected void refreshStatuBar() {

		// 统计总文件的信息。
		if (selfoldernode == null || selfoldernode.getFullPath().equals(rootDirStr)) {
			// 根目录
			int filecount = 0;
			Long filesize = Long.valueOf(0l);
			// Without a "root" entry (toCache found no root) there are no files to count.
			Collection<NCFileVO> rootfiles = getTreenodefilecacheMap().get("root");
			if (rootfiles != null) {
				filecount = rootfiles.size();
				for (NCFileVO fvo : rootfiles) {
					filesize += fvo.getFileLen();
				}
			}

			if (filecount > 0 && filesize > 0) {
				StringBuffer sb = new StringBuffer();
				sb.append(filecount).append(
						NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0008"))
						.append("   ");
				sb.append(FileManageStringFormat.formatFileSize(filesize));

				getLblstatubar().setText(sb.toString());
			} else {
				getLblstatubar().setText(
						NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0009"));
			}

		}

		else {

			int filecount = 0;
			Long filesize = Long.valueOf(0l);
			if (getTreenodefilecacheMap().get(selfoldernode.getFullPath()) != null) {
				filecount = getTreenodefilecacheMap().get(selfoldernode.getFullPath()).size();
				for (NCFileVO fvo : getTreenodefilecacheMap().get(selfoldernode.getFullPath())) {
					filesize += fvo.getFileLen();
				}
			}

			if (filecount > 0 && filesize > 0) {
				StringBuffer sb = new StringBuffer();
				sb.append(filecount).append(
						NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0008"))
						.append("   ");
				sb.append(FileManageStringFormat.formatFileSize(filesize));

				getLblstatubar().setText(sb.toString());
			} else {
				getLblstatubar().setText(
						NCLangRes.getInstance().getStrByID("sftemp", "FileContentPanel-0009"));
			}
		}

	}

	protected DefaultTreeModel getTreemodel() {

		// setAsksAllowsChildren makes the model decide leaves by getAllowsChildren instead of by
		// the child count. An empty folder that allows children therefore still counts as a
		// non-leaf.
		if (treemodel == null) {
			treemodel = new DefaultTreeModel(null);
			treemodel.setAsksAllowsChildren(true);
			// 在treemodel中添加根节点
			try {
				if (rootDirStr != null) {
					IQueryFolderTreeNodeService service = NCLocator
							.getInstance().lookup(IQueryFolderTreeNodeService.class);
					// 主动创建根结点
					NCFileNode node = service.getNCFileNodeTreeAndCreateAsNeed(rootDirStr,
							WorkbenchEnvironment.getInstance().getLoginUser().getCuserid());
					// The service's tree is searched for the node whose full path equals
					// rootDirStr, and no match gives a null root.
					rootNode = findNode(node, rootDirStr);
				} else {
					// With no root name the model stays without a root and the tree shows nothing.
					rootNode = null;
				}

				treemodel.setRoot(rootNode);
				treemodel.nodeStructureChanged(rootNode);

			} catch (BusinessException e) {
				// A BusinessException is logged and leaves the model with no root.
				Logger.error(e);
			}
		}
		return treemodel;
	}

	/**
	 * 把树结点缓存起来 根结点需要特殊处理。
	 */

	private void toCache(NCFileNode rootNode) {
		if (rootNode == null) {
			return;
		}
		// Every folder in the tree, root included, gets its files sorted newest first under its
		// full path, replacing any existing entry for that path.
		Enumeration<NCFileNode> enumer = rootNode.breadthFirstEnumeration();
		NCFileNode tempNode = null;

		while (enumer.hasMoreElements()) {
			tempNode = enumer.nextElement();
			getTreenodefilecacheMap().put(tempNode.getFullPath(),
					sortNCFileVOCollections(tempNode.getFilemap().values()));
		}

		// 特殊处理根结点缓存，系统缓存。。
		if (getTreenodefilecacheMap().get("root") == null) {
			// The "root" entry collects the files of every folder, so the root view and the status
			// bar cover the whole tree. It is built only when missing, from all map values present
			// at this point.
			ArrayList<NCFileVO> arr = new ArrayList<NCFileVO>();
			for (Collection<NCFileVO> cvo : getTreenodefilecacheMap().values()) {
				arr.addAll(cvo);
			}
			getTreenodefilecacheMap().put("root", sortNCFileVOCollections(arr));
		}

	}

	private Collection<NCFileVO> sortNCFileVOCollections(Collection<NCFileVO> cvo) {

		// Returns a new sorted list and leaves the argument unchanged. Later times come first, so
		// times 100, 300, 200 come out as 300, 200, 100. Collections.sort is stable, so equal
		// times keep their input order.
		ArrayList<NCFileVO> arr = new ArrayList<NCFileVO>();
		arr.addAll(cvo);
		Collections.sort(arr, new Comparator<NCFileVO>() {

			@Override
			public int compare(NCFileVO o1, NCFileVO o2) {
				// 主要按照时间升降序，其它的不用管了。。
				if (o1.getTime() < o2.getTime()) {
					return 1;
				} else if (o1.getTime() > o2.getTime()) {
					return -1;
				}
				return 0;
			}
		});
		return arr;
	}

	// 以node为根的结点树中，寻找fullPath全路径的pc目录树。。
	NCFileNode findNode(NCFileNode node, String path) {

		// The search is breadth-first, so among several matches the one nearest to node wins.
		// Matching is exact and case-sensitive, and null is returned when nothing matches.
		Enumeration<NCFileNode> enumer = node.breadthFirstEnumeration();
		NCFileNode tempNode = null;
		NCFileNode retrNode = null;
		while (enumer.hasMoreElements()) {
			tempNode = enumer.nextElement();
			if (tempNode.getFullPath().equals(path)) {// 相等的话,说明就是他了..
				retrNode = tempNode;
				break;// 退出循环
			}
		}
		return retrNode;

	};

	public UITable getPatchInfoTable() {
		if (patchinfotable == null) {
			patchinfotable = new UITable();
			patchinfotable.setModel(getfiletablemodel());
			patchinfotable.getActionMap().put("paste", pasteaction);
			// With automatic resizing off, the preferred widths below are kept, and the scroll
			// pane scrolls sideways when they are wider than the view. Column 3 keeps its default
			// width.
			patchinfotable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			TableColumnModel colmodel = patchinfotable.getColumnModel();
			TableColumn col0_rownum = colmodel.getColumn(0);
			col0_rownum.setPreferredWidth(30);
			col0_rownum.setCellRenderer(new RownumTableCellRender());// 行号

			TableColumn col1_filename = colmodel.getColumn(1);
			// The name column gets the button renderer and editor, so the name is drawn as a link
			// that opens the file.
			col1_filename.setCellRenderer(new BtnTableCellRender());// 设置按钮
			col1_filename.setCellEditor(new BtnTableCellEditor(new JCheckBox()));// 设置按钮
			col1_filename.setPreferredWidth(93);

			TableColumn col2 = colmodel.getColumn(2);

			col2.setPreferredWidth(66);

			TableColumn col4 = colmodel.getColumn(4);
			col4.setPreferredWidth(120);

			TableColumn btncol = colmodel.getColumn(5);
			btncol.setCellRenderer(new BtnTableCellRender());// 设置按钮
			btncol.setCellEditor(new BtnTableCellEditor(new JCheckBox()));// 设置按钮
			btncol.setPreferredWidth(190);

			patchinfotable.addMouseMotionListener(new FileMouseListener());// 鼠标移动时设置光标样式
		}
		return patchinfotable;
	}

	private class FileMouseListener extends MouseMotionAdapter {

		@Override
		public void mouseMoved(MouseEvent e) {
			int col = patchinfotable.columnAtPoint(e.getPoint());
			// columnAtPoint returns -1 outside every column, and that case falls through to the
			// default cursor.
			if (col != -1 && (col == colnumbtnpane || col == colnumbtnbrow)) {// 设置只有按钮所在的列有超链接样式
				patchinfotable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

			} else {
				patchinfotable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

		}
	}

	private class RownumTableCellRender implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// A new label is made for each cell. Unselected cells take the header background, so
			// the number column looks like a row header.
			JLabel label = new JLabel();
			label.setText(String.valueOf(value));
			label.setOpaque(true);
			if (isSelected) {
				label.setBackground(table.getSelectionBackground());
			} else {
				label.setBackground(table.getTableHeader().getBackground());
			}

			label.setHorizontalAlignment(JLabel.CENTER);
			return label;
		}

	}

	public FileVOTableModel getfiletablemodel() {
		if (tablemodel == null) {
			// The model starts with no rows; refreshUI fills it in list mode.
			tablemodel = new FileVOTableModel(null);
		}
		return tablemodel;
	}

	/**
	 * 得到文件类型
	 */
	private String getFileType(String name) {

		// Returns the extension with its dot, taken from the last dot: "a.b.pdf" gives ".pdf", and
		// a name without a dot gives null.
		String type = null;

		if (name != null && name.contains(".")) {
			type = name.substring(name.lastIndexOf("."), name.length());
		}

		return type;

	}

	/**
	 * 列表行上的操作按钮面板：下载、移动、编辑、删除
	 */
	private class BtnPanel extends JPanel {

		private static final long serialVersionUID = 5460160935253553438L;

		HyperButton btndownload = new HyperButton(NCLangRes.getInstance().getStrByID("sftemp",
				"FileContentPanel-0010"), "dowm");
		HyperButton btnmove = new HyperButton(NCLangRes.getInstance().getStrByID("sftemp",
				"FileMoveDialog-0000"), "move");
		HyperButton btneidt = new HyperButton(NCLangRes.getInstance().getStrByID("sftemp",
				"FilePatchAttrDialog-0010"), "edit");
		HyperButton btndelete = new HyperButton(NCLangRes.getInstance().getStrByID("sftemp",
				"FileContentPanel-0002"), "delete");
		/**
		 * The row this panel belongs to. Each button selects this row first before acting on it.
		 */
		int rowindex;

		public BtnPanel(int row) {
			super();
			this.rowindex = row;
			SpringLayout layout = new SpringLayout();
			setLayout(layout);
			// A new panel is made for every painted cell and every edit, so all buttons and
			// listeners here are built again each time.
			NCFileVO filevo = (NCFileVO) getfiletablemodel().getVO(row);

			setOpaque(true);
			add(btndownload);
			add(btnmove);
			add(btneidt);
			add(btndelete);

			// 如果是url类型则不生成下载按钮
			if (filevo != null && filevo.getFiletype() != null
					&& filevo.getFiletype().equalsIgnoreCase(FileTypeConst.URL)) {
				btndownload.setVisible(false);
			} else {
				btndownload.setVisible(true);
			}

			// Each button's west edge sits 15 pixels to the right of the previous button's east
			// edge, and the first sits 15 pixels from the panel's left edge.
			layout.putConstraint(SpringLayout.WEST, btndownload, 15, SpringLayout.WEST, this);
			layout.putConstraint(SpringLayout.WEST, btnmove, 15, SpringLayout.EAST, btndownload);
			layout.putConstraint(SpringLayout.WEST, btneidt, 15, SpringLayout.EAST, btnmove);
			layout.putConstraint(SpringLayout.WEST, btndelete, 15, SpringLayout.EAST, btneidt);
			// Only download and delete follow the permission flags; move and edit always start
			// enabled.
			btndownload.setEnabled(downloadenable);
			btndelete.setEnabled(deleteenable);

			btndownload.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					downloadFile();
				}

				/*
				 * 文件下载
				 */
				private void downloadFile() {
					getPatchInfoTable().setRowSelectionInterval(rowindex, rowindex);
					int row = rowindex;
					if (row == -1) {
						return;
					}

					NCFileVO filevo = (NCFileVO) getfiletablemodel().getVO(row);
					String filepath = filevo.getFullPath();

					// [1] 执行下载业务事件校验
					if (actionContainer != null) {
						// A checker from the container can veto the download by answering false. A
						// null answer, or no checker at all, counts as allowed.
						AbsAttachTableViewBtnBusiCheck checker = actionContainer
								.getAttachTableViewBtnBusiCheck(userObj, FileContentPanel.this,
										filevo);
						if (checker != null) {
							Boolean downLoadAble = checker.isAttachDownloadAble();
							if (downLoadAble != null && !downLoadAble.booleanValue()) {
								return;
							}
						}
					}

					if (filepath != null) {
						String path = filevo.getFullPath();
						String name = filevo.getName();
						String pk_doc = filevo.getPk_doc();

						// 得到文件类型
						String defaultType = getFileType(name);

						NCFileChooser chooser = new NCFileChooser();
						// The save dialog opens with the file's own name.
						chooser.setSelectedFile(new File(name));
						if (chooser.showSaveDialog(FileContentPanel.this) == JFileChooser.APPROVE_OPTION) {
							File file = chooser.getSelectedFile();
							// If the user types a name without a dot, the original extension is
							// added back: with the name report.pdf, a chosen file named copy
							// becomes copy.pdf.
							if (!file.getName().contains(".") && defaultType != null) {
								file = new File(file.getParent(), file.getName() + defaultType);
							}
							String dsName = WorkbenchEnvironment.getInstance()
									.getLoginBusiCenter().getDataSourceName();
							FileOutputStream fos = null;
							try {
								// The store type from getIsdoc selects the source. STORE_TYPE_1
								// downloads by path through the servlet client, STORE_TYPE_2 by
								// pk_doc through FileStorageClient, and any other value is looked
								// up as a cloud storage code in the factory.
								fos = new FileOutputStream(file);

								// 下载NCFILE 或者fssc
								if (FileTypeConst.getAttachMentStoreType(filevo.getIsdoc()).equals(
										FileTypeConst.STORE_TYPE_1)) {
									FileManageServletClient.downloadFilebyV63(dsName, path, fos);
								} else if (FileTypeConst.getAttachMentStoreType(filevo.getIsdoc())
										.equals(FileTypeConst.STORE_TYPE_2)) {
									FileStorageClient.getInstance().downloadByFilePath(pk_doc, fos);
								} else {
									// 根据Isdoc获取相应的下载Action实现
									String uniqcode = filevo.getIsdoc();
									IAttachmentOperation downloadclass = AttachCloudStorageFactory
											.getInstance().getDownloadImp(uniqcode);
									downloadclass.downloadSelectAttachmentFiles(pk_doc, fos);
								}
							} catch (Exception ex) {
								// Errors are logged and shown with the exception message. The
								// stream is closed in finally, and a failure while closing it is
								// ignored.
								Logger.error(ex.getMessage(), ex);
								MessageDialog.showErrorDlg(FileContentPanel.this, NCLangRes
										.getInstance().getStrByID("pc", "FileManageUI-000000"),
										ex.getMessage());
							} finally {
								try {
									if (fos != null) {
										fos.close();
									}
								} catch (Exception ex) {
								}
							}
						}
					}
				}

			});

			btneidt.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					getPatchInfoTable().setRowSelectionInterval(rowindex, rowindex);
					// The edit dialog is given only this panel, after the row has been selected
					// just above.
					FilePatchAttrDialog dialog = new FilePatchAttrDialog(FileContentPanel.this);
					dialog.showModal();

				}
			});

			btndelete.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Asks for confirmation, lets a container checker veto, then deletes on the
					// server before touching the table and caches, so a BusinessException leaves
					// the row in place.
					getPatchInfoTable().setRowSelectionInterval(rowindex, rowindex);
					int resut = MessageDialog.showOkCancelDlg(FileContentPanel.this, NCLangRes
							.getInstance().getStrByID("sftemp", "FileContentPanel-0011"), NCLangRes
							.getInstance().getStrByID("sftemp", "FileContentPanel-0012"));
					if (resut == UIDialog.ID_OK) {
						// The row is read back from the selection made just above.
						int row = getPatchInfoTable().getSelectedRow();
						NCFileVO filevo = (NCFileVO) getfiletablemodel().getVO(row);

						// [1] 执行删除业务事件校验
						if (actionContainer != null) {
							AbsAttachTableViewBtnBusiCheck checker = actionContainer
									.getAttachTableViewBtnBusiCheck(userObj, FileContentPanel.this,
											filevo);
							if (checker != null) {
								Boolean deleteAble = checker.isAttachDeleteAble();
								if (checker != null && deleteAble != null
										&& !deleteAble.booleanValue()) {
									return;
								}
							}
						}

						String filepath = filevo.getFullPath();
						try {
							IFileSystemService service = NCLocator
									.getInstance().lookup(IFileSystemService.class);

							service.deleteNCFileNodes(new String[] { filepath });

							// Files whose getIsdoc is "z" are also removed from FileStorageClient
							// by pk_doc. After that, each configured cloud storage gets a
							// deleteExtendAtrr call with the file and userObj.
							if (null != filevo.getIsdoc() && filevo.getIsdoc().equalsIgnoreCase("z")) {
								FileStorageClient.getInstance().deleteFile(filevo.getPk_doc());
							}

							// 删除扩展附件
							AttachCloudStorageFactory acsf = AttachCloudStorageFactory
									.getInstance();
							int size = acsf.getCloudStorageConfigSize();
							if (size > 0) {
								Set<String> uniqcodes = acsf.getAllStorageUniqcode();
								Iterator<String> iterator = uniqcodes.iterator();
								while (iterator.hasNext()) {
									String uniqcode = iterator.next();
									acsf.getDownloadImp(uniqcode).deleteExtendAtrr(filevo,
											getUserObj());
								}
							}

							// The row is removed first. The file then leaves the "root" entry and
							// its parent folder's entry, so the status bar recount matches the
							// remaining files.
							getfiletablemodel().removeVO(row);
							getfiletablemodel().refreshTable();

							getTreenodefilecacheMap().get("root").remove(filevo);
							getTreenodefilecacheMap().get(filevo.getParentpath()).remove(filevo);
							refreshStatuBar();

						} catch (BusinessException ex) {
							// Only the log records a failure here; no dialog is shown.
							Logger.error(ex.getMessage(), ex);
						}

					}
				}
			});

			// 允许移动节点信息
			btnmove.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					getPatchInfoTable().setRowSelectionInterval(rowindex, rowindex);
					int row = getPatchInfoTable().getSelectedRow();
					NCFileVO filevo = (NCFileVO) getfiletablemodel().getVO(row);
					// [1] 执行移动业务事件校验
					if (actionContainer != null) {
						// A checker answering false stops the move before the dialog opens, while
						// a null answer or no checker lets it open.
						AbsAttachTableViewBtnBusiCheck checker = actionContainer
								.getAttachTableViewBtnBusiCheck(userObj, FileContentPanel.this,
										filevo);
						if (checker != null) {
							Boolean moveAble = checker.isAttachMoveAble();
							if (checker != null && moveAble != null && !moveAble.booleanValue()) {
								return;
							}
						}
					}

					FileMoveDialog fdlg = new FileMoveDialog(FileContentPanel.this);
					fdlg.showModal();

				}
			});

		}

	}

	private class BtnTableCellRender implements TableCellRenderer {

		public BtnTableCellRender() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			// Column 5 gets a fresh BtnPanel for the row, and column 1 a link button with the file
			// name that is disabled when showenable is false. Any other column gets null.
			if (column == colnumbtnpane) {
				BtnPanel bp = new BtnPanel(row);
				bp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				bp.setOpaque(true);

				if (isSelected) {
					bp.setBackground(table.getSelectionBackground());
				}

				return bp;

			} else if (column == colnumbtnbrow) {
				String strbtn = value == null ? "" : value.toString();
				HyperButton btn1 = new HyperButton(strbtn, strbtn);
				btn1.setEnabled(showenable);

				if (isSelected) {
					btn1.setOpaque(true);
					btn1.setBackground(table.getSelectionBackground());
				}

				btn1.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						JOptionPane.showMessageDialog(null, NCLangRes.getInstance()
								.getStrByID("sftemp", "FileContentPanel-0013"));
					}

				});
				return btn1;
			} else {
				return null;
			}
		}

	}

	private class BtnTableCellEditor extends DefaultCellEditor {

		private static final long serialVersionUID = 103249569489177021L;

		public BtnTableCellEditor(JCheckBox checkBox) {
			super(checkBox);
		}

		JLabel label = new JLabel();

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {

			// Selecting the edited row first lets the button listeners read the file through
			// getSelectedRow.
			table.setRowSelectionInterval(row, row);
			if (column == colnumbtnpane) {

				return new BtnPanel(row);
			} else if (column == colnumbtnbrow) {
				String strbtn = value == null ? "" : value.toString();
				HyperButton btn1 = new HyperButton(strbtn, strbtn);
				btn1.setEnabled(showenable);
				btn1.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						int row = getPatchInfoTable().getSelectedRow();
						NCFileVO file = (NCFileVO) getfiletablemodel().getVO(row);

						// [1] 执行展示附件业务事件校验
						if (actionContainer != null) {
							AbsAttachTableViewBtnBusiCheck checker = actionContainer
									.getAttachTableViewBtnBusiCheck(userObj, FileContentPanel.this,
											file);
							if (checker != null) {
								Boolean viewAble = checker.isAttachViewAble();
								if (viewAble != null && !viewAble.booleanValue()) {
									return;
								}
							}
						}

						String dsName = WorkbenchEnvironment.getInstance().getLoginBusiCenter()
								.getDataSourceName();
						try {
							IFileSystemService ser = NCLocator.getInstance()
									.lookup(IFileSystemService.class);
							// The server's browse count is raised first. The local count goes up
							// by one but is held at Integer.MAX_VALUE so it never wraps: 5 becomes
							// 6, and Integer.MAX_VALUE stays as it is.
							ser.updateBrowseTimes(file.getFullPath());

							// 最大值以上，
							int size = 0;
							if (file.getScantimes() == Integer.MAX_VALUE) {
								size = file.getScantimes();
							} else {
								size = file.getScantimes() + 1;
							}
							file.setScantimes(size);
							if (file.getFiletype() != null
									&& file.getFiletype().equalsIgnoreCase(FileTypeConst.URL)) {// 浏览器链接打开
								URL url = new URL(file.getPk_doc());

								// 弹出对话框，是否打开外网资源??
								List<String> list = null;
								list = getHostNameIP();
								if (!(IsStrInListIgnoreCase(url.getHost(), list))) {
									if (MessageDialog.showOkCancelDlg(
											FileContentPanel.this,
											NCLangRes.getInstance().getStrByID("sftemp",
													"FileContentPanel-0018"),
											NCLangRes.getInstance().getStrByID("sftemp",
													"FileContentPanel-0017")) == UIDialog.ID_OK) {
										ClientToolKit.showDocument(new URL(file.getPk_doc()),
												"_blank");
									}
								} else {
									ClientToolKit.showDocument(new URL(file.getPk_doc()), "_blank");
								}

							} else {
								// Other files open in the browser through the servlet client,
								// which is given the full path and the file time.
								FileManageServletClient.showFileInWeb(dsName, file.getFullPath(),
										Long.valueOf(file.getTime()));
							}

						} catch (Exception e1) {
							// Any failure, whether from the server, a malformed URL or the browser
							// call, shows a fixed message instead of the exception text.
							MessageDialog.showErrorDlg(FileContentPanel.this, NCLangRes
									.getInstance().getStrByID("sftemp", "PasteAttachAction-0001"),
									NCLangRes.getInstance()
											.getStrByID("sftemp", "FileContentPanel-0014"));
							Logger.error(e1);
						}

					}
				});
				return btn1;
			}

			// Only columns 1 and 5 are editable in the model, so other columns do not normally
			// reach this point; the label just shows the value.
			label.setText(value == null ? "" : value.toString());
			return label;
		}

		@Override
		public void addCellEditorListener(CellEditorListener l) {
			super.addCellEditorListener(l);
		}

		@Override
		public void cancelCellEditing() {
			super.cancelCellEditing();
		}

		@Override
		public Object getCellEditorValue() {
			// The value handed back when editing stops is always an empty string; the buttons act
			// through their listeners instead.
			return "";
		}

		@Override
		public boolean isCellEditable(EventObject anEvent) {
			return super.isCellEditable(anEvent);
		}

		@Override
		public void removeCellEditorListener(CellEditorListener l) {
			super.removeCellEditorListener(l);
		}

		@Override
		public boolean shouldSelectCell(EventObject anEvent) {
			return super.shouldSelectCell(anEvent);
		}

		@Override
		public boolean stopCellEditing() {
			return super.stopCellEditing();
		}
	}

	public boolean CheckTheSameFileName(NCFileNode node, String filename) {
		// Looks only in the cached list for the node's full path, and an absent entry means no
		// clash. The path is joined with one slash and compared ignoring case, so folder dir1/docs
		// with name A.TXT matches a cached dir1/docs/a.txt. On a clash the error naming the file
		// is shown and true is returned.
		String nodepath = node.getFullPath();

		String combinepath = nodepath;
		if (!(nodepath.endsWith("/"))) {
			combinepath += "/";
		}
		Collection<NCFileVO> cltvo = getTreenodefilecacheMap().get(nodepath);
		if (cltvo != null) {
			for (NCFileVO filevo : cltvo) {
				// 数据库存放不区分大小写，所以这里也不区分了。。
				if (filevo.getFullPath().equalsIgnoreCase(combinepath + filename)) {
					MessageDialog
							.showErrorDlg(
									FileContentPanel.this,
									NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),
									NCLangRes.getInstance().getStrByID("sftemp",
											"FileContentPanel-0015", null,
											new String[] { filename }));
					return true;
				}
			}
		}

		return false;
	}

	/*
	 * 检查指定目录下，是否存在相同的目录名称
	 */
	public boolean CheckTheSameFolderName(TreeNode node, String foldername) {

		// Compares trimmed names, ignoring case, with each direct child's toString, so " Docs "
		// clashes with docs; deeper folders are not checked. The error message takes the folder
		// name as its argument.
		for (int noden = 0; noden < node.getChildCount(); noden++) {

			TreeNode subnode = node.getChildAt(noden);
			if (foldername.trim().equalsIgnoreCase(subnode.toString().trim())) {
				MessageDialog
						.showErrorDlg(
								FileContentPanel.this,
								NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),
								NCLangRes.getInstance().getStrByID("sfbase", "FileManageUI-000000",
										null, new String[] { foldername }));
				return true;
			}
		}

		return false;
	}

	/**
	 * 得到树结点的子路径数组
	 *
	 * @param node
	 * @return
	 */
	protected TreeNode[] getTreePath(TreeNode node) {
		// Walks the parents up to rootNode and then puts rootNode in front, so the array always
		// starts with the root; docs/2020 under the root gives [root, docs, 2020]. A node outside
		// the root's tree gives its whole ancestor chain with rootNode prepended.
		List<TreeNode> list = new ArrayList<TreeNode>();
		TreeNode temp = node;
		// 生成路径
		while ((temp != null) && (!temp.equals(rootNode))) {
			list.add(0, temp);
			temp = temp.getParent();
		}

		list.add(0, rootNode);

		return list.toArray(new TreeNode[0]);
	}

	/**
	 * 转换树结点路径为string
	 *
	 * @param nodes
	 *            树节点数组
	 * @return
	 */
	private String convertTreePathToString(TreeNode[] nodes) {
		StringBuilder sb = new StringBuilder();

		int count = (nodes == null ? 0 : nodes.length);

		int index = 0;

		// Starting at 1 drops the root, and the remaining names are joined with "/". [root, docs,
		// 2020] gives docs/2020, while a null or one-element array gives an empty string.
		index = 1;

		for (int i = index; i < count; i++) {
			if (sb.length() > 0) {
				sb.append("/");
			}
			sb.append(nodes[i]);
		}
		return sb.toString();
	}

	/**
	 * 把新上传的文件节点转换为NCFileVO，并刷新界面
	 *
	 * @param vo
	 *            父文件夹节点
	 * @param voservice
	 *            新上传的文件节点
	 */
	protected void nodeToFileVO(NCFileNode vo, NCFileNode voservice) {

		NCFileVO newfilevo = new NCFileVO();
		// 设置路径
		String newpath = "";
		// Exactly one slash joins the parent path and the name from voservice: parent dir1/docs
		// and a.txt give dir1/docs/a.txt. A parent that already ends in / does not get a second
		// slash.
		if (vo.getFullPath().endsWith("/")) {
			newpath = vo.getFullPath();
		} else {
			newpath = vo.getFullPath() + "/";

		}
		newfilevo.setPath(newpath + voservice.getFullPath());
		// 设置创建者
		newfilevo.setCreator(voservice.getCreator());
		// 设置创建时间
		newfilevo.setTime(voservice.getTime());
		// 设置创建文件大小
		newfilevo.setFileLen(voservice.getFileLen());
		// 设置文件类型
		newfilevo.setFiletype(FileTypeConst.getFileTypeByFileName(voservice.getFullPath()));

		// refreshUI adds the file to the caches and redraws the view; no server call happens here.
		refreshUI(vo, newfilevo);
	}

	/**
	 * 同nodeToFileVO，并带上附件的存储信息
	 *
	 * @param vo
	 *            父文件夹节点
	 * @param voservice
	 *            新上传的文件节点
	 * @param attach
	 *            附件存储信息
	 */
	protected void nodeToFileVOnew(NCFileNode vo, NCFileNode voservice, NCFileVO attach) {

		NCFileVO newfilevo = new NCFileVO();
		// 设置路径
		String newpath = "";
		if (vo.getFullPath().endsWith("/")) {
			newpath = vo.getFullPath();
		} else {
			newpath = vo.getFullPath() + "/";

		}
		newfilevo.setPath(newpath + voservice.getFullPath());
		// 设置创建者
		newfilevo.setCreator(voservice.getCreator());
		// 设置创建时间
		newfilevo.setTime(voservice.getTime());
		// 设置创建文件大小
		newfilevo.setFileLen(voservice.getFileLen());
		// 设置文件类型
		newfilevo.setFiletype(FileTypeConst.getFileTypeByFileName(voservice.getFullPath()));

		// Path, creator, time, size and type are set as in nodeToFileVO. The storage code, pk_doc
		// and pk come from attach, and the download and delete buttons use them to decide where
		// the file lives.
		newfilevo.setIsdoc(attach.getIsdoc());
		newfilevo.setPk_doc(attach.getPk_doc());
		newfilevo.setPk(attach.getPk());
		refreshUI(vo, newfilevo);
	}

	/**
	 * 拖动，粘贴，本地操作打开树结点后，刷新功能
	 *
	 * @param parentfoldernode
	 *            父文件夹节点
	 * @param newfilevo
	 *            新增的文件
	 */
	protected void refreshUI(NCFileNode parentfoldernode, NCFileVO newfilevo) {
		// 添加附件到父节点的集合中
		ArrayList<NCFileVO> arr = new ArrayList<NCFileVO>();
		// A new list replaces the cached one instead of changing it in place. The file is appended
		// at the end, so it is not placed by time like the lists built by toCache.
		if (getTreenodefilecacheMap().get(parentfoldernode.getFullPath()) != null) {
			arr.addAll(getTreenodefilecacheMap().get(parentfoldernode.getFullPath()));
		}
		arr.add(newfilevo);
		// The node's file map also gets the file, keyed by its full path, so a later toCache or
		// folder delete sees it.
		parentfoldernode.getFilemap().put(newfilevo.getFullPath(), newfilevo);
		getTreenodefilecacheMap().put(parentfoldernode.getFullPath(), arr);

		// 同步更新根结点缓存
		ArrayList<NCFileVO> arrroot = new ArrayList<NCFileVO>();
		// Every new file also goes into the "root" entry, which feeds the root view and the status
		// bar.
		if (getTreenodefilecacheMap().get("root") != null) {
			arrroot.addAll(getTreenodefilecacheMap().get("root"));
		}
		arrroot.add(newfilevo);
		getTreenodefilecacheMap().put("root", arrroot);

		// For a file added to the root folder, matched ignoring case, the list shown becomes the
		// whole "root" entry.
		if (parentfoldernode.getFullPath().equalsIgnoreCase(rootDirStr)) {
			arr = (ArrayList<NCFileVO>) getTreenodefilecacheMap().get("root");
		}

		// 更新到当前显示主界面
		// 是否在该页面，直接更新界面。
		if (PAGE_STATE == BROWSELISTTABLE_STATE) {
			// In list mode the table is rebuilt directly from that list. Other modes redraw
			// through refreshUIbyClickTree, which uses the current tree selection instead of
			// parentfoldernode.
			getfiletablemodel().clearTable();
			getfiletablemodel().addVO(arr.toArray(new NCFileVO[0]));
		} else {
			refreshUIbyClickTree();
		}
		// 更新底部状态条
		refreshStatuBar();
	}

	// 权限控制

	private boolean uploadenable = true;

	private boolean downloadenable = true;

	/**
	 * Also read by refreshUIbyClickTree and by every new BtnPanel, so a change affects folders
	 * selected and rows drawn afterwards.
	 */
	private boolean deleteenable = true;

	private boolean browseenable = true;

	private boolean renameenable = true;

	/**
	 * Read only when the name column's link buttons are built. initUI copies browseenable into it
	 * through setShowFileEnable.
	 */
	private boolean showenable = true;

	public void setUploadFileEnable(boolean validButton) {
		// Stores the flag and applies it to whichever upload buttons exist so far and to all five
		// upload actions.
		this.uploadenable = validButton;
		if (null != btngrpupload) {
			btngrpupload.getAction().setEnabled(validButton);
		}
		if (btnupload != null) {
			btnupload.setEnabled(validButton);
		}

		this.uploadAction.setEnabled(validButton);
		this.uprefaction.setEnabled(validButton);
		this.gpyaction.setEnabled(validButton);
		this.pasteaction.setEnabled(validButton);
		this.uploadurlaction.setEnabled(validButton);

	}

	public void setCreateNewFolderEnable(boolean validButton) {

		// Unlike the other setters, this one stores no flag, and initUI never calls it, so both
		// create actions start enabled.
		getNewfolderaction().setEnabled(validButton);
		getNewfolderPopAction().setEnabled(validButton);
	}

	public void setDeleteNodeEnable(boolean validButton) {

		// The flag is saved last. refreshUIbyClickTree reads it again and keeps the toolbar action
		// off while the root is selected.
		getDelfolderaction().setEnabled(validButton);
		getDelfolderPopAction().setEnabled(validButton);
		this.deleteenable = validButton;
	}

	public void setDownloadFileEnable(boolean validButton) {
		// Only row buttons built afterwards see the new value, because each BtnPanel reads the
		// flag when it is made.
		this.downloadenable = validButton;
	}

	public void setShowFileEnable(boolean validButton) {
		this.showenable = validButton;
	}

	public void setRenameNodeEnable(boolean validButton) {
		this.renameenable = validButton;
		getRenamefolderaction().setEnabled(validButton);
		getRenamefolderPopAction().setEnabled(validButton);
		// Turning tree editing off is what blocks in-place renaming, because renaming runs through
		// the cell editor.
		getPatchTree().setEditable(validButton);
	}

	public void setBilltypeComBoxEnable(boolean validButton) {
		getComboxbilltype().setVisible(validButton);
	}

	public void setBilltypeComBoxData(Map<String, String> map) {
		// Replaces the box's items with one ItemObj per map entry, built from the key and the
		// value. The order follows the map's iteration order, and itemlist is not updated.
		getComboxbilltype().removeAllItems();
		ItemObj item;

		for (String disname : map.keySet()) {
			item = new ItemObj(disname, map.get(disname));
			getComboxbilltype().addItem(item);
		}

	}

	/*
	 * function: 获取本机及指定的主机名、 和所有的ip地址
	 */
	public List<String> getHostNameIP() {
		List<String> list = new ArrayList<String>();
		// 获取本机hostName
		String hostname = null;
		try {
			InetAddress addr = InetAddress.getLocalHost();
			hostname = addr.getHostName();
		} catch (UnknownHostException e) {
			Logger.error(e);
		}

		// The loopback address and name are always in the list, even when the host name cannot be
		// resolved.
		list.add("127.0.0.1");
		list.add("localhost");

		if (hostname != null) {
			list.add(hostname);
			String[] arrip = getAllLocalHostIP(hostname);
			if (arrip != null) {
				list.addAll(Arrays.asList(arrip));
			}
		}

		return list;
	}

	/*
	 * function: 获取指定主机名的所有ip地址 ( hostname:主机名 ) return:注意是数组
	 */
	public String[] getAllLocalHostIP(String hostName) {
		String[] ret = null;
		try {
			// An empty name gives null without a lookup, and any lookup failure also gives null,
			// which getHostNameIP checks for.
			if (hostName.length() > 0) {
				InetAddress[] addrs = InetAddress.getAllByName(hostName);

				if (addrs.length > 0) {
					ret = new String[addrs.length];
					for (int i = 0; i < addrs.length; i++) {
						ret[i] = addrs[i].getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			ret = null;
		}
		return ret;
	}

	/*
	 * function:判断字符串是否包含在List字符数组中，忽略大小写
	 */
	public boolean IsStrInListIgnoreCase(String str, List<String> list) {
		boolean flag = false;

		// A null string or a null list gives false; otherwise the result is true on the first
		// match that ignores case.
		if (str == null || list == null) {
			return flag;
		}

		for (String s : list) {
			if (s.equalsIgnoreCase(str)) {
				flag = true;
				break;
			}
		}

		return flag;
	}

}
