/*
 * Drives the attachment panel's ways of adding files through Swing, one fresh root folder per
 * test: local upload, clipboard paste by button and by Ctrl+V, the link dialog, picking an already
 * stored document, a configured storage, and the extension button. Each test opens the panel on
 * its root, acts as a user would through SwingDriver, then checks the stored record read back with
 * SwingDriver.record and the row count of the file list. System properties and replaced services
 * are put back in finally blocks, and the @After hook calls closeAll so no window carries over
 * into the next test.
 */
package nc.pub.filesystem.newui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JList;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.funcnode.ui.action.SeparatorAction;
import nc.impl.pub.filesystem.AttachConfigReaderImpl;
import nc.pub.attachment.config.itf.IAttachConfigReader;
import nc.pub.attachment.config.vo.AttachStorageConfigVO;
import nc.pub.attachment.config.vo.AttachUpDownConfigVO;
import nc.pub.filesystem.newui.control.ActionDelegate;
import nc.pub.filesystem.newui.control.SeparatorButton;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileVO;

import org.junit.After;
import org.junit.Test;

import uap.pub.fs.client.FileStorageClient;

public class AddAttachmentTest {

	private IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);

	@After
	public void closeWindows() throws Exception {
		SwingDriver.closeAll();
	}

	/**
	 * Chooses an entry of the upload drop-down.
	 */
	static void uploadMenu(FileContentPanel panel, String entry) throws Exception {
		// The upload drop-down is taken as the bar's first component; clicking it opens its menu,
		// and the entry is then looked up by its text.
		SwingDriver.click((AbstractButton) panel.getBar().getComponent(0));
		SwingDriver.click(SwingDriver.menuItem(entry));
	}

	/**
	 * Local upload stores each chosen file in the "z" store and lists it; a file over the limit
	 * and a name already in the folder are refused with their messages.
	 */
	@Test
	public void uploadStoresFilesAndRefusesOversizeAndSameName() throws Exception {
		// A new root per test means the list starts empty, so the row counts asserted below come
		// only from this test's uploads.
		String root = SwingDriver.newRoot();
		FileContentPanel panel = SwingDriver.openPanel(root);
		File a = SwingDriver.localFile("a.txt", 1000);
		File b = SwingDriver.localFile("b.txt", 2000);

		uploadMenu(panel, "FileContentPanel-0019");
		SwingDriver.choose(a, b);
		SwingDriver.settle();
		// Both files were chosen in one dialog, so one upload gives two rows.
		assertEquals(2, panel.getPatchInfoTable().getRowCount());
		NCFileVO stored = SwingDriver.record(root + "/a.txt");
		// A local upload goes to the file store, so isdoc is "z" (store type 2) and pk_doc is the
		// store path the content is read back from below.
		assertEquals("z", stored.getIsdoc());
		assertEquals(1000, stored.getFileLen());
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		FileStorageClient.getInstance().downloadByFilePath(stored.getPk_doc(), content);
		// Comparing bytes, not just the length, shows the content itself reached the store.
		assertArrayEquals(Files.readAllBytes(a.toPath()), content.toByteArray());

		// The limit is raised only around this upload; the finally block clears it so the
		// same-name upload below and later tests run without a limit.
		System.setProperty("nc.para.AttachLmt", "1");
		try {
			uploadMenu(panel, "FileContentPanel-0019");
			// The file is 1024 * 1024 + 1 = 1,048,577 bytes, one byte past 1024 * 1024, and is
			// expected to be refused under a limit of "1".
			SwingDriver.choose(SwingDriver.localFile("big.bin", 1024 * 1024 + 1));
			assertEquals("UploadAction-0002 big.bin", SwingDriver.answer(0));
		} finally {
			System.clearProperty("nc.para.AttachLmt");
		}
		uploadMenu(panel, "FileContentPanel-0019");
		// A.TXT differs from the stored a.txt only in case, yet the same-name refusal is expected,
		// so the name check ignores case; the row count stays at 2.
		SwingDriver.choose(SwingDriver.localFile("A.TXT", 5));
		assertEquals("FileContentPanel-0015 A.TXT", SwingDriver.answer(0));
		SwingDriver.settle();
		assertEquals(2, panel.getPatchInfoTable().getRowCount());
	}

	/**
	 * Copies the file to the system clipboard, as a file manager does.
	 */
	private static void copy(final File file) {
		// The transferable offers only the file-list flavor, the one a file manager puts on the
		// clipboard; no owner is passed, so nothing is told when the contents are replaced.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {

			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				// Returns the single file as a list whatever flavor is asked, which is enough
				// because isDataFlavorSupported admits only the file-list flavor.
				List<File> files = Arrays.asList(file);
				return files;
			}
		}, null);
	}

	/**
	 * Files copied to the clipboard are uploaded by the paste button; with no files copied its
	 * message is shown.
	 */
	@Test
	public void pasteUploadsCopiedFilesOrSaysNothingCopied() throws Exception {
		String root = SwingDriver.newRoot();
		final FileContentPanel panel = SwingDriver.openPanel(root);
		// Copying before the click means the paste button finds one file on the clipboard and
		// uploads it into the root.
		copy(SwingDriver.localFile("pasted.txt", 300));
		SwingDriver.click(panel.getPastemenu());
		SwingDriver.settle();
		assertEquals(1, panel.getPatchInfoTable().getRowCount());
		assertEquals("z", SwingDriver.record(root + "/pasted.txt").getIsdoc());

		// A plain text selection has no file list, so paste has nothing to upload and its message
		// is expected instead of a new row.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("text"), null);
		SwingDriver.click(panel.getPastemenu());
		assertEquals("PasteAttachAction-0003", SwingDriver.answer(0));
	}

	/**
	 * Ctrl+V in the folder tree and in the file list uploads the copied files as well.
	 */
	@Test
	public void ctrlVInTreeAndListUploadsCopiedFiles() throws Exception {
		String root = SwingDriver.newRoot();
		FileContentPanel panel = SwingDriver.openPanel(root);
		copy(SwingDriver.localFile("tree.txt", 10));
		// The tree and the list are each given their own file, and the two lengths, 10 and 20,
		// tell which key press uploaded which.
		ctrlV(panel.getPatchTree());
		copy(SwingDriver.localFile("list.txt", 20));
		ctrlV(panel.getPatchInfoTable());
		assertEquals(10, SwingDriver.record(root + "/tree.txt").getFileLen());
		assertEquals(20, SwingDriver.record(root + "/list.txt").getFileLen());
	}

	private void ctrlV(final JComponent c) throws Exception {
		// The key event is sent from the event thread, and settle follows so the upload it starts
		// has finished before the records are read.
		SwingDriver.later(new Runnable() {

			public void run() {
				// A KEY_PRESSED event carries no character, hence CHAR_UNDEFINED; the Ctrl mask
				// with VK_V is what makes it a paste.
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
						InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED));
			}
		});
		SwingDriver.settle();
	}

	/**
	 * The link dialog refuses an empty alias, an empty address and a malformed one, and adds a
	 * link row otherwise; a taken alias or an entry the service refuses keeps it open.
	 */
	@Test
	public void urlDialogChecksFieldsThenAddsLinkRow() throws Exception {
		String root = SwingDriver.newRoot();
		FileContentPanel panel = SwingDriver.openPanel(root);
		SwingDriver.click(panel.getBtnupdateURL());
		final nc.ui.pub.beans.UIDialog dialog = SwingDriver.waitWindow(nc.ui.pub.beans.UIDialog.class);
		// The first two text fields are alias then address, the order fill writes them in.
		final List<nc.ui.pub.beans.UITextField> fields = SwingDriver.find(dialog,
				nc.ui.pub.beans.UITextField.class);
		// The cases are an empty alias, an address that is a single space, and an address that is
		// no URL; each is matched by index with its expected message.
		String[][] cases = { { "", "http://example.org" }, { "home", " " }, { "home", "no address" } };
		String[] messages = { "UploadURLAction-0006", "UploadURLAction-0007", "UploadURLAction-0008" };
		for (int i = 0; i < cases.length; i++) {
			fill(fields, cases[i]);
			SwingDriver.click(SwingDriver.button(dialog, "UploadURLAction-0003"));
			assertEquals(messages[i], SwingDriver.answer(0));
		}
		fill(fields, new String[] { "home", "http://example.org/a" });
		SwingDriver.click(SwingDriver.button(dialog, "UploadURLAction-0003"));
		// The dialog closes only once a valid alias and address are accepted, so waiting for it to
		// close confirms the link was taken.
		SwingDriver.waitClosed(dialog);

		NCFileVO link = SwingDriver.record(root + "/home");
		assertEquals(FileTypeConst.URL, link.getFiletype());
		// A link keeps its address in pk_doc and is marked with the URL file type, while the alias
		// becomes the last segment of its path.
		assertEquals("http://example.org/a", link.getPk_doc());
		assertEquals(1, panel.getPatchInfoTable().getRowCount());

		SwingDriver.click(panel.getBtnupdateURL());
		final nc.ui.pub.beans.UIDialog again = SwingDriver.waitWindow(nc.ui.pub.beans.UIDialog.class);
		List<nc.ui.pub.beans.UITextField> fields2 = SwingDriver.find(again, nc.ui.pub.beans.UITextField.class);
		fill(fields2, new String[] { "home", "http://example.org/b" });
		SwingDriver.click(SwingDriver.button(again, "UploadURLAction-0003"));
		// Reusing the alias "home" gets the same-name refusal, as for an uploaded file.
		assertEquals("FileContentPanel-0015 home", SwingDriver.answer(0));
		fill(fields2, new String[] { "other", "http://example.org/b" });
		// refuse makes the service call fail for this one click; restore runs in finally so later
		// steps and tests use the real service.
		SwingDriver.refuse(IFileSystemService.class, "insertURLFileVO");
		try {
			SwingDriver.click(SwingDriver.button(again, "UploadURLAction-0003"));
			assertEquals("refused insertURLFileVO", SwingDriver.answer(0));
		} finally {
			SwingDriver.restore();
		}
		// After the refused insert the dialog stays open, and the first link's address is
		// untouched.
		assertTrue(again.isShowing());
		assertEquals("http://example.org/a", SwingDriver.record(root + "/home").getPk_doc());
	}

	private void fill(final List<nc.ui.pub.beans.UITextField> fields, final String[] values) throws Exception {
		// The fields are written on the event thread, where Swing components are meant to be
		// changed.
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				fields.get(0).setText(values[0]);
				fields.get(1).setText(values[1]);
				return null;
			}
		});
	}

	/**
	 * The reference button lets the user pick a stored document, which is registered in the
	 * selected folder.
	 */
	@Test
	public void referenceRegistersChosenDocument() throws Exception {
		String root = SwingDriver.newRoot();
		// The document name is derived from root, so the entry searched for below is this run's
		// own document.
		final String name = root.substring(2) + "-doc.txt";
		// The 42 zero bytes go straight into the "riaattach" store with no record, so the document
		// only shows up among those the reference dialog lists.
		FileStorageClient.getInstance().uploadFile("riaattach", name, new ByteArrayInputStream(new byte[42]), false,
				null);
		FileContentPanel panel = SwingDriver.openPanel(root);
		SwingDriver.click(panel.getuprefmenu());
		final JList<?> list = SwingDriver.find(SwingDriver.waitMessage(), JList.class).get(0);
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				// Only an entry equal to the name is selected; the others in the list are left
				// alone.
				for (int i = 0; i < list.getModel().getSize(); i++) {
					if (name.equals(list.getModel().getElementAt(i))) {
						list.setSelectedIndex(i);
					}
				}
				return null;
			}
		});
		// Confirming the message with option 0 registers the selected document under the root.
		SwingDriver.answer(0);
		// The record takes its length, 42, from the stored document.
		assertEquals(42, SwingDriver.record(root + "/" + name).getFileLen());
		assertEquals(1, panel.getPatchInfoTable().getRowCount());
	}

	/**
	 * The configured storage sits in the upload drop-down beside local upload; its files are
	 * registered with the storage's code.
	 */
	@Test
	public void configuredStorageRegistersFilesWithItsCode() throws Exception {
		String root = SwingDriver.newRoot();
		FileContentPanel panel = SwingDriver.openPanel(root);
		File file = SwingDriver.localFile("cloud.txt", 64);
		uploadMenu(panel, "网盘上传A");
		SwingDriver.choose(file);
		SwingDriver.settle();
		NCFileVO stored = SwingDriver.record(root + "/cloud.txt");
		// A configured storage's files get its code as isdoc, here "net1" (store type 3), and the
		// local absolute path as pk_doc.
		assertEquals("net1", stored.getIsdoc());
		assertEquals(file.getAbsolutePath(), stored.getPk_doc());
		assertEquals(1, panel.getPatchInfoTable().getRowCount());

		// A storage whose class is missing, read before net1, is skipped alone.
		SwingDriver.replace(IAttachConfigReader.class, new AttachConfigReaderImpl() {

			// Builds on the real configuration and adds a storage under "net0" whose class cannot
			// be loaded.
			public AttachUpDownConfigVO getAttachUpDownConfigVO() {
				AttachUpDownConfigVO config = super.getAttachUpDownConfigVO();
				AttachStorageConfigVO lost = new AttachStorageConfigVO();
				lost.setActionImp("nc.pub.filesystem.newui.Missing");
				config.getMap().put("net0", lost);
				return config;
			}
		});
		// The factory's instance is cleared by reflection so the next panel builds its storages
		// from the replaced reader; it is cleared again in finally so later tests rebuild from the
		// real one.
		Field factory = AttachCloudStorageFactory.class.getDeclaredField("instance");
		factory.setAccessible(true);
		factory.set(null, null);
		try {
			uploadMenu(SwingDriver.openPanel(root), "网盘上传A");
			SwingDriver.choose(SwingDriver.localFile("again.txt", 8));
			SwingDriver.settle();
			// The upload still reaches net1, showing the broken storage does not stop the ones
			// after it.
			assertEquals("net1", SwingDriver.record(root + "/again.txt").getIsdoc());
		} finally {
			SwingDriver.restore();
			factory.set(null, null);
		}
	}

	/**
	 * The last bar button is the extension action, placed straight after a separator; clicking it
	 * shows a question, answered here with option 1.
	 */
	@Test
	public void extensionButtonFollowsSeparatorAndAsksYesNo() throws Exception {
		FileContentPanel panel = SwingDriver.openPanel(SwingDriver.newRoot());
		Component[] bar = panel.getBar().getComponents();
		AbstractButton ext = (AbstractButton) bar[bar.length - 1];
		assertEquals("我的网盘", ext.getText());
		// The separator button wraps an ActionDelegate, whose inner action is the SeparatorAction.
		Object before = ((ActionDelegate) ((SeparatorButton) bar[bar.length - 2]).getAction()).getAction();
		assertTrue(before instanceof SeparatorAction);
		SwingDriver.click(ext);
		assertEquals("MSGTEMP-000026", SwingDriver.answer(1));
	}
}
