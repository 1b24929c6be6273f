/*
 * Shows a server-side file directory as a tree table inside a Swing panel, with toolbar and
 * popup-menu actions to create folders, delete, upload, download, refresh, view and rename nodes.
 * constructTree asks IFileSystemService for the node tree under rootDirStr, picks the node whose
 * full path matches, and makes it the model root. Each action first returns if rootNode is null,
 * then works on the current selection. It calls the service or FileManageServletClient, and on
 * success it patches the model in place with insertNodeIntoParent or removeNodeFromParent rather
 * than rebuilding. The actions are created lazily and shared by the toolbar and the popup menu.
 */
package nc.ui.pub.filesystem;

import com.sun.java.swing.plaf.windows.WindowsToolBarSeparatorUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.FileSystemUtil;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.sfbase.client.ClientToolKit;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIDialogFactory;
import nc.ui.pub.filesystem.treetable.CTreeTable;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * The restriction warning is suppressed because the toolbar separator uses the internal com.sun
 * WindowsToolBarSeparatorUI class.
 */
@Deprecated
@SuppressWarnings("restriction")
public class FileManageTreeTableUI extends JPanel {
	private static final long serialVersionUID = -2269771697062506234L;

	/**
	 * Used when no root-name renderer has been set; it returns the stored root name unchanged.
	 */
	private class DefaultFileNameRender implements IRootNodeNameRender {

		@Override
		public String getDisplayName(String name) {
			return name;
		}
	}

	/**
	 * Draws NCFileNode rows: files get an icon chosen by extension, the root gets its own icon and
	 * a display name from getRootNodeNameRender(), and other folders keep the default renderer's
	 * icon and text.
	 */
	private class CTreeCellRender extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = -8004831268687492791L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			Component comp = super.getTreeCellRendererComponent(tree, value,
					sel, expanded, leaf, row, hasFocus);
			// Values that are not NCFileNode instances are left exactly as the superclass rendered
			// them.
			if ((value != null) && (value instanceof NCFileNode)) {
				NCFileNode node = (NCFileNode) value;
				JLabel lbl = (JLabel) comp;
				Icon icon = null;
				// A node that does not allow children is treated as a file; the model is set to
				// ask allowsChildren, so this flag, not the child count, separates files from
				// empty folders.
				if (!node.getAllowsChildren()) {// 文件
					String name = node.getName();
					int index = name.lastIndexOf(".");
					if (index != -1) {
						// The text after the last dot is lower-cased, so "Report.v2.PDF" looks up
						// images/filesystem/pdf.png.
						String ext = name.substring(index + 1).toLowerCase();
						icon = ClientToolKit.loadImageIcon("images/filesystem/"
								+ ext + ".png");
					} else {
						icon = ClientToolKit
								.loadImageIcon("images/filesystem/default.png");
					}
				} else if (node.equals(rootNode)) {
					icon = ClientToolKit
							.loadImageIcon("images/filesystem/root.png");
				}
				// When no icon was chosen, or loading gave null, the icon the superclass set stays
				// in place.
				if (icon != null)
					lbl.setIcon(icon);
				// Only the root's label text is replaced, so a custom IRootNodeNameRender can show
				// a friendly name instead of the raw directory name.
				if (node.equals(rootNode)) {
					String displayName = getRootNodeNameRender()
							.getDisplayName(node.getName());
					lbl.setText(displayName);
				}
			}
			return comp;
		}
	}

	private class CreateFolderAction extends AbstractAction {
		private static final long serialVersionUID = 8586968483409225741L;

		@Override
		public void actionPerformed(ActionEvent e) {
			// With no root, the tree is empty and there is nothing to create under.
			if (rootNode == null)
				return;
			// With nothing selected, the new folder goes directly under the root.
			TreePath path = getFileManageTT().getSelectionPath();
			if (path == null) {
				path = new TreePath(rootNode.getPath());
			}
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			// The parent path stays "" when the node is a plain DefaultMutableTreeNode rather than
			// an NCFileNode.
			String pPath = "";
			if (node instanceof NCFileNode) {
				pPath = ((NCFileNode) node).getFullPath();
			}
			// Folders can only be created inside a directory node, so a selected file is rejected
			// with an error dialog.
			if (!node.getAllowsChildren()) {// 文件
				MessageDialog.showErrorDlg(
						FileManageTreeTableUI.this,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000000")/* 错误 */,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000004")/* 当前选中节点不是目录。 */
				);
			} else {
				String str = (String) MessageDialog.showInputDlg(
						FileManageTreeTableUI.this,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000005")/* 新建目录 */,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000006")/* 目录名称 */, "newfolder");
				// Cancelling the input dialog (null) or entering an empty name does nothing.
				if (str != null && str.length() > 0) {
					try {
						IFileSystemService service = NCLocator
								.getInstance().lookup(
										IFileSystemService.class);
						// The server creates the folder under the login user's id, and the
						// returned node is appended as the parent's last child, so the tree
						// updates without a full refresh. Any exception is logged and its message
						// shown, leaving the tree unchanged.
						NCFileNode newNode = service
								.createNewFileNode(
										pPath,
										str,
										WorkbenchEnvironment.getInstance()
												.getLoginUser().getCuserid());
						// 刷新树
						getFileManageTT().insertNodeIntoParent(newNode, node,
								node.getChildCount());
					} catch (Exception ex) {
						Logger.error(ex.getMessage(), ex);
						MessageDialog.showErrorDlg(
								FileManageTreeTableUI.this,
								NCLangRes.getInstance().getStrByID("pc",
										"FileManageUI-000000")/* 错误 */,
								ex.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Deletes every selected node except the root in a single service call, after a confirmation
	 * that lists each node's path.
	 */
	private class DeleteNCFileNodeAction extends AbstractAction {
		private static final long serialVersionUID = 480062171698567464L;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (rootNode == null)
				return;
			TreePath[] paths = getFileManageTT().getSelectionPaths();
			if (paths == null || paths.length == 0)
				return;
			List<String> nodePathsList = new ArrayList<String>();
			List<DefaultMutableTreeNode> nodeList = new ArrayList<DefaultMutableTreeNode>();
			// The root is skipped silently even when selected, and only NCFileNode entries are
			// collected, so nodePathsList and nodeList stay index-aligned.
			for (int i = 0; i < paths.length; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i]
						.getLastPathComponent();
				if (node.equals(rootNode))
					continue;
				if (node instanceof NCFileNode) {
					String nodePath = ((NCFileNode) node).getFullPath();
					nodePathsList.add(nodePath);
					nodeList.add(node);
				}
			}
			// If the selection held only the root or non-NCFileNode nodes, no dialog is shown.
			if (nodePathsList.size() > 0) {
				try {
					IFileSystemService service = NCLocator
							.getInstance().lookup(
									IFileSystemService.class);
					// 获取当前要删除的树节点的路径
					StringBuilder sb = new StringBuilder(NCLangRes
							.getInstance().getStrByID("sfbase",
									"FileManageTreeTableUI-000000")/*
																	 * 您确认删除以下节点吗？
																	 * \r\n
																	 */);
					// Each line of the confirmation text is the node's path from the root, built
					// by getTreePath and joined by convertTreePathToString, for example
					// "docs/a.txt".
					for (int i = 0; i < nodeList.size(); i++) {
						TreeNode[] nodes = getTreePath(nodeList.get(i));
						sb.append(convertTreePathToString(nodes)).append(
								"\r\n");
					}
					// A return value of 1 from the OK/Cancel dialog is treated as confirmation;
					// any other result leaves everything untouched.
					if (MessageDialog
							.showOkCancelDlg(
									FileManageTreeTableUI.this,
									NCLangRes.getInstance().getStrByID("pc",
											"FileManageUI-000007")/* 删除确认 */, sb
											.toString()) == 1) {// 确认删除
						// Tree nodes are removed only after the service call returns, so a
						// BusinessException leaves the tree as it was; it is logged and shown.
						service.deleteNCFileNodes(nodePathsList
								.toArray(new String[0]));
						for (int i = 0; i < nodeList.size(); i++) {
							DefaultMutableTreeNode tempNode = nodeList.get(i);
							getFileManageTT().removeNodeFromParent(tempNode);
						}
					}
				} catch (BusinessException ex) {
					Logger.error(ex.getMessage(), ex);
					MessageDialog.showErrorDlg(FileManageTreeTableUI.this, NCLangRes
							.getInstance().getStrByID("pc", "FileManageUI-000000"), ex.getMessage());
				}
			}
		}
	}

	/**
	 * Uploads one local file chosen in a file dialog into the selected directory, or into the root
	 * when nothing is selected, and inserts the returned node into the tree.
	 */
	private class UploadFileAction extends AbstractAction {
		private static final long serialVersionUID = 2336027794934776723L;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (rootNode == null)
				return;
			// Same target rule as folder creation: the selection if there is one, otherwise the
			// root.
			TreePath path = getFileManageTT().getSelectionPath();
			if (path == null) {
				path = new TreePath(rootNode.getPath());
			}
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			if (!node.getAllowsChildren()) {// 文件
				MessageDialog.showErrorDlg(
						FileManageTreeTableUI.this,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000000")/* 错误 */,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000008")
				);
				return;
			}
			// The file dialog opens only after the target has been checked to be a directory, so a
			// wrong selection never prompts for a file.
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(FileManageTreeTableUI.this) == JFileChooser.APPROVE_OPTION) {
				String pPath = "";
				if (node instanceof NCFileNode) {
					pPath = ((NCFileNode) node).getFullPath();
				}
				File file = chooser.getSelectedFile();
				// 获取当前的数据源名字
				String dsName = WorkbenchEnvironment.getInstance()
						.getLoginBusiCenter().getDataSourceName();
				String fileName = file.getName();
				String creator = WorkbenchEnvironment.getInstance()
						.getLoginUser().getCuserid();
				FileInputStream input = null;
				try {
					input = new FileInputStream(file);
					// The upload sends the current data source name, the target directory path,
					// the file name, the stream, the login user's id as creator and the file
					// length in bytes.
					NCFileNode newNode = FileManageServletClient.uploadFile(
							dsName, pPath, fileName, input, creator,
							file.length());
					// A null result inserts nothing. For an NCFileNode parent, findIndex supplies
					// the position, so the new node lands where the parent orders it rather than
					// always at the end.
					if (newNode != null) {
						int index = node.getChildCount();
						if (node instanceof NCFileNode)
							index = ((NCFileNode) node).findIndex(newNode);
						getFileManageTT().insertNodeIntoParent(newNode, node,
								index);
					}
				} catch (Exception ex) {
					Logger.error(ex.getMessage(), ex);
					MessageDialog.showErrorDlg(
							FileManageTreeTableUI.this,
							NCLangRes.getInstance().getStrByID("pc",
									"FileManageUI-000000")/* 错误 */,
							ex.getMessage());
				} finally {
					// The input stream is closed on every path, and errors from close are ignored
					// so they cannot hide the upload result.
					try {
						if (input != null)
							input.close();
					} catch (Exception ex) {

					}
				}
			}
		}
	}

	/**
	 * Saves the selected file node to a local file chosen in a save dialog, streaming its content
	 * from FileManageServletClient.
	 */
	private class DownLoadFileAction extends AbstractAction {
		private static final long serialVersionUID = -2148614538083746599L;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (rootNode == null)
				return;
			// Unlike create and upload, download needs an explicit selection and does nothing
			// without one.
			TreePath treePath = getFileManageTT().getSelectionPath();
			if (treePath == null)
				return;
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
					.getLastPathComponent();
			if (node.getAllowsChildren()) {// 目录
				MessageDialog.showErrorDlg(
						FileManageTreeTableUI.this,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000000")/* 错误 */,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000009")/* 下载节点必须是文件。 */
				);
				return;
			}
			if (node instanceof NCFileNode) {
				String path = ((NCFileNode) node).getFullPath();
				String name = ((NCFileNode) node).getName();
				// defaultType keeps the leading dot, for example ".pdf", so it can be appended to
				// a bare file name as is.
				String defaultType = getFileType(name);
				JFileChooser chooser = new JFileChooser();
				chooser.setSelectedFile(new File(name));
				if (chooser.showSaveDialog(FileManageTreeTableUI.this) == JFileChooser.APPROVE_OPTION) {
					File file = chooser.getSelectedFile();
					// If the chosen name has no dot, the original extension is added: "report"
					// becomes "report.pdf". "report.v2" already has a dot and is used unchanged.
					if(!file.getName().contains(".") && defaultType != null){
						file = new File(file.getParent(), file.getName() + defaultType);
					}
					// 获取当前的数据源名字
					String dsName = WorkbenchEnvironment.getInstance()
							.getLoginBusiCenter().getDataSourceName();
					// The output stream is closed in finally whatever the download does, and close
					// errors are swallowed.
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						FileManageServletClient.downloadFile(dsName, path, fos);
					} catch (Exception ex) {
						Logger.error(ex.getMessage(), ex);
						MessageDialog.showErrorDlg(
								FileManageTreeTableUI.this,
								NCLangRes.getInstance().getStrByID("pc",
										"FileManageUI-000000")/* 错误 */,
								ex.getMessage());
					} finally {
						try {
							if (fos != null)
								fos.close();
						} catch (Exception ee) {
						}
					}
				}
			}
		}
		
		/**
		 * Returns everything from the last dot to the end ("a.b.TXT" gives ".TXT", case kept), or
		 * null for a null name or a name with no dot.
		 */
		private String getFileType(String name) {
			String type = null;
			if(name != null && name.contains("."))
				type = name.substring(name.lastIndexOf("."), name.length());
			return type;
		}
	}

	/**
	 * Rebuilds the whole tree from the server, dropping any in-place changes made since the last
	 * load.
	 */
	private class RefreshAction extends AbstractAction {
		private static final long serialVersionUID = -7401161189389362236L;

		@Override
		public void actionPerformed(ActionEvent e) {
			constructTree();
		}
	}

	/**
	 * Opens the selected file node through FileManageServletClient.showFileInWeb. It is also run
	 * by a double-click on a file row.
	 */
	private class ShowFileInWebAction extends AbstractAction {
		private static final long serialVersionUID = -5973794844705935313L;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (rootNode == null)
				return;
			TreePath treePath = getFileManageTT().getSelectionPath();
			if (treePath == null)
				return;
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath
					.getLastPathComponent();
			if (node.getAllowsChildren()) {// 目录
				MessageDialog.showErrorDlg(
						FileManageTreeTableUI.this,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000000")/* 错误 */,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000010")/* 查看节点不能是目录。 */
				);
				return;
			}
			// The path stays "" if the node is not an NCFileNode.
			String path = "";
			if (node instanceof NCFileNode) {
				path = ((NCFileNode) node).getFullPath();
			}
			// 获取当前的数据源名字
			String dsName = WorkbenchEnvironment.getInstance()
					.getLoginBusiCenter().getDataSourceName();
			try {
				// Failures are logged and shown.
				FileManageServletClient.showFileInWeb(dsName, path);
			} catch (Exception e1) {
				Logger.error(e1);
				MessageDialog.showErrorDlg(FileManageTreeTableUI.this, NCLangRes
						.getInstance().getStrByID("pc", "FileManageUI-000000"), e1.getMessage());
			}
		}
	}

	/**
	 * Starts in-place editing of the selected row's name cell; the root cannot be renamed.
	 */
	private class RenameTreeNodeAction extends AbstractAction {
		private static final long serialVersionUID = -5973794844705935313L;

		@Override
		public void actionPerformed(ActionEvent e) {
			if (rootNode == null)
				return;
			TreePath treePath = getFileManageTT().getSelectionPath();
			if (treePath == null)
				return;
			Object obj = treePath.getLastPathComponent();
			// The error dialog is parented to the tree table rather than to the panel.
			if (obj.equals(rootNode)) {
				MessageDialog.showErrorDlg(
						getFileManageTT(),
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000000")/* 错误 */,
						NCLangRes.getInstance().getStrByID("pc",
								"FileManageUI-000011")/* 根节点不能重命名。 */
				);
				return;
			}
			// Column 0 holds the tree and its node names, so editing starts there on the selected
			// row.
			int row = getFileManageTT().getSelectedRow();
			getFileManageTT().editCellAt(row, 0);
		}
	}

	/**
	 * Routes mouse events on the tree table: a click ends any name edit in progress, a left
	 * double-click views a file, and the platform popup trigger opens the action menu.
	 */
	private class CMouseHandler extends MouseInputAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// Stopping the editor first commits a pending rename before the click is handled
			// further.
			if (getFileManageTT().getCellEditor() != null)
				getFileManageTT().getCellEditor().stopCellEditing();
			// Only a left-button double-click opens a file; folders are ignored in
			// doDoubleClicked.
			if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
				doDoubleClicked(e);
			}
		}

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

	/**
	 * Held in the form returned by FileSystemUtil.validatePathString, since findNode compares it
	 * with getFullPath() using equals. A null value means no tree is shown.
	 */
	private String rootDirStr = null;// 根目录路径。
	/**
	 * Null when no root path is set or the server tree has no node with that exact full path;
	 * every action checks it first.
	 */
	private NCFileNode rootNode = null;// 根节点。
	private CTreeTable fileManageTT = null;// File Manage TreeTableDemo。
	private JToolBar toolBar = null;// 工具条。
	private JPopupMenu popMenu = null;// 弹出菜单。
	private JScrollPane scrollPane = null;// 滚动面板。
	private FileManageTreeTableModel fileManageTTModel = null;// File Manage
																// TreeTableDemo的模型。
	private CMouseHandler mouseHandler = new CMouseHandler();// 鼠标事件处理类。
	private CreateFolderAction createFolderAction = null;
	private DeleteNCFileNodeAction deleteNCFileNodeAction = null;
	private UploadFileAction uploadFileAction = null;
	private DownLoadFileAction downLoadFileAction = null;
	private RefreshAction refreshAction = null;
	private ShowFileInWebAction showFileInWebAction = null;
	private RenameTreeNodeAction renameTreeNodeAction = null;
	/**
	 * mouseHandler and treeCellRender are set at declaration so they already exist when
	 * initialize(), called from the constructor, builds the table and attaches them.
	 */
	private CTreeCellRender treeCellRender = new CTreeCellRender();
	/**
	 * Lazily defaults to DefaultFileNameRender in getRootNodeNameRender; read by the cell renderer
	 * on every paint of the root row.
	 */
	private IRootNodeNameRender rootNodeNameRender = null;// 根节点显示名称转换接口。

	/**
	 * This is the default constructor
	 */
	public FileManageTreeTableUI() {
		super();
		// With no root path, constructTree leaves the model empty until setRootDirStr is called.
		initialize();
	}

	public FileManageTreeTableUI(String rootDirStr) {
		super();
		initialize();
		// initialize() first builds an empty tree, and this call then loads the requested
		// directory from the server.
		setRootDirStr(rootDirStr);
	}

	/**
	 * A null argument keeps the previous root path but still rebuilds the tree, so it also serves
	 * as a reload.
	 */
	public void setRootDirStr(String dirStr) {
		if (dirStr != null) {
			rootDirStr = FileSystemUtil.validatePathString(dirStr);
		}
		constructTree();
	}

	/**
	 * Selects the row under the pointer before showing the menu, so the menu actions apply to what
	 * was right-clicked.
	 */
	public void showPopupMenu(MouseEvent e) {
		ArrayList<TreePath> list = new ArrayList<TreePath>();
		TreePath tp = getFileManageTT().getTree().getPathForLocation(e.getX(),
				e.getY());
		if (tp != null)
			list.add(tp);
		// With Ctrl held, the rows already selected are kept in addition to the one under the
		// pointer.
		if (e.isControlDown()) { // 获得已经选定的节点
			TreePath[] tps = getFileManageTT().getSelectionPaths();
			if (tps != null && tps.length > 0) {
				list.addAll(Arrays.asList(tps));
			}
		}
		// The built list replaces the whole selection; clicking empty space without Ctrl clears
		// it, so row-bound actions then return early.
		getFileManageTT().getTree()
				.setSelectionPaths(list.toArray(new TreePath[0]));
		getPopMenu().show(getFileManageTT(), e.getX(), e.getY());
	}

	/**
	 * 双击tree事件处理。
	 * 
	 * @param e
	 */
	public void doDoubleClicked(MouseEvent e) {
		// Only the clicked node's type is checked here, while the view action then acts on the
		// current selection path.
		TreePath selPath = getFileManageTT().getTree().getPathForLocation(
				e.getX(), e.getY());
		if (selPath != null) {
			Object obj = selPath.getLastPathComponent();
			if (obj instanceof NCFileNode) {// 类型转换
				NCFileNode node = (NCFileNode) obj;
				if (!node.isFolder()) {
					// The action ignores its event, so null is passed.
					getShowFileInWebAction().actionPerformed(null);
				}
			}
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The table sits in an inner scroll pane and the toolbar is the outer pane's column
		// header, which keeps it fixed above the scrolling rows.
		setLayout(new BorderLayout());
		JScrollPane sp = new JScrollPane(getFileManageTT());
		scrollPane = new JScrollPane(sp);
		scrollPane.setColumnHeaderView(getToolBar());
		add(scrollPane, BorderLayout.CENTER);
		// Editing is enabled by default, which also enables the rename action; callers can turn it
		// off with setTreeEditable(false).
		setTreeEditable(true);
		constructTree();
	}

	/**
	 * 计算树。
	 */
	private void constructTree() {
		// The fetched tree is filtered to the subtree whose full path equals rootDirStr, and that
		// node becomes the model root.
		try {
			if (rootDirStr != null) {
				IFileSystemService service = NCLocator
						.getInstance().lookup(
								IFileSystemService.class);
				// The service is given the login user's id and, as its name says, returns the tree
				// for the path, creating it as needed.
				NCFileNode node = service.getNCFileNodeTreeAndCreateAsNeed(
						rootDirStr, WorkbenchEnvironment.getInstance()
								.getLoginUser().getCuserid());
				rootNode = findNode(node, rootDirStr);// 按给定的路径找到相应的节点。
			} else {
				rootNode = null;
			}
			// nodeStructureChanged is fired after setRoot so the view reloads even if the new root
			// is the same object as before.
			getFileManageTTModel().setRoot(rootNode);
			getFileManageTTModel().nodeStructureChanged(rootNode);
		} catch (BusinessException e) {
			// A BusinessException is only logged, leaving the previous root and model as they were
			// and showing nothing to the user.
			Logger.error(e);
		}
	}

	/**
	 * Walks the tree level by level and returns the first node whose full path equals path
	 * exactly, or null if none does.
	 */
	static NCFileNode findNode(NCFileNode node, String path) {
		Enumeration<NCFileNode> enumer = node.breadthFirstEnumeration();
		NCFileNode retrNode = null;
		while (enumer.hasMoreElements()) {
			NCFileNode tempNode = enumer.nextElement();
			if (tempNode.getFullPath().equals(path)) {
				retrNode = tempNode;
				break;
			}
		}
		return retrNode;
	}

	private FileManageTreeTableModel getFileManageTTModel() {
		if (fileManageTTModel == null) {
			fileManageTTModel = new FileManageTreeTableModel(null);
			// Makes the model treat allowsChildren as the file/folder flag, so empty folders still
			// display as folders.
			fileManageTTModel.setAsksAllowsChildren(true);
		}
		return fileManageTTModel;
	}

	private CTreeTable getFileManageTT() {
		if (fileManageTT == null) {
			// The anonymous subclass centers every renderer that is a JLabel, which affects all
			// cells the table renders through getCellRenderer.
			fileManageTT = new CTreeTable(getFileManageTTModel()) {
				private static final long serialVersionUID = -1565952237728426492L;

				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					TableCellRenderer render = super
							.getCellRenderer(row, column);
					if (render != null && render instanceof JLabel)
						((JLabel) render).setHorizontalAlignment(JLabel.CENTER);
					return render;
				}
			};
			fileManageTT.addMouseListener(mouseHandler);
			fileManageTT.getTree().setCellRenderer(treeCellRender);
		}
		return fileManageTT;
	}

	/**
	 * Builds the node chain from rootNode down to node by walking parents and prepending each one.
	 * rootNode is always added first, even when the walk ends at null because node lies outside
	 * the current root.
	 */
	private TreeNode[] getTreePath(TreeNode node) {
		List<TreeNode> list = new ArrayList<TreeNode>();
		TreeNode temp = node;
		while (temp != null && !temp.equals(rootNode)) {
			list.add(0, temp);
			temp = temp.getParent();
		}
		list.add(0, rootNode);
		return list.toArray(new TreeNode[0]);
	}

	/**
	 * Joins node names with "/", skipping the first entry when the root row is hidden. For [root,
	 * docs, a.txt] with the root hidden, the result is "docs/a.txt".
	 */
	private String convertTreePathToString(TreeNode[] nodes) {
		StringBuilder sb = new StringBuilder();
		int count = nodes == null ? 0 : nodes.length;
		int index = 0;
		if (!getFileManageTT().getTree().isRootVisible())
			index = 1;
		for (int i = index; i < count; i++) {
			if (sb.length() > 0)
				sb.append("/");
			sb.append(nodes[i]);
		}
		return sb.toString();
	}

	/**
	 * Each Action added becomes a ToolBarButton through createActionComponent, and separators use
	 * the Windows separator look.
	 */
	private JToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar() {
				private static final long serialVersionUID = 3388557700603254117L;

				@Override
				protected JButton createActionComponent(Action a) {
					return new ToolBarButton(a);
				}

				@Override
				public void addSeparator(Dimension size) {
					JToolBar.Separator s = new JToolBar.Separator(size);
					s.setUI(new WindowsToolBarSeparatorUI());
					add(s);
				}
			};
			// The toolbar holds the same Action instances as the popup menu, so enabling or
			// disabling one affects both.
			toolBar.add(getCreatFolderAction());
			toolBar.add(getDeleteNCFileNodeAction());
			toolBar.addSeparator(new Dimension(3, 25));
			toolBar.add(getUploadFileAction());
			toolBar.add(getDownLoadFileAction());
			toolBar.addSeparator(new Dimension(3, 25));
			toolBar.add(getRefreshAction());
			toolBar.add(getShowFileInWebAction());
			toolBar.add(getRenameTreeNodeAction());
		}
		return toolBar;
	}

	/**
	 * Created once and reused; the name, tooltip and icon are set only on first creation.
	 */
	public final CreateFolderAction getCreatFolderAction() {
		if (createFolderAction == null) {
			createFolderAction = new CreateFolderAction();
			createFolderAction.putValue(Action.NAME, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000005")/* 新建目录 */);
			createFolderAction.putValue(Action.SHORT_DESCRIPTION, NCLangRes
					.getInstance().getStrByID("pc", "FileManageUI-000005")/* 新建目录 */);
			createFolderAction.putValue(
					Action.SMALL_ICON,
					ClientToolKit
							.loadImageIcon("images/filesystem/newfolder.png"));
		}
		return createFolderAction;
	}

	public final DeleteNCFileNodeAction getDeleteNCFileNodeAction() {
		if (deleteNCFileNodeAction == null) {
			deleteNCFileNodeAction = new DeleteNCFileNodeAction();
			deleteNCFileNodeAction.putValue(Action.NAME, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000012")/* 删除 */);
			deleteNCFileNodeAction.putValue(Action.SHORT_DESCRIPTION, NCLangRes
					.getInstance().getStrByID("pc", "FileManageUI-000012")/* 删除 */);
			deleteNCFileNodeAction.putValue(
					Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/delete.png"));
		}
		return deleteNCFileNodeAction;
	}

	public final UploadFileAction getUploadFileAction() {
		if (uploadFileAction == null) {
			uploadFileAction = new UploadFileAction();
			uploadFileAction.putValue(Action.NAME, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000013")/* 上传 */);
			uploadFileAction.putValue(Action.SHORT_DESCRIPTION, NCLangRes
					.getInstance().getStrByID("pc", "FileManageUI-000013")/* 上传 */);
			uploadFileAction.putValue(
					Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/upload.png"));
		}
		return uploadFileAction;
	}

	public final DownLoadFileAction getDownLoadFileAction() {
		if (downLoadFileAction == null) {
			downLoadFileAction = new DownLoadFileAction();
			downLoadFileAction.putValue(Action.NAME, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000014")/* 下载 */);
			downLoadFileAction.putValue(Action.SHORT_DESCRIPTION, NCLangRes
					.getInstance().getStrByID("pc", "FileManageUI-000014")/* 下载 */);
			downLoadFileAction
					.putValue(Action.SMALL_ICON, ClientToolKit
							.loadImageIcon("images/filesystem/download.png"));
		}
		return downLoadFileAction;
	}

	public final RefreshAction getRefreshAction() {
		if (refreshAction == null) {
			refreshAction = new RefreshAction();
			refreshAction.putValue(Action.NAME, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000015")/* 刷新 */);
			refreshAction.putValue(Action.SHORT_DESCRIPTION, NCLangRes
					.getInstance().getStrByID("pc", "FileManageUI-000015")/* 刷新 */);
			refreshAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/refresh.png"));
		}
		return refreshAction;
	}

	public final ShowFileInWebAction getShowFileInWebAction() {
		if (showFileInWebAction == null) {
			showFileInWebAction = new ShowFileInWebAction();
			showFileInWebAction.putValue(Action.NAME, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000016")/* 查看 */);
			showFileInWebAction.putValue(Action.SHORT_DESCRIPTION, NCLangRes
					.getInstance().getStrByID("pc", "FileManageUI-000016")/* 查看 */);
			showFileInWebAction.putValue(
					Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/view.png"));
		}
		return showFileInWebAction;
	}

	public final RenameTreeNodeAction getRenameTreeNodeAction() {
		if (renameTreeNodeAction == null) {
			renameTreeNodeAction = new RenameTreeNodeAction();
			renameTreeNodeAction.putValue(Action.NAME, NCLangRes.getInstance()
					.getStrByID("pc", "FileManageUI-000017")/* 重命名 */);
			renameTreeNodeAction.putValue(Action.SHORT_DESCRIPTION, NCLangRes
					.getInstance().getStrByID("pc", "FileManageUI-000017")/* 重命名 */);
			renameTreeNodeAction.putValue(
					Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/rename.png"));
			// Enabled according to the tree's editable flag; setTreeEditable later sets it again
			// from the model's editable setting.
			renameTreeNodeAction
					.setEnabled((getFileManageTT().getTree().isEditable()));
		}
		return renameTreeNodeAction;
	}

	/**
	 * Built once on first use, in the same order and grouping as the toolbar.
	 */
	private JPopupMenu getPopMenu() {
		if (popMenu == null) {
			popMenu = new JPopupMenu();
			popMenu.add(getCreatFolderAction());
			popMenu.add(getDeleteNCFileNodeAction());
			popMenu.addSeparator();
			popMenu.add(getUploadFileAction());
			popMenu.add(getDownLoadFileAction());
			popMenu.addSeparator();
			popMenu.add(getRefreshAction());
			popMenu.add(getShowFileInWebAction());
			popMenu.add(getRenameTreeNodeAction());
		}
		return popMenu;
	}

	/**
	 * Each of these setters changes the shared Action, so the toolbar button and the menu item
	 * change together.
	 */
	public void setCreateNewFolderEnable(boolean enable) {
		getCreatFolderAction().setEnabled(enable);
	}

	public void setDeleteNodeEnable(boolean enable) {
		getDeleteNCFileNodeAction().setEnabled(enable);
	}

	public void setUploadFileEnable(boolean enable) {
		getUploadFileAction().setEnabled(enable);
	}

	public void setDownloadFileEnable(boolean enable) {
		getDownLoadFileAction().setEnabled(enable);
	}

	public void setRefreshEnable(boolean enable) {
		getRefreshAction().setEnabled(enable);
	}

	public void setShowFileEnable(boolean enable) {
		getShowFileInWebAction().setEnabled(enable);
	}

	public void setTreeRootVisible(boolean visible) {
		getFileManageTT().getTree().setRootVisible(visible);
	}

	/**
	 * Hiding the toolbar also removes it from the column header, so it leaves no empty strip;
	 * showing it puts it back.
	 */
	public void setToolBarVisible(boolean visible) {
		getToolBar().setVisible(visible);
		if (visible) {
			scrollPane.setColumnHeaderView(getToolBar());
		} else {
			scrollPane.setColumnHeaderView(null);
		}
	}

	/**
	 * Model editability and the rename action are kept in step, so rename is available only when
	 * names can be edited.
	 */
	public void setTreeEditable(boolean editable) {
		getFileManageTTModel().setEditable(editable);
		getRenameTreeNodeAction().setEnabled(editable);// 重命名按钮设置可用/禁用状态。
	}

	/**
	 * 将当前界面显示到对话框中。
	 */
	public static void showInDlg(Container parent, String title, String rootPath) {
		// Opens a resizable modal dialog of 800 by 700 holding a FileManageUI for rootPath. Any
		// exception is only logged.
		try {
			UIDialog dlg = (UIDialog) UIDialogFactory.newDialogInstance(
					UIDialog.class, parent, new Object[] { title });
			dlg.getContentPane().setLayout(new BorderLayout());
			FileManageUI ui = new FileManageUI(rootPath);
			dlg.getContentPane().add(ui, BorderLayout.CENTER);
			dlg.setResizable(true);
			dlg.setSize(800, 700);
			dlg.showModal();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Uploads one chosen file to rootPath/subPath without any tree panel; the caller supplies the
	 * creator id, and no tree is refreshed.
	 */
	public static void uploadFile(Container parent, String rootPath,
			String subPath, String creator) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			// Backslashes become "/" and a separator is ensured: "C:\docs" with subPath "a\b"
			// gives "C:/docs/a/b", and "root/" with a null subPath stays "root/".
			String pPath = rootPath.replace('\\', '/');
			if (!pPath.endsWith("/"))
				pPath += "/";
			if (subPath != null)
				pPath += subPath.replace('\\', '/');
			File file = chooser.getSelectedFile();
			// 获取当前的数据源名字
			String dsName = WorkbenchEnvironment.getInstance()
					.getLoginBusiCenter().getDataSourceName();
			String fileName = file.getName();
			FileInputStream input = null;
			try {
				input = new FileInputStream(file);
				FileManageServletClient.uploadFile(dsName, pPath, fileName,
						input, creator, file.length());
			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
				MessageDialog
						.showErrorDlg(
								parent,
								NCLangRes.getInstance().getStrByID("pc",
										"FileManageUI-000000")/* 错误 */,
								ex.getMessage());
			} finally {
				try {
					if (input != null)
						input.close();
				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * Never returns null; on first call it falls back to the identity renderer.
	 */
	public IRootNodeNameRender getRootNodeNameRender() {
		if (rootNodeNameRender == null) {
			rootNodeNameRender = new DefaultFileNameRender();
		}
		return rootNodeNameRender;
	}

	/**
	 * A null argument installs a new default renderer instead of clearing the field.
	 */
	public void setRootNodeNameRender(IRootNodeNameRender rootNodeNameRender) {
		if (rootNodeNameRender == null)
			rootNodeNameRender = new DefaultFileNameRender();
		IRootNodeNameRender old = this.rootNodeNameRender;
		this.rootNodeNameRender = rootNodeNameRender;
		// DefaultFileNameRender does not override equals, so it is compared by identity; the table
		// repaints only when the renderer object actually changes, refreshing the root label.
		if (!this.rootNodeNameRender.equals(old))
			getFileManageTT().repaint();
	}
	
	/**
	 * Turns the table grid lines on or off.
	 */
	public void setShowGrid(boolean showGrid){
		getFileManageTT().setShowGrid(showGrid);
	}

}
