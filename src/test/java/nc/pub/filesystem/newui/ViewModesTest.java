/*
 * Exercises the attachment panel's view modes (list, PPT, single image and thumbnail grid) on a
 * folder holding one image from each of three stores plus a text file. Each test builds its folder
 * under a fresh root and opens the panel through SwingDriver. It switches mode with the bar button
 * and a menu entry, then reads labels, tiles and cache files. closeWindows disposes every window
 * after each test, so the next test's window and message lookups find only its own.
 */
package nc.pub.filesystem.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.ui.pub.beans.ImageBrowser;
import nc.ui.pub.beans.ImagePreviewPanel;
import nc.ui.pub.filesystem.FileManageServletClient;

import org.junit.After;
import org.junit.Test;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.FileHeader;

public class ViewModesTest {

	/**
	 * Looked up once per test instance and used to read back record pks when locating cache files.
	 */
	private IFileSystemService service = NCLocator.getInstance().lookup(IFileSystemService.class);

	@After
	public void closeWindows() throws Exception {
		SwingDriver.closeAll();
	}

	/**
	 * Encodes a blank RGB image of w by h pixels as PNG bytes; the tests tell images apart by
	 * width alone, e.g. 400 for s.png and 200 for z.png.
	 */
	private static byte[] image(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * A folder with one image in each store type, oldest first: net1, "z", then the servlet;
	 * and a text file.
	 */
	private FileContentPanel openImages(String root) throws Exception {
		// localFile only supplies a temp path holding one byte; the next line overwrites it with a
		// real 300 by 200 PNG, which the net1 record then points at by absolute path.
		File local = SwingDriver.localFile("n.png", 1);
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", local);
		register(root, "n.png", "net1", local.getAbsolutePath());
		// The z store record is registered with the path that the storage client returns in the
		// header.
		FileHeader header = FileStorageClient.getInstance().uploadFile("riaattach", "z.png",
				new ByteArrayInputStream(image(200, 300)), false, null);
		register(root, "z.png", "z", header.getPath());
		// Gives each record a later time than the one before; the file order the tests expect
		// rests on these pauses.
		Thread.sleep(5);
		FileManageServletClient.uploadFile("design", root, "s.png", new ByteArrayInputStream(image(400, 100)),
				"u", 0);
		// The text file brings the folder to four files, of which only three are images.
		SwingDriver.addFile(root, "notes.txt", 10);
		return SwingDriver.openPanel(root);
	}

	/**
	 * Pauses after registering for the same reason as the pause between uploads.
	 */
	private void register(String root, String name, String isdoc, String pk_doc) throws Exception {
		SwingDriver.register(root, name, isdoc, pk_doc);
		Thread.sleep(5);
	}

	/**
	 * Opens the bar's mode menu through the button with that text and picks entry. menuItem polls
	 * until the popup shows, and settle lets the new view become the table panel's first
	 * component.
	 */
	private void mode(FileContentPanel panel, String entry) throws Exception {
		SwingDriver.click(SwingDriver.button(panel.getBar(), "FileContentPanel-0000"));
		SwingDriver.click(SwingDriver.menuItem(entry));
		SwingDriver.settle();
	}

	@Test
	public void listShowsEveryFileOfTheFolder() throws Exception {
		FileContentPanel panel = openImages(SwingDriver.newRoot());
		mode(panel, "ScanSmallImageAction-0000");
		mode(panel, "ScanAttachAction-0000");
		// Switching to the grid and back checks that list mode restores the table as the first
		// component and lists all four files, notes.txt included.
		assertEquals(FileContentPanel.BROWSELISTTABLE_STATE, panel.PAGE_STATE);
		assertEquals(panel.getJstablepanel(), panel.getTablepanel().getComponent(0));
		assertEquals(4, panel.getPatchInfoTable().getRowCount());
	}

	/**
	 * PPT mode previews the newest image, lists the images only, and a chosen thumbnail is
	 * previewed with its position; an image that makes no thumbnail keeps its place in the list.
	 */
	@Test
	public void pptPreviewsChosenThumbnail() throws Exception {
		FileContentPanel panel = openImages(SwingDriver.newRoot());
		mode(panel, "ScanPPTModleAction-0000");
		final PPTBrosePanel ppt = (PPTBrosePanel) panel.getTablepanel().getComponent(0);
		// Three images in the position label; the first preview is 400 wide, which is s.png.
		assertEquals("1/3", ppt.getLblimageinfo().getText());
		assertEquals(400, SwingDriver.find(ppt, ImagePreviewPanel.class).get(0).getImage().getWidth());
		assertEquals(1, panel.getScaleSliderPane().getComponentCount());

		// Only buttons carrying an icon count as thumbnails here.
		List<AbstractButton> thumbs = thumbnails(ppt.getImagebrowser());
		assertEquals(3, thumbs.size());
		SwingDriver.click(thumbs.get(1));
		SwingDriver.settle();
		assertEquals("2/3", ppt.getLblimageinfo().getText());
		// Picking the second thumbnail moves to 2/3 and previews z.png, which is 200 wide.
		assertEquals(200, SwingDriver.find(ppt, ImagePreviewPanel.class).get(0).getImage().getWidth());

		String broken = SwingDriver.newRoot();
		// bad.png holds 50 random bytes that do not decode as an image; good.png is a real 40 by
		// 30 PNG.
		SwingDriver.addFile(broken, "bad.png", 50);
		Thread.sleep(5);
		FileManageServletClient.uploadFile("design", broken, "good.png", new ByteArrayInputStream(image(40, 30)),
				"u", 0);
		SwingDriver.closeAll();
		FileContentPanel other = SwingDriver.openPanel(broken);
		mode(other, "ScanPPTModleAction-0000");
		PPTBrosePanel two = (PPTBrosePanel) other.getTablepanel().getComponent(0);
		// Counting every button of the browser, not only those with icons, still finds the tile
		// for bad.png; the test treats two of the browser's buttons as not being tiles.
		assertEquals(2, SwingDriver.find(two.getImagebrowser(), AbstractButton.class).size() - 2);
	}

	private List<AbstractButton> thumbnails(ImageBrowser browser) {
		List<AbstractButton> thumbs = new ArrayList<AbstractButton>();
		for (AbstractButton b : SwingDriver.find(browser, AbstractButton.class)) {
			if (b.getIcon() != null) {
				thumbs.add(b);
			}
		}
		return thumbs;
	}

	/**
	 * The single view steps through the images; an image whose download fails leaves nothing in
	 * the cache, so it is fetched again next time.
	 */
	@Test
	public void singleImageStepsWithNextButton() throws Exception {
		FileContentPanel panel = openImages(SwingDriver.newRoot());
		mode(panel, "ScanSingleAttachAction-0000");
		final SingleImageBrowsePanel single = (SingleImageBrowsePanel) panel.getTablepanel().getComponent(0);
		// On the first of three images there is no left step, so only the right button is enabled.
		assertEquals("1/3", single.getLblinfo().getText());
		assertTrue(!single.getBtnleft().isEnabled() && single.getBtnright().isEnabled());
		SwingDriver.click(single.getBtnright());
		SwingDriver.settle();
		assertEquals("2/3", single.getLblinfo().getText());
		assertEquals(200, single.getImagepane().getImage().getWidth());

		String gone = SwingDriver.newRoot();
		// Registered under a storage path where nothing was uploaded, so the download of gone.png
		// fails.
		SwingDriver.register(gone, "gone.png", "z", "riaattach/missing");
		SwingDriver.closeAll();
		panel = SwingDriver.openPanel(gone);
		mode(panel, "ScanSingleAttachAction-0000");
		// The view still counts the image as 1/1 even though it cannot be fetched.
		assertEquals("1/1", ((SingleImageBrowsePanel) panel.getTablepanel().getComponent(0)).getLblinfo().getText());
		String pk = SwingDriver.record(gone + "/gone.png").getPk();
		// The big-image cache is keyed by the record's pk and path; no file there means a later
		// view downloads it again.
		assertFalse(new File(FileBroseConst.getBigImageCacheFileFullpath(pk, gone + "/gone.png")).exists());
	}

	/**
	 * The grid shows a named tile per image; each store type made its thumbnail into the cache.
	 * A grid given no files lays out empty.
	 */
	@Test
	public void thumbnailGridLoadsTilesFromEachStoreType() throws Exception {
		String root = SwingDriver.newRoot();
		FileContentPanel panel = openImages(root);
		mode(panel, "ScanSmallImageAction-0000");
		SmallImageBrowsePanel grid = (SmallImageBrowsePanel) panel.getTablepanel().getComponent(0);
		// Tiles are added after the grid shows, so this polls up to 5 seconds (50 times 100 ms)
		// until all three image tiles exist.
		for (int i = 0; i < 50 && grid.getImagespane().getComponentCount() < 3; i++) {
			Thread.sleep(100);
		}
		SwingDriver.settle();
		List<String> names = new ArrayList<String>();
		for (Component tile : grid.getImagespane().getComponents()) {
			// The second label of each tile holds the file name.
			names.add(SwingDriver.find(tile, JLabel.class).get(1).getText());
		}
		assertEquals(Arrays.asList("s.png", "z.png", "n.png"), names);
		for (String name : names) {
			String pk = service.queryFileVOsByPathList(Arrays.asList(root + "/" + name))[0].getPk();
			BufferedImage thumb = ImageIO.read(new File(FileBroseConst.getSmallImageCacheFileFullpath(pk)));
			assertNotNull(name, thumb);
			// Each thumbnail read from the small-image cache fits within 125 by 125 pixels.
			assertTrue(name, thumb.getWidth() <= 125 && thumb.getHeight() <= 125);
		}

		final FileContentPanel owner = panel;
		SmallImageBrowsePanel empty = SwingDriver.onEdt(new Callable<SmallImageBrowsePanel>() {

			public SmallImageBrowsePanel call() {
				// Built with a null file list and shown in its own frame, to check that the grid
				// lays out with no files.
				SmallImageBrowsePanel grid = new SmallImageBrowsePanel(null, owner);
				JFrame frame = new JFrame();
				frame.add(grid);
				frame.setSize(300, 300);
				frame.setVisible(true);
				frame.validate();
				return grid;
			}
		});
		assertEquals(0, empty.getImagespane().getComponentCount());
	}
}
