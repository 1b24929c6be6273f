/*
 * Checks the older file panels against the live file service: FileManageUI dialogs and uploads,
 * the FileManageTreeTableUI tree table and FileManagePopupMenu. The tree table tests cover its
 * create, rename, upload, download, open, delete and refresh actions. Each test makes a fresh
 * root, seeds folders and files through the service or SwingDriver, and drives the UI on the event
 * thread. It then checks both the store records and the table rows. Actions that open modal
 * dialogs start through later or click, so the test thread stays free to answer them.
 */
package nc.ui.pub.filesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.pub.filesystem.newui.FileContentPanel;
import nc.pub.filesystem.newui.SwingDriver;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.filesystem.treetable.CTreeTable;
import nc.vo.pub.filesystem.NCFileNode;

import org.junit.After;
import org.junit.Test;

@SuppressWarnings("deprecation")
public class OldPanelsTest {

	/**
	 * Used to seed folders and to read the folder tree back after a create.
	 */
	private IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);

	@After
	public void closeWindows() throws Exception {
		SwingDriver.closeAll();
	}

	/**
	 * showInDlg shows the panel on the root; a panel made without a root shows the one set later.
	 */
	@Test
	public void showInDlgShowsPanelOnRoot() throws Exception {
		final String root = SwingDriver.newRoot();
		// showInDlg blocks on a modal dialog, so it runs later while the test thread waits for the
		// dialog to show.
		SwingDriver.later(new Runnable() {

			public void run() {
				FileManageUI.showInDlg(null, "t", root);
			}
		});
		UIDialog dialog = SwingDriver.waitWindow(UIDialog.class);
		FileContentPanel panel = SwingDriver.find(dialog, FileContentPanel.class).get(0);
		assertEquals(root, ((NCFileNode) panel.getPatchTree().getModel().getRoot()).getFullPath());

		// A FileManageUI built with no root and given one afterwards must show the root set later.
		FileManageUI later = SwingDriver.onEdt(new Callable<FileManageUI>() {

			public FileManageUI call() {
				FileManageUI ui = new FileManageUI();
				ui.setRootDirStr(root);
				return ui;
			}
		});
		panel = SwingDriver.find(later, FileContentPanel.class).get(0);
		assertEquals(root, ((NCFileNode) panel.getPatchTree().getModel().getRoot()).getFullPath());
	}

	@Test
	public void uploadFileStoresChosenFileUnderSubPath() throws Exception {
		final String root = SwingDriver.newRoot();
		// Started later because it opens a file chooser, which the test answers with choose.
		SwingDriver.later(new Runnable() {

			public void run() {
				FileManageUI.uploadFile(null, root, "sub", "u");
			}
		});
		SwingDriver.choose(SwingDriver.localFile("up.txt", 33));
		// The 33-byte local file lands under the sub path below root.
		assertEquals(33, SwingDriver.record(root + "/sub/up.txt").getFileLen());
	}

	/**
	 * The tree table on a root: shows folders and files with the root label from the render,
	 * creates a folder, and renames by editing the name column.
	 */
	@Test
	public void treeTableShowsTreeCreatesAndRenames() throws Exception {
		final String root = SwingDriver.newRoot();
		// Seeds folder a holding a 5-byte file, so once a is expanded the rows are root, a and
		// x.txt.
		service.createNewFileNode(root, "a", "u");
		SwingDriver.addFile(root + "/a", "x.txt", 5);
		final FileManageTreeTableUI ui = open(root);
		final CTreeTable table = SwingDriver.find(ui, CTreeTable.class).get(0);
		// The render is set after the table is built; the root label is read from the renderer
		// directly further down.
		ui.setRootNodeNameRender(new IRootNodeNameRender() {

			public String getDisplayName(String name) {
				return "Root of " + name;
			}
		});
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				// Row 1 is folder a; expanding it adds x.txt as row 2.
				table.getTree().expandRow(1);
				return null;
			}
		});
		SwingDriver.settle();
		assertEquals(3, table.getRowCount());
		assertEquals("x.txt", table.getValueAt(2, 0));
		// The size column shows the 5 bytes as 5.0 B.
		assertEquals("5.0 B", table.getValueAt(2, 1));
		Object top = table.getTree().getModel().getRoot();
		Component label = table.getTree().getCellRenderer().getTreeCellRendererComponent(table.getTree(), top, false,
				true, false, 0, false);
		assertEquals("Root of " + root, ((JLabel) label).getText());

		selectRow(table, 0);
		// Creating on the selected root row asks for a name in an input box, which input answers
		// with made.
		SwingDriver.click(SwingDriver.buttonFor(ui, ui.getCreatFolderAction()));
		SwingDriver.input("made");
		SwingDriver.settle();
		// The new folder is checked in the tree the service returns, not in the table.
		assertNotNull(FileManageUI.findNode(service.getNCFileNodeTreeAndCreateAsNeed(root, "u"), root + "/made"));

		selectRow(table, 1);
		// The rename action starts editing the name cell of the selected row 1, folder a.
		SwingDriver.click(SwingDriver.buttonFor(ui, ui.getRenameTreeNodeAction()));
		SwingDriver.settle();
		SwingDriver.later(new Runnable() {

			public void run() {
				((JTextField) table.getEditorComponent()).setText("b");
				// Runs later so the editor that the rename action opened exists, then commits b as
				// the new name.
				table.getCellEditor().stopCellEditing();
			}
		});
		SwingDriver.settle();
		// x.txt is found under b with its 5 bytes, so renaming the folder kept its contents.
		assertEquals(5, SwingDriver.record(root + "/b/x.txt").getFileLen());
		assertEquals("b", table.getValueAt(1, 0));
	}

	/**
	 * Builds the tree table on root, shows it in a frame on the event thread and returns it.
	 */
	private FileManageTreeTableUI open(final String root) throws Exception {
		return SwingDriver.onEdt(new Callable<FileManageTreeTableUI>() {

			public FileManageTreeTableUI call() {
				FileManageTreeTableUI ui = new FileManageTreeTableUI(root);
				JFrame frame = new JFrame();
				frame.add(ui);
				frame.setSize(700, 500);
				frame.setVisible(true);
				return ui;
			}
		});
	}

	private void selectRow(final CTreeTable table, final int row) throws Exception {
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				table.setRowSelectionInterval(row, row);
				return null;
			}
		});
	}

	/**
	 * Upload goes into the selected folder and is refused on a file; a file is downloaded and
	 * opened with a double click.
	 */
	@Test
	public void treeTableUploadsDownloadsAndViews() throws Exception {
		final String root = SwingDriver.newRoot();
		byte[] bytes = SwingDriver.addFile(root, "x.txt", 70);
		final FileManageTreeTableUI ui = open(root);
		final CTreeTable table = SwingDriver.find(ui, CTreeTable.class).get(0);

		// Row 1 is x.txt, a file, so upload there is refused with a message, answered with OK.
		selectRow(table, 1);
		SwingDriver.click(SwingDriver.buttonFor(ui, ui.getUploadFileAction()));
		assertEquals("FileManageUI-000008", SwingDriver.answer(0));
		selectRow(table, 0);
		// On the root row the upload goes through the chooser; the table then holds root, x.txt
		// and y.txt.
		SwingDriver.click(SwingDriver.buttonFor(ui, ui.getUploadFileAction()));
		SwingDriver.choose(SwingDriver.localFile("y.txt", 9));
		assertEquals(9, SwingDriver.record(root + "/y.txt").getFileLen());
		assertEquals(3, table.getRowCount());

		File target = File.createTempFile("down", ".txt");
		// Deletes the temp file so that only its path, now free, is handed to the chooser as the
		// download target.
		target.delete();
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				// The download follows the tree selection, which is set here to x.txt.
				table.getTree().setSelectionPath(table.getTree().getPathForRow(1));
				return null;
			}
		});
		SwingDriver.click(SwingDriver.buttonFor(ui, ui.getDownLoadFileAction()));
		SwingDriver.choose(target);
		// The downloaded copy must equal the 70 bytes added at the start.
		assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));

		// Output goes to a buffer while the double click runs, and is restored in finally even if
		// the dispatch throws.
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			SwingDriver.onEdt(new Callable<Object>() {

				public Object call() {
					Rectangle cell = table.getCellRect(1, 0, true);
					// A double click (click count 2, left button) at 40 pixels in and 5 down
					// inside the name cell of row 1.
					table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 40, cell.y
							+ 5, 2, false, MouseEvent.BUTTON1));
					return null;
				}
			});
		} finally {
			System.setOut(out);
		}
		// Opening x.txt must put its path on the captured output.
		assertTrue(shown.toString(), shown.toString().contains("/x.txt"));
	}

	/**
	 * Delete from the popup asks first and removes the node from the store and the table; refresh
	 * reads the store again.
	 */
	@Test
	public void treeTableDeletesAfterConfirmAndRefreshes() throws Exception {
		String root = SwingDriver.newRoot();
		SwingDriver.addFile(root, "x.txt", 7);
		final FileManageTreeTableUI ui = open(root);
		final CTreeTable table = SwingDriver.find(ui, CTreeTable.class).get(0);

		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				Rectangle cell = table.getCellRect(1, 0, true);
				// A right-button press with the popup trigger flag set on row 1 opens the popup
				// menu.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 40, cell.y + 5, 1,
						true, MouseEvent.BUTTON3));
				return null;
			}
		});
		SwingDriver.click(SwingDriver.menuItem("FileManageUI-000012"));
		// Confirming the message, which ends with the file name and CR LF, removes x.txt from the
		// store and the table, leaving only the root row.
		assertTrue(SwingDriver.answer(0).endsWith("x.txt\r\n"));
		SwingDriver.settle();
		assertNull(SwingDriver.record(root + "/x.txt"));
		assertEquals(1, table.getRowCount());

		// Added straight to the store, so the table shows it only after refresh reads the store
		// again.
		SwingDriver.addFile(root, "new.txt", 3);
		SwingDriver.click(SwingDriver.buttonFor(ui, ui.getRefreshAction()));
		SwingDriver.settle();
		assertEquals(2, table.getRowCount());
	}

	/**
	 * The popup nests the folders as menus and opens a chosen file in the browser.
	 */
	@Test
	public void popupMenuNestsFoldersAndOpensFile() throws Exception {
		String root = SwingDriver.newRoot();
		service.createNewFileNode(root, "a", "u");
		SwingDriver.addFile(root + "/a", "in.txt", 4);
		// The root is given with a trailing backslash; the menu's first component is folder a as a
		// submenu, and its first item is the file.
		FileManagePopupMenu menu = new FileManagePopupMenu(root + "\\");
		JMenu folder = (JMenu) menu.getComponent(0);
		assertEquals("a", folder.getText());
		JMenuItem file = folder.getItem(0);
		assertEquals("in.txt", file.getText());

		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			// The item's action is called directly with a null event; the file's path on the
			// captured output shows it was opened.
			file.getAction().actionPerformed(null);
		} finally {
			System.setOut(out);
		}
		assertTrue(shown.toString(), shown.toString().contains("/in.txt"));
	}
}
