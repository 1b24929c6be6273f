/*
 * Shows a file-management panel for a server-side directory tree and holds a full tree-based file
 * manager. The constructors and setRootDirStr place a FileContentPanel built on the root directory
 * in the centre, and the enable setters pass their flags to that panel. The tree part loads an
 * NCFileNode tree from IFileSystemService into a DefaultTreeModel rooted at rootNode, shown in a
 * UITree with a toolbar and a popup menu. Each action reads the tree selection, calls the service
 * or FileManageServletClient, then inserts or removes nodes in the model and reselects the result.
 * The static showInDlg and uploadFile helpers work without an instance.
 */
package nc.ui.pub.filesystem;

import com.sun.java.swing.plaf.windows.WindowsToolBarSeparatorUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.FileSystemUtil;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.funcnode.ui.action.SeparatorAction;
import nc.pub.filesystem.newui.FileContentPanel;
import nc.pub.filesystem.newui.FileManageTreeUI;
import nc.sfbase.client.ClientToolKit;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIRefPane;
import nc.ui.pub.beans.UITree;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.ItemObj;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * 文件管理主界面
 * 
 */
public class FileManageUI extends JPanel {
	
	/**
	 * Root directory path. It stays null until setRootDirStr sets it, and while it is null
	 * constructTree clears the tree root.
	 */
	private String rootDirStr = null;// 根目录
	/**
	 * The panel actually displayed in the centre. setRootDirStr replaces it, and the enable
	 * setters forward to whichever instance is current.
	 */
	private FileContentPanel filepanel;
	private static final long serialVersionUID = -2269771697062506234L;

	/**
	 * rootDirStr is still null at this point, so the content panel is built with a null root.
	 * Unlike the other constructor, no preferred size is set.
	 */
	public FileManageUI(){
		super();
		setLayout(new BorderLayout());
		filepanel=new FileContentPanel(rootDirStr);
		add(filepanel,BorderLayout.CENTER);
	}
	
	/**
	 * The parameter shadows the field, so the field rootDirStr stays null here. Only the content
	 * panel receives the path. The preferred size is fixed at 800 by 700.
	 */
	public FileManageUI(String rootDirStr){

		super();
		setLayout(new BorderLayout());
		filepanel=new FileContentPanel(rootDirStr);
		this.setPreferredSize(new Dimension(800, 700));
		add(filepanel,BorderLayout.CENTER);
	}
	
	/**
	 * 文件根节点中文字渲染类
	 */
	private class DefaultFileNameRender implements IRootNodeNameRender{

		@Override
		public String getDisplayName(String name) {
			return name;
		}
	}

	/**
	 * 格式树
	 * */
	private class CTreeUI extends FileManageTreeUI{
		public CTreeUI(){
			super();
		}
		
		/**
		 * Returns false when the path ends at rootNode, so the root can never be renamed in place.
		 * Every other path, including a null one, is handed to the base class.
		 */
		protected boolean startEditing(TreePath path,MouseEvent event){
			if(path!=null){
				Object obj=path.getLastPathComponent();
				if (obj.equals(rootNode)) {
					return false;
				}
			}
			return super.startEditing(path, event);
		}
	}
	
	/**
	 * Renderer that picks a leaf icon by file extension. For example, "Report.PDF" gives the
	 * extension "pdf" after lowercasing and loads images/filesystem/pdf.png, while a name with no
	 * dot gets default.png. The root node gets root.png and its text from getRootNodeNameRender.
	 * Folders other than the root keep the base renderer's icon.
	 */
	private class CTreeCellRender extends DefaultTreeCellRenderer{
		private static final long serialVersionUID = -8004831268687492791L;

		public Component getTreeCellRendererComponent(JTree tree, Object value,boolean sel, boolean expanded, boolean leaf, int row,boolean hasFocus) {
			Component comp = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if(value instanceof NCFileNode){
				NCFileNode node=(NCFileNode)value;
				JLabel lbl=(JLabel)comp;
				Icon icon=null;
				// Files and folders are told apart by getAllowsChildren, the same test the tree
				// model is set to use.
				if(!node.getAllowsChildren()){
					String name=node.getName();
					int index=name.lastIndexOf(".");
					if(index!=-1){
						String ext=name.substring(index+1).toLowerCase();
						icon=ClientToolKit.loadImageIcon("images/filesystem/"+ext+".png");
					}else{
						icon=ClientToolKit.loadImageIcon("images/filesystem/default.png");
					}
				}else if(node.equals(rootNode)){
					icon=ClientToolKit.loadImageIcon("images/filesystem/root.png");
				}
				// When no icon was chosen, as for a non-root folder, the icon set by super stays
				// on the label.
				if(icon!=null){
					lbl.setIcon(icon);
				}
				if(node.equals(rootNode)){
					String displayName=getRootNodeNameRender().getDisplayName(node.getName());
					lbl.setText(displayName);
				}
			}
			return comp;
		}
	}
	
	/**
	 * Editor that remembers the node being edited and turns the edited text into a server rename.
	 */
	private class CTreeCellEditor extends DefaultTreeCellEditor{
		/**
		 * The node last passed to getTreeCellEditorComponent; getCellEditorValue reads and changes
		 * it.
		 */
		private NCFileNode node=null;
		public CTreeCellEditor(JTree tree){
			// Uses the outer treeCellRender field, which is already set because the editor is only
			// built inside getFileManageTree.
			super(tree,treeCellRender);
		}
		
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
			if(value instanceof NCFileNode){
				node=(NCFileNode)value;
			}
			return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
		}
		
		/**
		 * Returns the text the tree stores for the node. It returns the new name only when the
		 * server rename returns true. It returns the old name for a name containing a separator,
		 * for a blank name, for an unchanged path, for a failed rename and for a
		 * BusinessException. Text that is not a String, or an editor with no remembered node,
		 * passes through unchanged.
		 */
		public Object getCellEditorValue() {
			Object o=super.getCellEditorValue();
			if(o instanceof String && node!=null){
				String newValue=((String)o).trim();
				String oldValue=node.getName();
				String oldPath = node.getFullPath();
				// The user object is changed before newPath is read, so newPath is the path under
				// the new name. Each early return below hands back oldValue, and the value
				// returned is what the tree writes back onto the node.
				node.setUserObject(newValue);
				String newPath = node.getFullPath();
				boolean b = false;
				try {
					// A name containing / or \ is rejected with an error dialog.
					if(newValue.indexOf("/")!=-1 || newValue.indexOf("\\")!=-1){
						MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000001"));
						return oldValue;
					}
					// A blank name is ignored silently. newValue is already trimmed, so "   "
					// counts as blank.
					if(newValue.trim().length()==0){
						return oldValue;
					}
					// The service is called only when the path actually differs. An unchanged name
					// leaves b false, and oldValue comes back with the same text.
					if(!oldPath.equals(newPath))	{
						IFileSystemService service=NCLocator.getInstance().lookup(IFileSystemService.class);
						b = service.rename(oldPath, newPath);
						if(!b){
							MessageDialog.showHintDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000002"),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000003"));
						}
					}
				} catch (BusinessException e) {
					Logger.error(e);
					MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),e.getMessage());
				}
				// On failure, returning oldValue puts the original name back on the node, undoing
				// the setUserObject call made above.
				return (b?newValue:oldValue);
			}
			return o;
		}

		/**
		 * Takes the editing icon from this tree's renderer, with focus passed as false, so the
		 * edited cell shows the same extension-based icon as the displayed one.
		 */
		protected void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
			super.determineOffset(tree, value, isSelected, expanded, leaf, row);
			if (renderer != null) {
				editingIcon=((JLabel)(renderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, false))).getIcon();
			}
		}
	}

	/**
	 * 新建文件夹
	 * */
	private class CreateFolderAction extends AbstractAction{
		private static final long serialVersionUID = 8586968483409225741L;

		public void actionPerformed(ActionEvent e) {
			if(rootNode==null){
				return;
			}
			TreePath path=getFileManageTree().getSelectionPath();
			if(path==null){
				path=new TreePath(rootNode.getPath());
			}
			DefaultMutableTreeNode node=(DefaultMutableTreeNode)path.getLastPathComponent();
			// pPath stays empty when the target is not an NCFileNode.
			String pPath="";
			if(node instanceof NCFileNode){
				pPath=((NCFileNode)node).getFullPath();
			}
			// A selected file is refused here rather than replaced by its folder, unlike the
			// upload and reference actions.
			if(!node.getAllowsChildren()){
				MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000004"));
				return;
			}
			
			String str=(String)MessageDialog.showInputDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000005"),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000006"),"newfolder");
			// A cancelled dialog returns null and a blank name is ignored; both end the action
			// with no message.
			if(str!=null && str.trim().length()>0){
				try {
					// CheckTheSameFileName shows its own error dialog, so the action only has to
					// stop.
					if(CheckTheSameFileName(node,str)){
						return;
					}
					IFileSystemService service=NCLocator.getInstance().lookup(IFileSystemService.class);
					NCFileNode newNode=service.createNewFileNode(pPath, str, WorkbenchEnvironment.getInstance().getLoginUser().getCuserid());
					DefaultTreeModel model=getFileManageTreeModel();
					model.insertNodeInto(newNode, node, node.getChildCount());
					model.nodeStructureChanged(node);
					// getTreePath builds the root-to-node array needed to select the new node.
					TreePath newPath=new TreePath(getTreePath(newNode));
					getFileManageTree().setSelectionPath(newPath);
					getFileManageTree().expandPath(newPath);
				} catch (Exception ex) {
					Logger.error(ex.getMessage(), ex);
					MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),ex.getMessage());
				}
			}
		}
	}
	
	/**
	 * 删除
	 * */
	private class DeleteNCFileNodeAction extends AbstractAction{
		private static final long serialVersionUID = 480062171698567464L;

		public void actionPerformed(ActionEvent e) {
			if(rootNode==null){
				return;
			}
			
			TreePath[] paths=getFileManageTree().getSelectionPaths();
			if(paths==null || paths.length==0){
				return;
			}
			List<String> nodePathsList=new ArrayList<String>();
			List<DefaultMutableTreeNode> nodeList=new ArrayList<DefaultMutableTreeNode>();
			for(int i=0;i<paths.length;i++){
				DefaultMutableTreeNode node=(DefaultMutableTreeNode)paths[i].getLastPathComponent();
				// The root is skipped silently, so a selection holding only the root does nothing.
				if(node.equals(rootNode)){
					continue;
				}
				if(node instanceof NCFileNode){
					String nodePath=((NCFileNode)node).getFullPath();
					nodePathsList.add(nodePath);
					nodeList.add(node);
				}
			}
			if(nodePathsList.size()>0){
				try {
					IFileSystemService service=NCLocator.getInstance().lookup(IFileSystemService.class);
					// Confirmation text is a header followed by one display path per line, joined
					// with "\r\n".
					StringBuilder sb=new StringBuilder(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000019")+"\r\n");
					for (int i=0;i<nodeList.size();i++){
						TreeNode[] nodes=getTreePath(nodeList.get(i));
						sb.append(convertTreePathToString(nodes)).append("\r\n");
					}
					// Only the OK answer deletes; cancelling leaves both the server and the tree
					// untouched.
					if(MessageDialog.showOkCancelDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000007"),sb.toString())==UIDialog.ID_OK){
						// The model is changed only after the server call returns. A
						// BusinessException skips every removal, so the tree keeps all the nodes.
						service.deleteNCFileNodes(nodePathsList.toArray(new String[0]));
						DefaultTreeModel model=getFileManageTreeModel();
						for(int i=0;i<nodeList.size();i++){
							DefaultMutableTreeNode tempNode=nodeList.get(i);
							// The parent is read before removeNodeFromParent, because removal
							// detaches the node and getParent would then return null.
							TreeNode parent=tempNode.getParent();
							model.removeNodeFromParent(tempNode);
							if(parent!=null){
								model.nodeStructureChanged(parent);
							}
						}
					}
				} catch (BusinessException ex) {
					Logger.error(ex.getMessage(), ex);
					MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),ex.getMessage());
				}
			}
		}
	}
	
	/**
	 * Walks up the container chain to the first Dialog or Frame. If none is found, including for a
	 * null container, it uses JOptionPane.getFrameForComponent, which supplies a frame ancestor or
	 * Swing's shared root frame.
	 */
	private static Window getTopWindow(Container parentContainer) {
		Container parent = parentContainer;

		while ((parent != null) && !(parent instanceof Dialog) && !(parent instanceof Frame)) {
			parent = parent.getParent();
		}
		if (parent == null) {
			parent = JOptionPane.getFrameForComponent(parentContainer);
		}
		return (Window) parent;
	}
	/**
	 * Opens a modal ScanUIDialog for the tree and root node, centred for a 700 by 600 window. On a
	 * 1920 by 1080 screen, for example, it is placed at (610, 240). Any exception shows a fixed
	 * message from resources rather than the exception text.
	 */
	private class UploadFormSCanerAction extends AbstractAction{
		public void actionPerformed(ActionEvent e) {
			try {
				ScanUIDialog f = new ScanUIDialog(getTopWindow(getTopLevelAncestor()),getFileManageTree(),rootNode);
				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				f.setLocation(new Point((dim.width - 700) / 2, (dim.height - 600) / 2));
				f.setModal(true);
				f.show(true);
			} catch (Exception ex) {
				MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("sfbase", "FileManageUI-000001"),NCLangRes.getInstance().getStrByID("sfbase", "FileManageUI-000002"));
			}
		}		
	}
	/**
	 * 上传文件
	 * */
	private class UploadFileAction extends AbstractAction{
		private static final long serialVersionUID = 2336027794934776723L;
		public void actionPerformed(ActionEvent e) {
			if(rootNode==null){
				return;
			}
			TreePath path=getFileManageTree().getSelectionPath();
			if(path==null){
				path=new TreePath(rootNode.getPath());
			}
			DefaultMutableTreeNode node=(DefaultMutableTreeNode) path.getLastPathComponent();
			// A selected file is replaced by its closest enclosing folder, so the upload lands
			// beside it.
			node=getClosedValidateNode(node);

			JFileChooser chooser=new JFileChooser();
			if(chooser.showOpenDialog(FileManageUI.this)==JFileChooser.APPROVE_OPTION){
				String pPath="";
				if(node instanceof NCFileNode){
					pPath=((NCFileNode)node).getFullPath();
				}
				File file=chooser.getSelectedFile();
				String dsName=WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();
				String fileName=file.getName();
				String creator=WorkbenchEnvironment.getInstance().getLoginUser().getCuserid();
				FileInputStream input=null;
				// The duplicate check runs before the stream is opened, so returning early leaves
				// nothing open.
				if(CheckTheSameFileName(node,fileName)){
					return;
				}
				try {
					input=new FileInputStream(file);
					NCFileNode newNode=FileManageServletClient.uploadFile(dsName, pPath, fileName,input,creator,file.length());
					// A null result from the upload leaves the tree unchanged and shows no
					// message.
					if(newNode!=null){
						DefaultTreeModel model=getFileManageTreeModel();
						model.insertNodeInto(newNode, node, node.getChildCount());
						model.nodeStructureChanged(node);
						TreePath newPath=new TreePath(getTreePath(newNode));
						getFileManageTree().setSelectionPath(newPath);
						getFileManageTree().expandPath(newPath);
					}
				} catch (Exception ex) {
					Logger.error(ex.getMessage(), ex);
					MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),ex.getMessage());
				}finally{
					try{
						if(input!=null){
							input.close();
						}
					}catch (Exception ex) {}
				}				
			}
		}
	}
	
	/**
	 * Returns the node itself when it allows children; otherwise it recurses up to the first
	 * ancestor that does.
	 */
	private DefaultMutableTreeNode getClosedValidateNode(DefaultMutableTreeNode node) {
		if(node.getAllowsChildren())
			return node;
		else{
			DefaultMutableTreeNode parentnode=(DefaultMutableTreeNode)node.getParent();
			return getClosedValidateNode(parentnode);
		}
	}
	/**
	 * 文档引用
	 * */
	private class RefrenceFileAction extends AbstractAction{
		private static final long serialVersionUID = 3497920350046729694L;

		public void actionPerformed(ActionEvent e) {
			if(rootNode==null){
				return;
			}
			TreePath path=getFileManageTree().getSelectionPath();
			if(path==null){
				path=new TreePath(rootNode.getPath());
			}
			DefaultMutableTreeNode node=(DefaultMutableTreeNode) path.getLastPathComponent();
			node=getClosedValidateNode(node);
			UIRefPane fileref = new UIRefPane("文档");
			fileref.setMultiSelectedEnabled(false);
			fileref.getRefModel().setUseDataPower(false);
			fileref.showModel();
			String pk_doc = fileref.getRefPK();
			// A null primary key means no document was chosen, so nothing is created.
			if (pk_doc == null)
				return;

			String pPath="";
			if(node instanceof NCFileNode){
				pPath=((NCFileNode)node).getFullPath();
			}
			String creator=WorkbenchEnvironment.getInstance().getLoginUser().getCuserid();
			try {
				IFileSystemService service=NCLocator.getInstance().lookup(IFileSystemService.class);
				NCFileNode newNode=service.createRefFileNode(pPath, creator, pk_doc);
				if(newNode!=null){
					DefaultTreeModel model=getFileManageTreeModel();
					model.insertNodeInto(newNode, node, node.getChildCount());
					model.nodeStructureChanged(node);
					TreePath newPath=new TreePath(getTreePath(newNode));
					getFileManageTree().setSelectionPath(newPath);
					getFileManageTree().expandPath(newPath);
				}
			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
				MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),ex.getMessage());
			}
			
		}
		
	}
	/**
	 * 下载文件
	 * */
	private class DownLoadFileAction extends AbstractAction{
		private static final long serialVersionUID = -2148614538083746599L;

		public void actionPerformed(ActionEvent e) {
			if(rootNode==null){
				return;
			}
			TreePath treePath=getFileManageTree().getSelectionPath();
			if(treePath==null){
				return;
			}
			DefaultMutableTreeNode node=(DefaultMutableTreeNode)treePath.getLastPathComponent();
			if(node.getAllowsChildren()){
				MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000009"));
				return;
			}
			if(node instanceof NCFileNode){
				String path=((NCFileNode)node).getFullPath();
				String name=((NCFileNode)node).getName();
				String defaultType=getFileType(name);			
				JFileChooser chooser=new JFileChooser();
				chooser.setSelectedFile(new File(name));
				if(chooser.showSaveDialog(FileManageUI.this)==JFileChooser.APPROVE_OPTION){
					File file=chooser.getSelectedFile();
					// If the chosen name has no dot, the node's extension is added. For example,
					// node "plan.docx" saved as "copy" becomes "copy.docx" in the same directory.
					// A name that contains any dot is kept as typed.
					if(!file.getName().contains(".") && defaultType!=null){
						file=new File(file.getParent(),file.getName()+defaultType);
					}
					String dsName=WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();
					FileOutputStream fos=null;
					try {
						fos=new FileOutputStream(file);
						FileManageServletClient.downloadFile(dsName, path, fos);
					} catch (Exception ex) {
						Logger.error(ex.getMessage(), ex);
						MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),ex.getMessage());
					}finally{
						try{
							if(fos!=null){
								fos.close();
							}
						}catch (Exception ex) {}
					}
				}
			}
		}
		
		/**
		 * Returns the text from the last dot onward, including the dot, so "a.tar.gz" gives ".gz".
		 * It returns null for a null name or a name without a dot.
		 */
		private String getFileType(String name) {
			String type = null;
			if (name != null && name.contains(".")) {
				type = name.substring(name.lastIndexOf("."),name.length());
			}
			return type;
		}
	}
	
	/**
	 * 刷新树
	 * */
	private class RefreshAction extends AbstractAction{
		private static final long serialVersionUID = -7401161189389362236L;

		public void actionPerformed(ActionEvent e) {
			constructTree();
		}
	}
	
	/**
	 * 浏览文件
	 * */
	private class ShowFileInWebAction extends AbstractAction{
		private static final long serialVersionUID = -5973794844705935313L;

		public void actionPerformed(ActionEvent e) {
			Logger.error("--------------------------jdoetestinmethod测试进入action次数---------------------------------------");
			if(rootNode==null){
				return;
			}
			TreePath treePath=getFileManageTree().getSelectionPath();
			if(treePath==null){
				return;
			}
			DefaultMutableTreeNode node=(DefaultMutableTreeNode)treePath.getLastPathComponent();
			if(node.getAllowsChildren()){
				MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000010"));
				return;
			}
			String path="";
			if(node instanceof NCFileNode){
				path=((NCFileNode)node).getFullPath();
			}
			String dsName=WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();
			try {
				FileManageServletClient.showFileInWeb(dsName, path,Long.valueOf(((NCFileNode)node).getTime()));
			} catch (Exception ex) {
				Logger.error(ex);
				MessageDialog.showErrorDlg(FileManageUI.this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),ex.getMessage());
			}
		}
	}
	
	/**
	 * 重命名树节点
	 * */
	private class RenameTreeNodeAction extends AbstractAction{
		private static final long serialVersionUID = -5973794844705935313L;

		public void actionPerformed(ActionEvent e) {
			if(rootNode==null){
				return;
			}
			TreePath treePath=getFileManageTree().getSelectionPath();
			if(treePath==null){
				return;
			}
			Object obj=treePath.getLastPathComponent();
			if (obj.equals(rootNode)) {
				MessageDialog.showErrorDlg(getFileManageTree(),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000011"));
				return;
			}
			getFileManageTree().getUI().startEditingAtPath(getFileManageTree(), treePath);
		}
	}
	
	/**
	 * A double left click opens the clicked file. A popup trigger on mouse release shows the
	 * context menu.
	 */
	private class CMouseHandler extends MouseInputAdapter{
		public CMouseHandler(){
			super();
		}
		public void mouseClicked(MouseEvent e) {
			if(e.getClickCount()==2 && e.getButton()==MouseEvent.BUTTON1){
				doDoubleClicked(e);
			}
		}
		
		public void mouseReleased(MouseEvent e) {
			if(e.isPopupTrigger())	{
				showPopupMenu(e);
			}
		}
	}
	
	// 成员属性开始
	private NCFileNode rootNode = null;// 根节点
	/**
	 * Created lazily by getFileManageTree, which also attaches the renderer, UI, editor and mouse
	 * listener.
	 */
	private UITree fileManageTree = null;// 文件管理树
	private JToolBar toolBar = null;// 工具栏
	private JPopupMenu popMenu = null;
	private JScrollPane scrollPane = null;// 滚动面板
	private DefaultTreeModel fileManageTreeModel = null;// 树模型
	/**
	 * Created when the panel is built and registered on the tree in getFileManageTree.
	 */
	private CMouseHandler mouseHandler = new CMouseHandler();// 鼠标事件监听
	private CreateFolderAction createFolderAction = null;// 新建文件夹按钮动作
	private UIButton btncreateFolder = null;
	/**
	 * The button gets its own new CreateFolderAction rather than the cached one from
	 * getCreatFolderAction, so the button and the popup item do not share an enabled state.
	 */
	public UIButton getBtncreateFolder() {
		if (btncreateFolder == null) {
			btncreateFolder =new UIButton(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000005"));
			btncreateFolder
							.addActionListener(new CreateFolderAction());
		}
		return btncreateFolder;
	}
	private DeleteNCFileNodeAction deleteNCFileNodeAction = null;// 删除按钮动作
	private UIButton btndeleteNCFileNode = null;

	public UIButton getBtnDeleteNCFileNode() {
		if (btndeleteNCFileNode == null) {
			btndeleteNCFileNode = new UIButton(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000012"));
			btndeleteNCFileNode
					.addActionListener(new DeleteNCFileNodeAction());
		}
		return btndeleteNCFileNode;
	}
	private JPopupMenu uploadPopAction;
	/**
	 * Two-entry menu, plain file upload and scan upload, shown under the toolbar's upload button
	 * by UploadPopAction.
	 */
	public JPopupMenu getUploadPopAction(){
		if(uploadPopAction==null){
			uploadPopAction=new JPopupMenu();
			uploadPopAction.add(getUploadFileAction());
			uploadPopAction.add(getUpscan());
		}
		return uploadPopAction;
	}
	private UploadFileAction uploadFileAction = null;// 上传文件按钮动作
	private UploadFormSCanerAction upscan;
	private UploadPopAction upAction;
	public final  UploadFileAction getUploadFileAction() {
		if (uploadFileAction == null) {
			uploadFileAction = new UploadFileAction();
			uploadFileAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000013"));
			uploadFileAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000013"));
			uploadFileAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/upload.png"));
		}
		return uploadFileAction;
	}

	public final UploadFormSCanerAction getUpscan() {
		if (upscan == null) {
			upscan = new UploadFormSCanerAction();
			upscan.putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sfbase", "FileManageUI-000003"));
			upscan.putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sfbase", "FileManageUI-000003"));
			upscan.putValue(Action.SMALL_ICON, ClientToolKit.loadImageIcon("images/filesystem/upload.png"));
		}
		return upscan;
	}
	
	
	private class UploadPopAction extends AbstractAction{
		public void actionPerformed(ActionEvent e) {
			// Anchors the upload menu below toolbar component index 3, the upload button, so it
			// depends on the order of items added in getToolBar.
			getUploadPopAction().show(getToolBar().getComponent(3), 0, getToolBar().getComponent(3).getHeight()+10);			
		}
	}
	private UIButton	btnup = null; 
	/**
	 * The toolbar's upload button opens the upload menu instead of uploading directly.
	 */
	public UIButton getBtnupscan() {
		if (btnup == null) {
			btnup = new UIButton(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000013"));
			btnup.addActionListener(new UploadPopAction());
		}
		return btnup;
	}	
	/**
	 * Labelled and iconised UploadPopAction, created once and cached in upAction.
	 */
	public UploadPopAction getUpButton(){
		if(upAction==null){
			upAction=new UploadPopAction();
			upAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000013"));
			upAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000013"));
			upAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/upload.png"));
		}
		return upAction;
	}
	private RefrenceFileAction refrenceFileAction = null;// 引用文件按钮动作
	private DownLoadFileAction downLoadFileAction = null;// 下载文件按钮动作
	private UIButton btndownLoadFile = null;

	public UIButton getBtndownLoadFile() {
		if (btndownLoadFile == null) {
			btndownLoadFile = new UIButton(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000014"));
			btndownLoadFile
					.addActionListener(new DownLoadFileAction());
		}
		return btndownLoadFile;
	}
	private RefreshAction refreshAction = null;// 刷新树
	private UIButton btnrefresh = null;

	public UIButton getBtnrefresh() {
		if (btnrefresh == null) {
			btnrefresh = new UIButton(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000015"));
			btnrefresh
					.addActionListener(new RefreshAction());
		}
		return btnrefresh;
	}
	private ShowFileInWebAction showFileInWebAction = null;// 浏览文件
	private UIButton btnshowFileInWeb = null;

	public UIButton getBtnshowFileInWeb() {
		if (btnshowFileInWeb==null) {
			btnshowFileInWeb = new UIButton(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000016"));
			btnshowFileInWeb
					.addActionListener(new ShowFileInWebAction());
		}
		return btnshowFileInWeb;
	}
	private RenameTreeNodeAction renameTreeNodeAction = null;// 重命名节点
	private UIButton btnrenameTreeNode = null;

	public UIButton getBtnrenameTreeNode() {
		if (btnrenameTreeNode==null) {
			btnrenameTreeNode = new UIButton(NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000017"));
			btnrenameTreeNode
					.addActionListener(new RenameTreeNodeAction());
		}
		return btnrenameTreeNode;
	}
	/**
	 * Created when the panel is built, because the tree and the cell editor both take this same
	 * instance.
	 */
	private CTreeCellRender treeCellRender = new CTreeCellRender();// 树渲染类
	
	/**
	 * Null until set or first read; getRootNodeNameRender then falls back to
	 * DefaultFileNameRender.
	 */
	private IRootNodeNameRender rootNodeNameRender = null;// 根节点名称渲染类
	// 成员属性结束
	
	
	public void setRootDirStr(String dirStr){
		// A null argument keeps the previous root. Any other path is normalised by FileSystemUtil
		// before use.
		if(dirStr!=null){
			rootDirStr=FileSystemUtil.validatePathString(dirStr);
		}
		constructTree();
		// The shown panel is built anew on the root directory.
		remove(filepanel);
		filepanel=new FileContentPanel(rootDirStr);
		add(filepanel,BorderLayout.CENTER);
		// revalidate is needed after the remove and add so the layout places the new panel.
		revalidate();
	}
	
	/**
	 * With Ctrl held, the row under the cursor is added to the current selection. Without Ctrl,
	 * the selection becomes just that row, or empty when the click misses every row. The menu then
	 * opens at the click point.
	 */
	public void showPopupMenu(MouseEvent e) {
		ArrayList<TreePath> list=new ArrayList<TreePath>();
		TreePath tp=getFileManageTree().getPathForLocation(e.getX(), e.getY());
		if(tp!=null){
			list.add(tp);
		}
		if(e.isControlDown()){
			TreePath[] tps=getFileManageTree().getSelectionPaths();
			if(tps!=null && tps.length>0){
				list.addAll(Arrays.asList(tps));
			}
		}
		
		getFileManageTree().setSelectionPaths(list.toArray(new TreePath[0]));
		getPopMenu().show(getFileManageTree(), e.getX(), e.getY());
	}
	/**
	 * Acts only on a double click over a non-folder NCFileNode. The browse action reads the tree's
	 * own selection path rather than selPath.
	 */
	private void doDoubleClicked(MouseEvent e) {
		TreePath selPath = getFileManageTree().getPathForLocation(e.getX(), e.getY());
		if(selPath!=null){
			Object obj=selPath.getLastPathComponent();
			if(obj instanceof NCFileNode){
				NCFileNode node=(NCFileNode)obj;
				if(!node.isFolder()){//只有选择文件的时候，才可以打开
					getShowFileInWebAction().actionPerformed(null);
				}
			}
		}
	}
	/**
	 * Puts the tree in a scroll pane with the toolbar as its column header, then loads the tree.
	 * getFileManageTree must run before getToolBar's actions can use the tree.
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());

		scrollPane = new JScrollPane(getFileManageTree());
		scrollPane.setColumnHeaderView(getToolBar());
		this.add(scrollPane, BorderLayout.CENTER);
		
		setTreeEditable(true);
		
		constructTree();
	}
	
	/**
	 * Fetches the tree for rootDirStr from the service for the login user, then picks the node
	 * whose full path equals rootDirStr as the root. A missing match or a null rootDirStr gives a
	 * null root and an empty tree. A BusinessException leaves the model as it was and shows an
	 * error.
	 */
	private void constructTree(){
		try{
			if(rootDirStr!=null){
				IFileSystemService service=NCLocator.getInstance().lookup(IFileSystemService.class);
				NCFileNode node=service.getNCFileNodeTreeAndCreateAsNeed(rootDirStr, WorkbenchEnvironment.getInstance().getLoginUser().getCuserid());
				rootNode=findNode(node,rootDirStr);
			}else{
				rootNode=null;
			}
			
			getFileManageTreeModel().setRoot(rootNode);
			getFileManageTreeModel().nodeStructureChanged(rootNode);
		}catch (BusinessException e) {
			Logger.error(e);
			MessageDialog.showErrorDlg(this,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),e.getMessage());
		}
	}

	/**
	 * Searches breadth-first and returns the first node whose full path equals path exactly, so
	 * the shallowest match wins. It returns null when no node matches.
	 */
	static NCFileNode findNode(NCFileNode node,String path){
		Enumeration<NCFileNode> enumer=node.breadthFirstEnumeration();
		NCFileNode retrNode=null;
		while(enumer.hasMoreElements()){
			NCFileNode tempNode=enumer.nextElement();
			if(tempNode.getFullPath().equals(path)){
				retrNode=tempNode;
				break;
			}
		}
		return retrNode;
	}
	/**
	 * setAsksAllowsChildren(true) makes the model treat a node as a leaf only when it disallows
	 * children, so an empty folder still shows as a folder.
	 */
	private DefaultTreeModel getFileManageTreeModel(){
		if(fileManageTreeModel==null){
			fileManageTreeModel=new DefaultTreeModel(null);
			fileManageTreeModel.setAsksAllowsChildren(true);
		}
		return fileManageTreeModel;
	}
	private UITree getFileManageTree(){
		if(fileManageTree==null){
			fileManageTree=new UITree(getFileManageTreeModel());
			fileManageTree.addMouseListener(mouseHandler);
			fileManageTree.setCellRenderer(treeCellRender);
			fileManageTree.setUI(new CTreeUI());
			CTreeCellEditor treeCellEditor=new CTreeCellEditor(fileManageTree);
			fileManageTree.setCellEditor(treeCellEditor);
		}
		return fileManageTree;
	}

	/**
	 * Walks up from node until it reaches null or rootNode, prepending each node, then prepends
	 * rootNode. For root R, folder A and file f, it yields [R, A, f].
	 */
	private TreeNode[] getTreePath(TreeNode node){
		List<TreeNode> list=new ArrayList<TreeNode>();
		
		for(TreeNode temp=node;temp!=null && !temp.equals(rootNode);temp=temp.getParent()){
			list.add(0, temp);
		}
		list.add(0, rootNode);
		
		return list.toArray(new TreeNode[0]);
	}
	
	/**
	 * Joins the nodes' string forms with "/". The first element is skipped when the root is
	 * hidden, so [R, A, f] gives "A/f" with the root hidden and "R/A/f" with it shown. A null
	 * array gives an empty string.
	 */
	private String convertTreePathToString(TreeNode[] nodes){
		StringBuilder sb=new StringBuilder();
		int count=nodes==null?0:nodes.length;
		int index=0;
		if(!getFileManageTree().isRootVisible()){
			index=1;
		}
		for(int i=index;i<count;i++){
			if(sb.length()>0){
				sb.append("/");
			}
			sb.append(nodes[i]);
		}
		
		return sb.toString();
	}
	/**
	 * Built once. Actions added to the toolbar become ToolBarButton instances, and separators get
	 * the Windows separator UI. The add order fixes component indexes: create folder 0, delete 1,
	 * the first separator 2, upload 3. UploadPopAction depends on index 3.
	 */
	private JToolBar getToolBar(){
		if(toolBar==null){
			toolBar=new JToolBar(){
				private static final long serialVersionUID = 3388557700603254117L;
				protected JButton createActionComponent(Action a){
					return new ToolBarButton(a);
				}
				public void addSeparator(Dimension size){
					JToolBar.Separator s = new JToolBar.Separator(size);
					s.setUI(new WindowsToolBarSeparatorUI());
					add(s);
				}
			};
			toolBar.add(this.getBtncreateFolder());
			toolBar.add(this.getBtnDeleteNCFileNode());
			toolBar.add(new SeparatorAction());
			toolBar.add(this.getBtnupscan());
			toolBar.add(this.getBtndownLoadFile());
			toolBar.add(new SeparatorAction());
			toolBar.add(this.getBtnrefresh());
			toolBar.add(this.getBtnshowFileInWeb());
			toolBar.add(this.getBtnrenameTreeNode());
		}
		return toolBar;
	}
	/**
	 * Cached action with name, tooltip and icon, used by the popup menu.
	 */
	public final CreateFolderAction getCreatFolderAction() {
		if (createFolderAction == null) {
			createFolderAction = new CreateFolderAction();
			createFolderAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000005"));
			createFolderAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000005"));
			createFolderAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/newfolder.png"));
		}
		return createFolderAction;
	}

	public final DeleteNCFileNodeAction getDeleteNCFileNodeAction() {
		if (deleteNCFileNodeAction == null) {
			deleteNCFileNodeAction = new DeleteNCFileNodeAction();
			deleteNCFileNodeAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000012"));
			deleteNCFileNodeAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000012"));
			deleteNCFileNodeAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/delete.png"));
		}
		return deleteNCFileNodeAction;
	}

	public final RefrenceFileAction getRefrenceFileAction() {
		if (refrenceFileAction == null) {
			refrenceFileAction = new RefrenceFileAction();
			refrenceFileAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000018"));
			refrenceFileAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000018"));
			refrenceFileAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/iconlib/8-1.gif"));
		}
		return refrenceFileAction;
	}

	public final DownLoadFileAction getDownLoadFileAction() {
		if (downLoadFileAction == null) {
			downLoadFileAction = new DownLoadFileAction();
			downLoadFileAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000014"));
			downLoadFileAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000014"));
			downLoadFileAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/download.png"));
		}
		return downLoadFileAction;
	}

	public final RefreshAction getRefreshAction() {
		if (refreshAction == null) {
			refreshAction = new RefreshAction();
			refreshAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000015"));
			refreshAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000015"));
			refreshAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/refresh.png"));
		}
		return refreshAction;
	}

	public final ShowFileInWebAction getShowFileInWebAction() {
		if (showFileInWebAction == null) {
			showFileInWebAction = new ShowFileInWebAction();
			showFileInWebAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000016"));
			showFileInWebAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000016"));
			showFileInWebAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/view.png"));
		}
		return showFileInWebAction;
	}

	public final RenameTreeNodeAction getRenameTreeNodeAction() {
		if (renameTreeNodeAction == null) {
			renameTreeNodeAction = new RenameTreeNodeAction();
			renameTreeNodeAction.putValue(Action.NAME,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000017"));
			renameTreeNodeAction.putValue(
					Action.SHORT_DESCRIPTION,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000017"));
			renameTreeNodeAction.putValue(Action.SMALL_ICON,
					ClientToolKit.loadImageIcon("images/filesystem/rename.png"));
			// Enabled state is copied once, when the action is first created, from the tree's
			// editable flag; later changes to the flag are not reflected.
			renameTreeNodeAction.setEnabled(getFileManageTree().isEditable());
		}
		return renameTreeNodeAction;
	}

	/**
	 * Built once, in the same order as the toolbar, but with file upload and scan upload as
	 * separate entries rather than behind a menu button.
	 */
	private JPopupMenu getPopMenu() {
		if (popMenu == null) {
			popMenu = new JPopupMenu();
			popMenu.add(this.getCreatFolderAction());
			popMenu.add(this.getDeleteNCFileNodeAction());
			popMenu.addSeparator();
			popMenu.add(this.getUploadFileAction());
			popMenu.add(this.getUpscan());
			popMenu.add(this.getDownLoadFileAction());
			popMenu.addSeparator();
			popMenu.add(this.getRefreshAction());
			popMenu.add(this.getShowFileInWebAction());
			popMenu.add(this.getRenameTreeNodeAction());
		}
		return popMenu;
	}

	/**
	 * Forwards to the current content panel. Flags set through this and the setters below do not
	 * carry over when setRootDirStr replaces that panel.
	 */
	public void showcombox(ArrayList<ItemObj> list) {
		filepanel.showcombox(list);
	}
	
	public void setCreateNewFolderEnable(boolean enable){
		filepanel.setCreateNewFolderEnable(enable);
	}
	
	public void setDeleteNodeEnable(boolean enable){
		filepanel.setDeleteNodeEnable(enable);
	}
	
	public void setUploadFileEnable(boolean enable){
		filepanel.setUploadFileEnable(enable);
	}
	
	public void setDownloadFileEnable(boolean enable){
		filepanel.setDownloadFileEnable(enable);
	}
	
	public void setRefrenceFileEnable(boolean enable){
	}
	
	public void setRefreshEnable(boolean enable){
	}

	public void setShowFileEnable(boolean enable){
		filepanel.setShowFileEnable(enable);
	}
	
	public void setRenameNodeEnable(boolean enable){
		filepanel.setRenameNodeEnable(enable);
	}
	
	public void setTreeRootVisible(boolean visible){
	}
	
	public void setToolBarVisible(boolean visible){
	}
	
	public void setTreeEditable(boolean editable){
	}
	
	/**
	 * Shows a new FileContentPanel for rootPath in a resizable 600 by 400 dialog. showModal blocks
	 * until the dialog is closed.
	 */
	public static void showInDlg(Container parent,String title,String rootPath){
		UIDialog dlg=new UIDialog(parent,title);
		dlg.getContentPane().setLayout(new BorderLayout());
		FileContentPanel ui=new FileContentPanel(rootPath);
		dlg.getContentPane().add(ui,BorderLayout.CENTER);
		dlg.setResizable(true);
		dlg.setSize(600, 400);
		dlg.showModal();
	}
	
	/**
	 * Builds the server folder path by turning backslashes into slashes, making sure it ends with
	 * "/", and appending subPath. For example, "docs\proj" with "a\b" gives "docs/proj/a/b". There
	 * is no tree to update, so the node returned by the upload is not used and no duplicate check
	 * is made.
	 */
	public static void uploadFile(Container parent,String rootPath,String subPath,String creator){
		JFileChooser chooser=new JFileChooser();
		if(chooser.showOpenDialog(parent)==JFileChooser.APPROVE_OPTION){
			String pPath=rootPath.replace('\\', '/');
			if(!pPath.endsWith("/")){
				pPath+="/";
			}
			if(subPath!=null){
				pPath+=subPath.replace('\\', '/');
			}
			File file=chooser.getSelectedFile();
			String dsName=WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();
			String fileName=file.getName();
			FileInputStream input=null;
			try {
				input=new FileInputStream(file);
				FileManageServletClient.uploadFile(dsName, pPath, fileName,input,creator,file.length());
			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
				MessageDialog.showErrorDlg(parent,NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),ex.getMessage());
			}finally{
				try{
					if(input!=null){
						input.close();
					}
				}catch (Exception e) {}
			}			
		}
	}
	/**
	 * Lazily falls back to DefaultFileNameRender, so the renderer never receives null here.
	 */
	public IRootNodeNameRender getRootNodeNameRender() {
		if(rootNodeNameRender==null){
			rootNodeNameRender=new DefaultFileNameRender();
		}
		return rootNodeNameRender;
	}
	public void setRootNodeNameRender(IRootNodeNameRender rootNodeNameRender) {
	}
	/**
	 * Compares the trimmed name, ignoring case, with each direct child's trimmed text.
	 * "Report.PDF" matches a child "report.pdf ", for example. On the first match it shows an
	 * error naming the file and returns true. A node with no children returns false.
	 */
	public boolean CheckTheSameFileName(TreeNode node, String filename) {
		for(int noden=0;noden<node.getChildCount();noden++){
			TreeNode subnode=node.getChildAt(noden);
			if(filename.trim().equalsIgnoreCase(subnode.toString().trim())){
				MessageDialog.showErrorDlg(FileManageUI.this, NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"), NCLangRes.getInstance().getStrByID("sfbase", "FileManageUI-000000",null,new String[]{filename}));
				return true;
			}			
		}
		return false;
	}
}
