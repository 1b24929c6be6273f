package nc.pub.filesystem.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.bs.pub.filesystem.IQueryFolderTreeNodeService;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.ItemObj;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;
import nc.vo.uap.rbac.FuncSubInfo;

import org.junit.After;
import org.junit.Test;

public class FolderTreeTest {

	/**
	 * Looked up once per test instance. All store setup and checks in this class go through this
	 * field.
	 */
	private IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);

	@After
	public void closeWindows() throws Exception {
		SwingDriver.closeAll();
	}

	/**
	 * The node at path in the store's folder tree, or null.
	 */
	private NCFileNode stored(FileContentPanel panel, String root, String path) throws Exception {
		// Rebuilds the tree from the service on every call, so a check against it sees the store
		// and not the panel's own nodes.
		return panel.findNode(NCLocator.getInstance().lookup(IQueryFolderTreeNodeService.class)
				.getNCFileNodeTreeAndCreateAsNeed(root, "u"), path);
	}

	/**
	 * Selecting a folder lists its files with their totals; many files of the same time load,
	 * and a tree the service refuses leaves the panel empty.
	 */
	@Test
	public void browseListsFolderFilesAndTotals() throws Exception {
		String root = SwingDriver.newRoot();
		service.createNewFileNode(root, "a", "u");
		SwingDriver.addFile(root + "/a", "x.txt", 100);
		SwingDriver.addFile(root + "/a", "y.txt", 200);
		SwingDriver.addFile(root, "z.txt", 300);
		FileContentPanel panel = SwingDriver.openPanel(root);

		SwingDriver.select(panel, root + "/a");
		assertEquals(2, panel.getPatchInfoTable().getRowCount());
		// The row count is followed by the status label key and the byte total of the listed
		// files: 100 + 200 = 300 B.
		assertEquals("2FileContentPanel-0008   300.0 B", panel.getLblstatubar().getText());

		SwingDriver.select(panel, root);
		assertEquals(3, panel.getPatchInfoTable().getRowCount());
		// Selecting the root also lists the files of its subfolder: 3 rows and 100 + 200 + 300 =
		// 600 B.
		assertEquals("3FileContentPanel-0008   600.0 B", panel.getLblstatubar().getText());

		String many = SwingDriver.newRoot();
		for (int i = 0; i < 100; i++) {
			NCFileVO link = new NCFileVO();
			link.setPath(many + "/link" + i);
			link.setFiletype(FileTypeConst.URL);
			link.setPk_doc("http://example.invalid/" + i);
			// The times cycle through 1000, 1001 and 1002, so about a third of the 100 links share
			// each time. All of them must still appear as rows.
			link.setTime(1000 + i % 3);
			service.insertURLFileVO(link);
		}
		assertEquals(100, SwingDriver.openPanel(many).getPatchInfoTable().getRowCount());

		// Restored in finally so that a failed assertion does not leave the service refusing calls
		// for later tests.
		SwingDriver.refuse(IQueryFolderTreeNodeService.class, "getNCFileNodeTreeAndCreateAsNeed");
		try {
			assertNull(SwingDriver.openPanel(SwingDriver.newRoot()).getPatchTree().getModel().getRoot());
		} finally {
			SwingDriver.restore();
		}
	}

	/**
	 * New folder from the tree toolbar: a name goes to the store, the same name in other case is
	 * refused, and an empty name does nothing.
	 */
	@Test
	public void newFolderCreatesRefusesSameNameIgnoresEmpty() throws Exception {
		String root = SwingDriver.newRoot();
		FileContentPanel panel = SwingDriver.openPanel(root);

		newFolder(panel, "Docs");
		assertNotNull(panel.findNode(panel.rootNode, root + "/Docs"));
		assertNotNull(stored(panel, root, root + "/Docs"));

		newFolder(panel, "docs");
		// Only a differently cased copy of an existing name. The message box has to be answered
		// before the next action can run.
		assertEquals("FileManageUI-000000 docs", SwingDriver.answer(0));
		newFolder(panel, "  ");
		// An empty name opens no message box, so settle rather than answer before counting the
		// children.
		SwingDriver.settle();
		assertEquals(1, panel.rootNode.getChildCount());
	}

	private void newFolder(FileContentPanel panel, final String name) throws Exception {
		// The click is queued with later because the action opens a modal dialog, which would
		// block a waiting call on the event thread.
		SwingDriver.click(SwingDriver.buttonFor(panel.getTreetoolbar(), panel.getNewfolderaction()));
		final FileInputNameDialog dialog = SwingDriver.waitWindow(FileInputNameDialog.class);
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				dialog.getTxtfilename().setText(name);
				dialog.getBtnpanel().getBtnOK().doClick();
				return null;
			}
		});
		SwingDriver.settle();
	}

	/**
	 * Rename from the popup edits in place; the folder, the folders below it and their files move
	 * in the store and in the panel. A name taken in the store or holding a slash is refused, and the root is never
	 * edited.
	 */
	@Test
	public void renameMovesEverythingBelowAndRefusesSlashAndRoot() throws Exception {
		String root = SwingDriver.newRoot();
		service.createNewFileNode(root, "a", "u");
		service.createNewFileNode(root + "/a", "b", "u");
		SwingDriver.addFile(root + "/a/b", "x.txt", 10);
		final FileContentPanel panel = SwingDriver.openPanel(root);

		SwingDriver.select(panel, root + "/a");
		rename(panel, "c");
		assertNotNull(panel.findNode(panel.rootNode, root + "/c/b"));
		assertNotNull(stored(panel, root, root + "/c/b"));
		assertNull(stored(panel, root, root + "/a"));
		assertEquals(1, service.queryFileVOsByPathList(Arrays.asList(root + "/c/b/x.txt")).length);
		SwingDriver.select(panel, root + "/c/b");
		SwingDriver.clickLink(panel, "x.txt", null);
		SwingDriver.settle();
		// One scan recorded under the new path shows that the name link opens the record at its
		// moved location.
		assertEquals(1, SwingDriver.record(root + "/c/b/x.txt").getScantimes());
		SwingDriver.select(panel, root + "/c");

		service.createNewFileNode(root, "taken", "u");
		rename(panel, "taken");
		// After the refusal the folder must keep its old name in the panel.
		assertEquals("FileManageUI-000003", SwingDriver.answer(0));
		SwingDriver.settle();
		assertNotNull(panel.findNode(panel.rootNode, root + "/c"));

		rename(panel, "d/e");
		assertEquals("FileManageUI-000001", SwingDriver.answer(0));
		SwingDriver.settle();
		assertNotNull(stored(panel, root, root + "/c"));

		SwingDriver.select(panel, root);
		assertFalse(panel.getRenamefolderaction().isEnabled());
		assertFalse(panel.getPatchTree().isPathEditable(new TreePath(panel.rootNode)));
	}

	private void rename(final FileContentPanel panel, final String name) throws Exception {
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				NCFileNode node = (NCFileNode) panel.getPatchTree().getSelectionPath().getLastPathComponent();
				Rectangle r = panel.getPatchTree().getPathBounds(new TreePath(node.getPath()));
				// A right-button press with the popup-trigger flag set, 5 px inside the selected
				// node's bounds, opens the tree's popup menu.
				panel.getPatchTree().dispatchEvent(new MouseEvent(panel.getPatchTree(), MouseEvent.MOUSE_PRESSED, 0,
						0, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
				return null;
			}
		});
		SwingDriver.click(SwingDriver.menuItem("FileContentPanel-0003"));
		SwingDriver.settle();
		// Queued instead of run through onEdt, because stopEditing may open a modal refusal box.
		// Running it through onEdt would block until that box closed.
		SwingDriver.later(new Runnable() {

			public void run() {
				SwingDriver.find(panel.getPatchTree(), JTextField.class).get(0).setText(name);
				panel.getPatchTree().stopEditing();
			}
		});
		SwingDriver.settle();
	}

	/**
	 * Delete from the toolbar asks first, then removes the selected folders and all they hold,
	 * also from the root's list; a delete the service refuses is shown and removes nothing.
	 */
	@Test
	public void deleteRemovesFoldersAndContentAfterConfirm() throws Exception {
		String root = SwingDriver.newRoot();
		service.createNewFileNode(root, "a", "u");
		service.createNewFileNode(root + "/a", "sub", "u");
		service.createNewFileNode(root, "b", "u");
		service.createNewFileNode(root, "keep", "u");
		SwingDriver.addFile(root + "/a", "x.txt", 10);
		SwingDriver.addFile(root + "/a/sub", "s.txt", 20);
		SwingDriver.addFile(root, "r.txt", 30);
		FileContentPanel panel = SwingDriver.openPanel(root);

		SwingDriver.select(panel, root + "/b");
		SwingDriver.refuse(IFileSystemService.class, "deleteNCFileNodes");
		try {
			SwingDriver.click(SwingDriver.buttonFor(panel.getTreetoolbar(), panel.getDelfolderaction()));
			// The first box asks for confirmation. The second one shows the service's refusal
			// text.
			SwingDriver.answer(0);
			assertEquals("refused deleteNCFileNodes", SwingDriver.answer(0));
		} finally {
			SwingDriver.restore();
		}
		assertNotNull(panel.findNode(panel.rootNode, root + "/b"));

		SwingDriver.select(panel, root + "/a", root + "/b");
		SwingDriver.click(SwingDriver.buttonFor(panel.getTreetoolbar(), panel.getDelfolderaction()));
		String message = SwingDriver.answer(0);
		// The confirmation lists each selected folder's name followed by CRLF.
		assertTrue(message, message.contains("a\r\n") && message.contains("b\r\n"));
		SwingDriver.settle();

		// Only "keep" is left under the root.
		assertEquals(1, panel.rootNode.getChildCount());
		assertNull(stored(panel, root, root + "/a"));
		assertNull(stored(panel, root, root + "/b"));
		assertNotNull(stored(panel, root, root + "/keep"));
		assertEquals(0, service.queryFileVOsByPathList(Arrays.asList(root + "/a/x.txt")).length);
		SwingDriver.select(panel, root);
		// The root's list keeps only r.txt (30 B). Files of the deleted folders drop out of it
		// too.
		assertEquals("1FileContentPanel-0008   30.0 B", panel.getLblstatubar().getText());
		assertEquals(1, panel.getPatchInfoTable().getRowCount());
	}

	@Test
	public void billTypeSwitchRebuildsTreeForItsRoot() throws Exception {
		String root1 = SwingDriver.newRoot();
		String root2 = SwingDriver.newRoot();
		service.createNewFileNode(root2, "other", "u");
		final FileContentPanel panel = SwingDriver.openPanel(root1);
		final ArrayList<ItemObj> items = new ArrayList<ItemObj>();
		items.add(new ItemObj("one", root1));
		items.add(new ItemObj("two", root2));
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				panel.showcombox(items);
				panel.getComboxbilltype().setSelectedIndex(1);
				return null;
			}
		});
		// showcombox makes the bill type selector visible. Choosing index 1 switches the tree to
		// root2.
		assertTrue(panel.getComboxbilltype().isVisible());
		NCFileNode root = (NCFileNode) panel.getPatchTree().getModel().getRoot();
		assertEquals(root2, root.getFullPath());
		assertNotNull(panel.findNode(root, root2 + "/other"));
	}

	/**
	 * Refused buttons disable the folder delete and rename actions with their popup entries,
	 * in-place editing, the name and delete links of the rows, and the upload drop-down with new
	 * folder; also in a panel built straight on the function's permissions.
	 */
	@Test
	public void deniedButtonsDisableTheirActionsAndLinks() throws Exception {
		final String root = SwingDriver.newRoot();
		service.createNewFileNode(root, "a", "u");
		SwingDriver.addFile(root + "/a", "x.txt", 10);
		// Read while the panel is built and cleared in finally, so no other test sees the denial.
		System.setProperty("nc.fs.deny", "fs_delete,fs_rename,fs_upload,fs_browse");
		final FileContentPanel panel;
		try {
			panel = SwingDriver.openPanel(root);
		} finally {
			System.clearProperty("nc.fs.deny");
		}
		SwingDriver.select(panel, root + "/a");
		assertFalse(panel.getRenamefolderPopAction().isEnabled());
		assertFalse(panel.getDelfolderaction().isEnabled());
		assertFalse(panel.getDelfolderPopAction().isEnabled());
		assertFalse(panel.getRenamefolderaction().isEnabled());
		assertFalse(panel.getPatchTree().isEditable());
		assertFalse(panel.getNewfolderaction().isEnabled());
		// The first two components of the toolbar bar must both be off.
		assertFalse(panel.getBar().getComponent(0).isEnabled());
		assertFalse(panel.getBar().getComponent(1).isEnabled());
		// Column 5 renders the operation links of row 0. One of them must be off while the other
		// stays on.
		Component links = panel.getPatchInfoTable().prepareRenderer(
				panel.getPatchInfoTable().getCellRenderer(0, 5), 0, 5);
		assertFalse(SwingDriver.button((Container) links, "FileContentPanel-0002").isEnabled());
		assertTrue(SwingDriver.button((Container) links, "FileContentPanel-0010").isEnabled());
		assertFalse(panel.getPatchInfoTable().prepareRenderer(panel.getPatchInfoTable().getCellRenderer(0, 1), 0, 1)
				.isEnabled());
		SwingDriver.clickLink(panel, "x.txt", null);
		SwingDriver.settle();
		// A zero scan count shows that clicking the disabled name opened nothing.
		assertEquals(0, SwingDriver.record(root + "/a/x.txt").getScantimes());

		// A panel a module builds itself with the function's permissions
		System.setProperty("nc.fs.deny", "fs_upload,fs_browse");
		final FileContentPanel direct;
		try {
			// Built on the event thread, as Swing components must be.
			direct = SwingDriver.onEdt(new Callable<FileContentPanel>() {

				public FileContentPanel call() {
					return new FileContentPanel(new FuncSubInfo("1412file"), root);
				}
			});
		} finally {
			System.clearProperty("nc.fs.deny");
		}
		assertFalse(direct.getBar().getComponent(0).isEnabled());
		assertFalse(direct.getPatchInfoTable().prepareRenderer(direct.getPatchInfoTable().getCellRenderer(0, 1), 0, 1)
				.isEnabled());
	}
}
