/*
 * Builds a right-click menu that mirrors the file tree below a root directory. The constructor
 * normalises the path, and initalized fetches the tree from IFileSystemService for the logged-in
 * user and finds the root node in it. construnctMenu then recurses into each directory.
 * Directories become submenus and files become MenuItemAction entries, which open the file through
 * FileManageServletClient when chosen.
 */
package nc.ui.pub.filesystem;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.sfbase.client.ClientToolKit;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * 文件目录的右键菜单.
 */
@Deprecated
public class FileManagePopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 8403367398548783316L;

	/**
	 * Menu entry for one file: its label and icon come from the file name, and the full path is
	 * read only when the entry is chosen.
	 */
	private class MenuItemAction extends AbstractAction {
		private static final long serialVersionUID = -5821952918136673320L;
		NCFileNode node = null;

		public MenuItemAction(NCFileNode node) {
			this.node = node;

			putValue(Action.NAME, node.getName());
			putValue(Action.SMALL_ICON, getIconByName(node.getName()));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			String path = node.getFullPath();
			String dsName = WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();

			// A failure to show the file is logged and not reported to the user.
			try {
				FileManageServletClient.showFileInWeb(dsName, path);
			} catch (Exception e1) {
				Logger.error(e1);
			}
		}

		/**
		 * Picks an icon by the lowercased extension after the last dot; for example, Report.XLSX
		 * loads images/filesystem/xlsx.png. A name without a dot, or a load that returns null,
		 * falls back to default.png.
		 */
		Icon getIconByName(String name) {
			Icon icon = null;
			int index = name.lastIndexOf(".");

			if (index != -1) {
				String ext = name.substring(index + 1).toLowerCase();
				icon = ClientToolKit.loadImageIcon("images/filesystem/" + ext + ".png");
			}

			if (icon == null) {
				icon = ClientToolKit.loadImageIcon("images/filesystem/default.png");
			}
			return icon;
		}
	}

	private String rootDirStr = null;

	public FileManagePopupMenu(String rootDirStr) {
		// Backslashes become slashes and one trailing slash is dropped, so a root of C:\docs\
		// becomes C:/docs. The same string is then passed to both the service and findNode.
		this.rootDirStr = rootDirStr.replace('\\', '/');

		if (this.rootDirStr.endsWith("/"))
			this.rootDirStr = this.rootDirStr.substring(0, this.rootDirStr.length() - 1);

		initalized();
	}

	private void initalized() {

		NCFileNode rootNode = null;

		if (rootDirStr != null) {

			IFileSystemService service = NCLocator.getInstance()
					.lookup(IFileSystemService.class);

			// If the service throws BusinessException, the error is logged and rootNode stays
			// null, which leaves the menu empty.
			try {
				NCFileNode node = service.getNCFileNodeTreeAndCreateAsNeed(rootDirStr,
						WorkbenchEnvironment.getInstance().getLoginUser().getCuserid());

				rootNode = FileManageUI.findNode(node, rootDirStr);
			} catch (BusinessException e) {
				Logger.error(e.getMessage(), e);
			}
		}

		if (rootNode != null) {
			int childCount = rootNode.getChildCount();

			// Only NCFileNode children are shown. A node that allows children becomes a submenu
			// even when it has none, and any other node becomes a file entry.
			for (int i = 0; i < childCount; i++) {
				TreeNode cNode = rootNode.getChildAt(i);

				if (cNode instanceof NCFileNode) {
					NCFileNode theNode = (NCFileNode) cNode;

					if (theNode.getAllowsChildren()) {
						JMenu menu = new JMenu(theNode.getName());
						construnctMenu(menu, theNode);

						add(menu);
					} else {
						MenuItemAction action = new MenuItemAction(theNode);
						add(action);
					}
				}
			}
		}

	}

	/**
	 * Recursive counterpart of the top-level loop that adds to a JMenu instead of this popup, so
	 * the nesting depth follows the directory depth.
	 */
	private void construnctMenu(JMenu parent, NCFileNode node) {
		int childCount = node.getChildCount();

		for (int i = 0; i < childCount; i++) {
			TreeNode cNode = node.getChildAt(i);

			if (cNode instanceof NCFileNode) {
				NCFileNode theNode = (NCFileNode) cNode;

				if (theNode.getAllowsChildren()) {
					JMenu menu = new JMenu(theNode.getName());
					construnctMenu(menu, theNode);

					parent.add(menu);
				} else {
					MenuItemAction action = new MenuItemAction(theNode);
					parent.add(action);
				}

			}
		}
	}
}
