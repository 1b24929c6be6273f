/*
 * Checks what happens to an existing attachment through the panel's actions: viewing, downloading,
 * moving, editing attributes and deleting. Files are set up directly through the service or the
 * storage client for each store type (servlet via SwingDriver.addFile, the "z" file store, and the
 * configured storage net1), then the panel is opened on a fresh root and the action is started
 * from the file's link. Results are checked on the stored records, the bytes written or served,
 * the list rows and captured console output; refused service calls are undone in finally, and the
 * @After hook calls closeAll.
 */
package nc.pub.filesystem.newui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.ui.pub.beans.ExtTabbedPane;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileVO;

import org.junit.After;
import org.junit.Test;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.FileHeader;

public class FileOperationsTest {

	private IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);

	@After
	public void closeWindows() throws Exception {
		SwingDriver.closeAll();
	}

	/**
	 * A file in the "z" store, registered under folder.
	 */
	private byte[] addStoredFile(String folder, String name, int size) throws Exception {
		// Seeding Random with size + 1 gives fixed bytes for each size, so two files of different
		// sizes differ in content too.
		byte[] bytes = new byte[size];
		new java.util.Random(size + 1).nextBytes(bytes);
		FileHeader header = FileStorageClient.getInstance().uploadFile("riaattach", name,
				new ByteArrayInputStream(bytes), false, null);
		NCFileVO attach = new NCFileVO();
		// Before registering, the path holds only the bare name; createCloudFileNode places it
		// under folder.
		attach.setPath(name);
		attach.setIsdoc("z");
		attach.setPk_doc(header.getPath());
		attach.setFileLen(size);
		service.createCloudFileNode(folder, "u", attach);
		return bytes;
	}

	/**
	 * A local file registered under folder in the configured storage net1, which reads it from
	 * its path.
	 */
	private byte[] addCloudFile(String folder, String name, int size) throws Exception {
		File local = SwingDriver.localFile(name, size);
		// net1 keeps the local absolute path as pk_doc and reads the content from there.
		SwingDriver.register(folder, name, "net1", local.getAbsolutePath());
		return Files.readAllBytes(local.toPath());
	}

	/**
	 * Output written while r runs.
	 */
	private String stdout(Callable<Object> r) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush is on so everything printed while r runs reaches the buffer; the old stream is
		// put back in finally even if r throws.
		System.setOut(new PrintStream(captured, true));
		try {
			r.call();
		} finally {
			System.setOut(out);
		}
		return captured.toString();
	}

	/**
	 * Clicks the name link of the file; what the address handed to the browser serves.
	 */
	private byte[] served(final FileContentPanel panel, final String name) throws Exception {
		String shown = stdout(new Callable<Object>() {

			public Object call() throws Exception {
				SwingDriver.clickLink(panel, name, null);
				SwingDriver.settle();
				return null;
			}
		});
		// The address is taken from the first "file:" in the printed output to its end, then read
		// as a local file to compare with the stored bytes.
		String address = shown.substring(shown.indexOf("file:")).trim();
		assertTrue(address.endsWith("/" + name));
		return Files.readAllBytes(Paths.get(new URL(address).toURI()));
	}

	/**
	 * The name link counts a view and has the servlet serve the file to the browser, also one of
	 * the configured storage; a link to another host asks first.
	 */
	@Test
	public void viewCountsAndOpensFileOrAsksForForeignLink() throws Exception {
		final String root = SwingDriver.newRoot();
		final byte[] bytes = SwingDriver.addFile(root, "a.txt", 50);
		byte[] cloud = addCloudFile(root, "n.txt", 60);
		NCFileVO link = new NCFileVO();
		link.setPath(root + "/site");
		link.setFiletype(FileTypeConst.URL);
		link.setPk_doc("http://example.invalid/page");
		service.insertURLFileVO(link);
		final FileContentPanel panel = SwingDriver.openPanel(root);

		assertArrayEquals(bytes, served(panel, "a.txt"));
		// The first view raises the view count from 0 to 1.
		assertEquals(1, SwingDriver.record(root + "/a.txt").getScantimes());
		assertArrayEquals(cloud, served(panel, "n.txt"));

		String shown = stdout(new Callable<Object>() {

			public Object call() throws Exception {
				SwingDriver.clickLink(panel, "site", null);
				// A link to another host first asks; answering with option 0 lets the address go
				// on to the browser, where it shows up in the output.
				assertEquals("FileContentPanel-0017", SwingDriver.answer(0));
				return null;
			}
		});
		assertTrue(shown, shown.contains("http://example.invalid/page"));
	}

	/**
	 * Download asks before overwriting, then writes the stored bytes, for each store type.
	 */
	@Test
	public void downloadWritesStoredBytesOfEachStoreType() throws Exception {
		String root = SwingDriver.newRoot();
		byte[] servlet = SwingDriver.addFile(root, "one.bin", 700);
		byte[] stored = addStoredFile(root, "two.bin", 800);
		byte[] cloud = addCloudFile(root, "three.bin", 900);
		FileContentPanel panel = SwingDriver.openPanel(root);

		// createTempFile makes the target exist, so the first download already meets the overwrite
		// question.
		File target = File.createTempFile("down", ".bin");
		SwingDriver.clickLink(panel, "one.bin", "FileContentPanel-0010");
		SwingDriver.choose(target);
		assertEquals("NCFileChooser-0001", SwingDriver.answer(0));
		SwingDriver.settle();
		assertArrayEquals(servlet, Files.readAllBytes(target.toPath()));

		SwingDriver.clickLink(panel, "two.bin", "FileContentPanel-0010");
		SwingDriver.choose(target);
		// The same target is reused, so each later download asks again and option 0 overwrites.
		SwingDriver.answer(0);
		SwingDriver.settle();
		assertArrayEquals(stored, Files.readAllBytes(target.toPath()));

		SwingDriver.clickLink(panel, "three.bin", "FileContentPanel-0010");
		SwingDriver.choose(target);
		SwingDriver.answer(0);
		SwingDriver.settle();
		assertArrayEquals(cloud, Files.readAllBytes(target.toPath()));
	}

	/**
	 * Move puts the record in the chosen folder and the list follows; a move onto the file's own
	 * folder, or onto a folder holding the same name, is refused and the file keeps its path; with
	 * no folder to move to, OK does nothing.
	 */
	@Test
	public void moveRelocatesFileAndRefusesOwnFolder() throws Exception {
		String root = SwingDriver.newRoot();
		SwingDriver.addFile(root, "y.txt", 10);
		// The root alone has no other folder to move to, so OK in the move dialog must do nothing
		// and raise no error.
		SwingDriver.clickLink(SwingDriver.openPanel(root), "y.txt", "FileMoveDialog-0000");
		FileMoveDialog alone = SwingDriver.waitWindow(FileMoveDialog.class);
		// errors() is called first so the later check counts only errors from the OK click.
		SwingDriver.errors();
		SwingDriver.click(alone.getBtnpanel().getBtnOK());
		SwingDriver.settle();
		assertEquals(0, SwingDriver.errors().size());
		SwingDriver.closeAll();

		service.createNewFileNode(root, "a", "u");
		service.createNewFileNode(root, "b", "u");
		SwingDriver.addFile(root + "/a", "x.txt", 10);
		FileContentPanel panel = SwingDriver.openPanel(root);
		SwingDriver.select(panel, root + "/a");

		SwingDriver.clickLink(panel, "x.txt", "FileMoveDialog-0000");
		moveTo(root + "/a");
		// Moving onto the file's own folder is refused.
		assertEquals("FileMoveDialog-0002", SwingDriver.answer(0));
		SwingDriver.closeAll();

		SwingDriver.addFile(root + "/b", "x.txt", 20);
		panel = SwingDriver.openPanel(root);
		SwingDriver.select(panel, root + "/a");
		SwingDriver.clickLink(panel, "x.txt", "FileMoveDialog-0000");
		moveTo(root + "/b");
		assertEquals("FileMoveDialog-0003", SwingDriver.answer(0));
		// With x.txt also in b the move is refused, and the row still shows the original path
		// under a.
		assertEquals(root + "/a/x.txt", ((NCFileVO) panel.getfiletablemodel().getVO(SwingDriver.row(panel, "x.txt"))).getFullPath());
		// Deleting b's copy clears the way for the move to succeed.
		service.deleteNCFileNodes(new String[] { root + "/b/x.txt" });

		panel = SwingDriver.openPanel(root);
		SwingDriver.select(panel, root + "/a");
		SwingDriver.clickLink(panel, "x.txt", "FileMoveDialog-0000");
		moveTo(root + "/b");
		SwingDriver.settle();
		assertEquals(null, SwingDriver.record(root + "/a/x.txt"));
		// The record now lives under b with the 10-byte length of a's copy, and the list of a is
		// empty.
		assertEquals(10, SwingDriver.record(root + "/b/x.txt").getFileLen());
		assertEquals(0, panel.getPatchInfoTable().getRowCount());
	}

	private void moveTo(final String folder) throws Exception {
		final FileMoveDialog dialog = SwingDriver.waitWindow(FileMoveDialog.class);
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				JComboBox<?> box = dialog.getComboxfolder();
				for (int i = 0; i < box.getItemCount(); i++) {
					// A combo entry is chosen when it ends with the folder's last segment with its
					// slash, for example "/b", so "/a" and "/b" are told apart.
					if (box.getItemAt(i).toString().endsWith(folder.substring(folder.lastIndexOf('/')))) {
						box.setSelectedIndex(i);
					}
				}
				return null;
			}
		});
		SwingDriver.click(dialog.getBtnpanel().getBtnOK());
	}

	/**
	 * The attribute dialog shows the record and its extension tab; a new name and description
	 * are saved, also for a file without extension, and a name taken by another file or an update
	 * the service refuses keeps the dialog open.
	 */
	@Test
	public void editShowsAttributesSavesAndRefusesTakenName() throws Exception {
		String root = SwingDriver.newRoot();
		SwingDriver.addFile(root, "a.txt", 2048);
		SwingDriver.addFile(root, "b.txt", 10);
		SwingDriver.addFile(root, "README", 10);
		FileContentPanel panel = SwingDriver.openPanel(root);

		SwingDriver.clickLink(panel, "a.txt", "FilePatchAttrDialog-0010");
		final FilePatchAttrDialog dialog = SwingDriver.waitWindow(FilePatchAttrDialog.class);
		assertEquals("a", dialog.getTxtfilename().getText());
		assertEquals("txt", dialog.getTxtfiletype().getText());
		// 2048 bytes shows as 2048 / 1024 = 2.0 K; the name field shows the name without its
		// extension, which goes in the type field.
		assertEquals("2.0 K", dialog.getTxtfilesize().getText());
		assertEquals("Demo", dialog.getTxtfilecreator().getText());
		assertFalse(dialog.getTxtcreatetime().getText().isEmpty());
		ExtTabbedPane tabs = SwingDriver.find(dialog, ExtTabbedPane.class).get(0);
		assertEquals("扩展属性", tabs.getTitleAt(1));
		// The second tab is the extension tab, filled with its own value.
		assertEquals("testahaha", ((AttachExtAttrTabPnlTest) tabs.getComponentAt(1)).getTxtfilename().getText());

		// Saving the name "b" clashes with b.txt because the extension is kept, so it is refused
		// and a.txt keeps its 2048 bytes.
		save(dialog, "b", "");
		assertEquals("FilePatchAttrDialog-0000", SwingDriver.answer(0));
		assertEquals(2048, SwingDriver.record(root + "/a.txt").getFileLen());

		SwingDriver.refuse(IFileSystemService.class, "updateFileAttribute");
		try {
			save(dialog, "c", "new text");
			assertEquals("refused updateFileAttribute", SwingDriver.answer(0));
		} finally {
			SwingDriver.restore();
		}
		// A refused update leaves the dialog open, so the fields still hold "c" and the new text.
		assertTrue(dialog.isShowing());

		// Clicking save again with the real service writes those fields, renaming a.txt to c.txt.
		SwingDriver.click(SwingDriver.button(dialog, "UploadURLAction-0003"));
		SwingDriver.waitClosed(dialog);
		assertEquals("new text", SwingDriver.record(root + "/c.txt").getFiledesc());
		assertEquals(null, SwingDriver.record(root + "/a.txt"));
		// row is called only to find c.txt in the list.
		SwingDriver.row(panel, "c.txt");

		SwingDriver.clickLink(panel, "README", "FilePatchAttrDialog-0010");
		// A file with no extension keeps its bare name on save.
		save(SwingDriver.waitWindow(FilePatchAttrDialog.class), "README", "about");
		SwingDriver.settle();
		assertEquals("about", SwingDriver.record(root + "/README").getFiledesc());
	}

	private void save(final FilePatchAttrDialog dialog, final String name, final String desc) throws Exception {
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				dialog.getTxtfilename().setText(name);
				SwingDriver.find(dialog, JTextArea.class).get(0).setText(desc);
				return null;
			}
		});
		// The same "UploadURLAction-0003" button serves as the save button of this dialog.
		SwingDriver.click(SwingDriver.button(dialog, "UploadURLAction-0003"));
	}

	/**
	 * Delete asks first, removes the record and the stored content, lets each storage drop its
	 * records, and updates the list and the status bar.
	 */
	@Test
	public void deleteRemovesRecordContentAndRow() throws Exception {
		String root = SwingDriver.newRoot();
		addStoredFile(root, "gone.bin", 100);
		SwingDriver.addFile(root, "kept.bin", 300);
		FileContentPanel panel = SwingDriver.openPanel(root);
		// pk_doc is read before deleting, since the record is gone afterward and it is needed to
		// test the content.
		String pk_doc = SwingDriver.record(root + "/gone.bin").getPk_doc();

		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is captured to see the storage log its dropped records for the deleted
		// path.
		System.setErr(new PrintStream(log, true));
		try {
			SwingDriver.clickLink(panel, "gone.bin", "FileContentPanel-0002");
			SwingDriver.answer(0);
			SwingDriver.settle();
		} finally {
			System.setErr(err);
		}
		assertEquals(null, SwingDriver.record(root + "/gone.bin"));
		assertEquals(1, panel.getPatchInfoTable().getRowCount());
		// The status bar shows the one remaining file and its 300 bytes as "300.0 B".
		assertEquals("1FileContentPanel-0008   300.0 B", panel.getLblstatubar().getText());
		assertTrue(log.toString().contains("deleteExtendAtrr " + root + "/gone.bin"));
		try {
			// Downloading by the old pk_doc must fail with an IOException, showing the stored
			// content was removed too.
			FileStorageClient.getInstance().downloadByFilePath(pk_doc, new ByteArrayOutputStream());
			throw new AssertionError("content kept");
		} catch (java.io.IOException expected) {
		}
	}
}
