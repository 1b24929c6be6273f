package nc.ui.pub.filesystem;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.pub.filesystem.newui.FileManageStringFormat;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * 文件树表的模型：树列是名称，其余列是大小、创建人和时间。 Editing the name renames the node on
 * the server.
 */
public class FileManageTreeTableModel extends DefaultTreeModel {

	private static final long serialVersionUID = 6262962935536506917L;

	private static final String[] COLUMNS = { "FilePatchAttrDialog-0004", "FileContentPanel-0004",
			"FilePatchAttrDialog-0008", "FileContentPanel-0006" };

	private boolean editable = false;

	public FileManageTreeTableModel(TreeNode root) {
		super(root);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return NCLangRes.getInstance().getStrByID("sftemp", COLUMNS[column]);
	}

	/**
	 * Folders show only their name.
	 */
	public Object getValueAt(NCFileNode node, int column) {
		if (column == 0) {
			return node.getName();
		}
		if (node.isFolder()) {
			return "";
		}
		if (column == 1) {
			return FileManageStringFormat.formatFileSize(node.getFileLen());
		}
		return column == 2 ? node.getCreator() : FileManageStringFormat.formatDateToString(node.getTime());
	}

	/**
	 * Only the name of a node other than the root, and only while the model is editable.
	 */
	public boolean isCellEditable(NCFileNode node, int column) {
		return editable && column == 0 && node != getRoot();
	}

	/**
	 * Renames the node to the trimmed value. A blank name, or one holding "/" or "\", is refused,
	 * and so is a name the server reports as taken; the node then keeps its name.
	 */
	public void setValueAt(Object value, NCFileNode node, int column) {
		String newName = String.valueOf(value).trim();
		if (newName.length() == 0 || newName.equals(node.getName())) {
			return;
		}
		if (newName.indexOf("/") != -1 || newName.indexOf("\\") != -1) {
			MessageDialog.showErrorDlg(null, NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"),
					NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000001"));
			return;
		}
		String oldPath = node.getFullPath();
		String newPath = oldPath.substring(0, oldPath.length() - node.getName().length()) + newName;
		try {
			IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);
			if (service.rename(oldPath, newPath)) {
				node.setUserObject(newName);
				nodeChanged(node);
			} else {
				MessageDialog.showHintDlg(null, NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000002"),
						NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000003"));
			}
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
		}
	}
}
