package nc.pub.filesystem.example;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.pub.filesystem.newui.FileContentPanel;
import nc.pub.filesystem.newui.FileManageMainUI;
import nc.pub.filesystem.newui.FileManageUIFactory;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UITree;
import nc.ui.pub.filesystem.FileManagePopupMenu;
import nc.ui.pub.filesystem.FileManageTreeTableUI;
import nc.ui.pub.filesystem.FileManageUI;
import nc.ui.pub.filesystem.ScanUIDialog;
import nc.vo.pub.filesystem.ItemObj;
import nc.vo.pub.filesystem.NCFileNode;

/**
 * Does the host's part: creates the function node, initialises it and shows it in a window. With
 * an argument it opens one of the entry points for callers instead: factory, ui, treetable, popup
 * or scan.
 */
@SuppressWarnings("deprecation")
public class FileManageExample {

	private static final String ROOT = "dir1/dir2/sample";

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				try {
					open(args.length == 0 ? "" : args[0]);
				} catch (Exception e) {
					e.printStackTrace();
					System.exit(1);
				}
			}
		});
	}

	private static void open(String entry) throws Exception {
		final JFrame frame = new JFrame("FileManageExample " + entry);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		if ("factory".equals(entry)) {
			// 按单据类型切换两个根目录
			UIDialog dlg = FileManageUIFactory.getFileManageDLG(frame, entry, ROOT, InvocationInfoProxy.getInstance()
					.getUserCode(), "1412file", "GLOBLE00000000000000");
			ArrayList<ItemObj> items = new ArrayList<ItemObj>();
			items.add(new ItemObj(ROOT, ROOT));
			items.add(new ItemObj("dir1/dir2/other", "dir1/dir2/other"));
			((FileContentPanel) dlg.getContentPane().getComponent(0)).showcombox(items);
			dlg.showModal();
			System.exit(0);
		} else if ("ui".equals(entry)) {
			FileManageUI.showInDlg(frame, entry, ROOT);
			System.exit(0);
		} else if ("treetable".equals(entry)) {
			frame.add(new FileManageTreeTableUI(ROOT));
		} else if ("popup".equals(entry)) {
			final JButton button = new JButton(ROOT);
			button.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					new FileManagePopupMenu(ROOT).show(button, 0, button.getHeight());
				}
			});
			frame.add(button, java.awt.BorderLayout.NORTH);
		} else if ("scan".equals(entry)) {
			NCFileNode root = NCLocator.getInstance().lookup(IFileSystemService.class)
					.getNCFileNodeTreeAndCreateAsNeed(ROOT, InvocationInfoProxy.getInstance().getUserId());
			DefaultTreeModel model = new DefaultTreeModel(root);
			model.setAsksAllowsChildren(true);
			UITree tree = new UITree(model);
			frame.add(new JScrollPane(tree));
			frame.setVisible(true);
			new ScanUIDialog(frame, tree, root).setVisible(true);
			return;
		} else {
			FileManageMainUI funclet = new FileManageMainUI();
			funclet.init();
			frame.add(funclet);
		}
		frame.setVisible(true);
	}
}
