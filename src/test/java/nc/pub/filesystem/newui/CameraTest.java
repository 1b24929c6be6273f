/*
 * Runs the camera panel reached from the attachment panel, its review dialog, and the older
 * scanner dialog against the real file service. The camera tests open the panel, wait for the
 * preview, then take photos whose files are read back to check their size after rotation and the
 * saved scan size; the review test deletes and uploads photos through the dialog opened from a
 * thumbnail. The scanner test builds its own tree from the store, uploads a photo under a typed
 * name and checks the tree selection. Each test ends with closeAll in the @After hook.
 */
package nc.pub.filesystem.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.tree.DefaultTreeModel;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.ui.pub.beans.ImageBrowser;
import nc.ui.pub.beans.ImageObject;
import nc.ui.pub.beans.ImagePreviewPanel;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UITree;
import nc.ui.pub.filesystem.ScanFileUpLoad;
import nc.ui.pub.filesystem.ScanUIDialog;
import nc.vo.pub.filesystem.NCFileNode;

import org.junit.After;
import org.junit.Test;

@SuppressWarnings("deprecation")
public class CameraTest {

	private IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);

	@After
	public void closeWindows() throws Exception {
		SwingDriver.closeAll();
	}

	/**
	 * Opens the camera from the panel's button and waits for its preview to start.
	 */
	private TakePotoPanel openCamera(FileContentPanel panel) throws Exception {
		// Waiting 1.5 s after the dialog opens lets the preview start before any photo is taken.
		SwingDriver.click(panel.getGpyimenu());
		TakePotoPanel camera = SwingDriver.waitWindow(GaopaiyiAction.GaopaiyiDialog.class).panel;
		Thread.sleep(1500);
		SwingDriver.settle();
		return camera;
	}

	private BufferedImage takePhoto(TakePotoPanel camera) throws Exception {
		// The list size is read before the click so the loop can tell when the new photo has
		// arrived.
		int count = camera.getImageObjectlist().size();
		SwingDriver.click(camera.getBtntakepoto());
		// Polls at most 50 times, 100 ms apart, so about 5 s, until the photo list grows.
		for (int i = 0; i < 50 && camera.getImageObjectlist().size() == count; i++) {
			Thread.sleep(100);
		}
		List<ImageObject> photos = camera.getImageObjectlist();
		// A photo's image ID is the path of its file, so the newest one is read from disk to check
		// its real size.
		return ImageIO.read(new File(photos.get(photos.size() - 1).getImageID()));
	}

	/**
	 * Photos land in the temp folder as JPEGs, turned by the rotation and cut to the scan size
	 * saved in the settings; exit deletes the folder.
	 */
	@Test
	public void captureFollowsRotationAndScanSizeAndExitCleansUp() throws Exception {
		FileContentPanel panel = SwingDriver.openPanel(SwingDriver.newRoot());
		TakePotoPanel camera = openCamera(panel);
		BufferedImage photo = takePhoto(camera);
		// Without rotation or a scan size a photo is 1600 pixels wide.
		assertEquals(1600, photo.getWidth());
		// The strip holds two buttons besides the thumbnails, so one photo gives 1 after
		// subtracting 2.
		assertEquals(1, SwingDriver.find(camera.getImagebrower(), AbstractButton.class).size() - 2);

		SwingDriver.click(camera.getBtnleftturn());
		photo = takePhoto(camera);
		// A quarter turn swaps the sides, so the 1600-wide photo becomes 1200 wide.
		assertEquals(1200, photo.getWidth());

		SwingDriver.click(camera.getBtnsetting());
		final UIDialog settings = SwingDriver.waitWindow(UIDialog.class);
		final JComboBox<?> sizes = SwingDriver.find(settings, JComboBox.class).get(0);
		// The size list offers nine choices; A4 is picked by its text.
		assertEquals(9, sizes.getItemCount());
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				sizes.setSelectedItem("A4");
				return null;
			}
		});
		SwingDriver.click(SwingDriver.button(settings, "TakePotoPanel-0006"));
		SwingDriver.waitClosed(settings);
		photo = takePhoto(camera);
		// A4 is 297 by 210 mm; at 4 pixels per millimetre that is 1188 by 840, landscape even
		// after the earlier turn.
		assertEquals(297 * 4, photo.getWidth());
		assertEquals(210 * 4, photo.getHeight());

		File temp = new File(camera.tempfolder);
		// Three photos were taken, so the temp folder holds three files until exit removes the
		// folder.
		assertEquals(3, temp.list().length);
		SwingDriver.click(camera.getbtnexit());
		SwingDriver.settle();
		assertFalse(temp.exists());
	}

	/**
	 * A thumbnail opens the review dialog, which turns the preview, deletes a photo from both
	 * strips and the disk, and uploads the rest into a folder under a name prefix; with no room
	 * left under the limit a photo is refused. After it closes, a thumbnail opens it again.
	 */
	@Test
	public void reviewTurnsDeletesAndUploadsPhotos() throws Exception {
		String root = SwingDriver.newRoot();
		// A sub-folder is made first so the upload below has a folder to land in.
		service.createNewFileNode(root, "photos", "u");
		FileContentPanel panel = SwingDriver.openPanel(root);
		final TakePotoPanel camera = openCamera(panel);
		takePhoto(camera);
		takePhoto(camera);
		takePhoto(camera);

		// The first button with an icon is a thumbnail; clicking it opens the review dialog.
		SwingDriver.click(thumbnail(camera.getImagebrower()));
		final FileBrowseGPYPotoDialog review = SwingDriver.waitWindow(FileBrowseGPYPotoDialog.class);
		SwingDriver.settle();
		ImagePreviewPanel preview = SwingDriver.find(review, ImagePreviewPanel.class).get(0);
		assertEquals(1600, preview.getImage().getWidth());
		SwingDriver.click(review.getBtnrightturn());
		SwingDriver.settle();
		// A right turn in review swaps the preview from 1600 to 1200 wide.
		assertEquals(1200, preview.getImage().getWidth());

		// The third photo's file is fetched before the delete, since the list shrinks afterward.
		File deleted = new File(camera.getImageObjectlist().get(2).getImageID());
		SwingDriver.click(SwingDriver.button(review, "FileBrowseGPYPotoDialog-0001"));
		SwingDriver.settle();
		assertFalse(deleted.exists());
		assertEquals(2, camera.getImageObjectlist().size());
		// Both strips drop to two thumbnails after the two extra buttons are subtracted.
		assertEquals(2, SwingDriver.find(review.getImagebrower(), AbstractButton.class).size() - 2);
		assertEquals(2, SwingDriver.find(camera.getImagebrower(), AbstractButton.class).size() - 2);

		upload(review, "p");
		assertEquals("FileBrowseGPYPotoDialog-0007", SwingDriver.answer(0));
		// With prefix "p" the two remaining photos are stored as p1.jpg and p2.jpg, numbered from
		// 1, in the photos folder.
		assertEquals(2, service.queryFileVOsByPathList(Arrays.asList(root + "/photos/p1.jpg", root + "/photos/p2.jpg")).length);
		SwingDriver.select(panel, root + "/photos");
		assertEquals(2, panel.getPatchInfoTable().getRowCount());

		// With the limit at 0 each of the two photos is refused, giving two refusal messages
		// before the closing message.
		System.setProperty("nc.para.AttachLmt", "0");
		try {
			upload(review, "q");
			assertEquals("FileBrowseGPYPotoDialog-0002", SwingDriver.answer(0));
			assertEquals("FileBrowseGPYPotoDialog-0002", SwingDriver.answer(0));
			assertEquals("FileBrowseGPYPotoDialog-0007", SwingDriver.answer(0));
		} finally {
			System.clearProperty("nc.para.AttachLmt");
		}

		SwingDriver.click(review.getbtnexit());
		SwingDriver.waitClosed(review);
		SwingDriver.click(thumbnail(camera.getImagebrower()));
		// A thumbnail click after closing opens a new review dialog instead of the old one.
		assertTrue(SwingDriver.waitWindow(FileBrowseGPYPotoDialog.class) != review);
	}

	private AbstractButton thumbnail(ImageBrowser browser) {
		for (AbstractButton b : SwingDriver.find(browser, AbstractButton.class)) {
			// Thumbnails are the only buttons in the browser with an icon.
			if (b.getIcon() != null) {
				return b;
			}
		}
		throw new AssertionError("no thumbnail");
	}

	private void upload(FileBrowseGPYPotoDialog review, final String prefix) throws Exception {
		SwingDriver.click(review.getBtnuploadpoto());
		// After a short wait the name prompt is found as a showing UIDialog other than the review;
		// if several match, the last wins.
		Thread.sleep(300);
		UIDialog dialog = null;
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof UIDialog && w != review) {
				dialog = (UIDialog) w;
			}
		}
		assertNotNull(dialog);
		final JTextField name = SwingDriver.find(dialog, JTextField.class).get(0);
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				name.setText(prefix);
				return null;
			}
		});
		// The OK button is found by the look and feel's text for it.
		SwingDriver.click(SwingDriver.button(dialog, javax.swing.UIManager.getString("OptionPane.okButtonText")));
	}

	/**
	 * The old scanner dialog's photo is shown, then uploaded under a typed name, inserted into the
	 * tree and selected; cancelling the name uploads nothing.
	 */
	@Test
	public void legacyScannerUploadsPhotoIntoTree() throws Exception {
		String root = SwingDriver.newRoot();
		// The tree root comes from the store, made as needed under user "u".
		final NCFileNode top = service.getNCFileNodeTreeAndCreateAsNeed(root, "u");
		final UITree tree = SwingDriver.onEdt(new Callable<UITree>() {

			public UITree call() {
				DefaultTreeModel model = new DefaultTreeModel(top);
				// Asking for allowsChildren lets an empty folder still show as a folder, since
				// NCFileNode marks folders with that flag.
				model.setAsksAllowsChildren(true);
				UITree tree = new UITree(model);
				// The dialog is built and shown on the event thread and gets the tree and its
				// root, into which the upload later inserts.
				ScanUIDialog scan = new ScanUIDialog(null, tree, top);
				scan.setVisible(true);
				return tree;
			}
		});
		ScanUIDialog scan = SwingDriver.waitWindow(ScanUIDialog.class);
		Thread.sleep(1500);
		SwingDriver.click(scan.getTakepoto());
		ScanFileUpLoad upload = SwingDriver.waitWindow(ScanFileUpLoad.class);
		// The scanned photo is written to a temp path that must hold a readable image.
		assertTrue(ImageIO.read(new File(ScanFileUpLoad.getTempPath())).getWidth() > 0);
		SwingDriver.click(upload.getBtnrenameupload());
		// Calling errors() once beforehand means the later check counts only errors raised by
		// cancelling.
		SwingDriver.errors();
		SwingDriver.click(SwingDriver.button(SwingDriver.waitMessage(),
				javax.swing.UIManager.getString("OptionPane.cancelButtonText")));
		SwingDriver.settle();
		assertEquals(0, SwingDriver.errors().size());
		SwingDriver.click(upload.getBtnrenameupload());
		// Typing "scan1" stores scan1.jpg, and the new node becomes the tree's selection.
		SwingDriver.input("scan1");
		assertEquals("ScanFileUpLoad-000003", SwingDriver.answer(0));
		assertEquals(1, service.queryFileVOsByPathList(Arrays.asList(root + "/scan1.jpg")).length);
		assertEquals("scan1.jpg", ((NCFileNode) tree.getSelectionPath().getLastPathComponent()).getName());
	}
}
