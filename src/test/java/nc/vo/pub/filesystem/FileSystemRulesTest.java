/*
 * Exercises the path, ordering, type and image rules through the public calls of the node, record,
 * type and image helpers. Each test builds its own objects, so no state carries from one test to
 * another. Paths use '/' as the separator throughout. Image results are checked by their size and
 * by where one marked pixel ends up.
 */
package nc.vo.pub.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import nc.bs.pub.filesystem.FileSystemUtil;
import nc.pub.filesystem.newui.FileBroseConst;

import org.junit.Test;

public class FileSystemRulesTest {

	/**
	 * A node's full path follows its ancestors and its current name; a detached node answers its
	 * name.
	 */
	@Test
	public void fullPathFollowsAncestorsAndRename() {
		NCFileNode root = new NCFileNode("dir1/dir2/sample", true);
		NCFileNode folder = new NCFileNode("a", true);
		NCFileNode file = new NCFileNode("x.txt", false);
		// Before it is added anywhere, the file has no parent, so its full path is just its name.
		assertEquals("x.txt", file.getFullPath());
		root.add(folder);
		folder.add(file);
		// The root's name already holds slashes and is used whole as the first part:
		// 'dir1/dir2/sample' + '/a' + '/x.txt'.
		assertEquals("dir1/dir2/sample/a/x.txt", file.getFullPath());
		// Renaming the middle folder through its user object must change the child's answer, so
		// the full path has to be built from the current names on each call, not stored when the
		// node was added.
		folder.setUserObject("b");
		assertEquals("dir1/dir2/sample/b/x.txt", file.getFullPath());
		// The one flag given to the constructor decides both isFolder and whether children are
		// allowed.
		assertTrue(folder.isFolder() && folder.getAllowsChildren());
		assertFalse(file.isFolder() || file.getAllowsChildren());
	}

	/**
	 * Children stay ordered: folders first, then files, each by name ignoring case.
	 */
	@Test
	public void findIndexKeepsFoldersFirstAndNamesOrdered() {
		NCFileNode root = new NCFileNode("r", true);
		// Name and kind pairs in mixed order and mixed case, so the insert position really has to
		// be computed.
		String[][] children = { { "b.txt", "file" }, { "Zeta", "folder" }, { "A.txt", "file" }, { "alpha", "folder" },
				{ "c.txt", "file" } };
		for (String[] child : children) {
			NCFileNode node = new NCFileNode(child[0], "folder".equals(child[1]));
			// The children stay sorted only because each one goes in at the index findIndex
			// returns for it just before the insert.
			root.insert(node, root.findIndex(node));
		}
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < root.getChildCount(); i++) {
			order.append(((NCFileNode) root.getChildAt(i)).getName()).append(' ');
		}
		// Folders come first, alpha before Zeta because case is ignored, then the files A.txt,
		// b.txt and c.txt; the trailing space comes from the loop.
		assertEquals("alpha Zeta A.txt b.txt c.txt ", order.toString());
	}

	/**
	 * A record's name and folder come from its path, before and after it is registered.
	 */
	@Test
	public void recordNameAndFolderComeFromPath() {
		NCFileVO vo = new NCFileVO();
		vo.setPath("x.txt");
		assertEquals("x.txt", vo.getName());
		// A path without a slash gives an empty parent path, not null.
		assertEquals("", vo.getParentpath());
		vo.setPath("a/b/x.txt");
		assertEquals("x.txt", vo.getName());
		// Only the last slash splits the path: 'a/b/x.txt' gives parent 'a/b' and name 'x.txt'.
		assertEquals("a/b", vo.getParentpath());
		NCFileVO copy = vo.clone();
		copy.setPath("a/c.txt");
		// Moving the clone must leave the original's full path as it was, so the clone may not
		// share its path with vo.
		assertEquals("a/b/x.txt", vo.getFullPath());
	}

	@Test
	public void storeTypeAndFileTypeRules() {
		// Null and empty store marks both map to the first store type.
		assertEquals(FileTypeConst.STORE_TYPE_1, FileTypeConst.getAttachMentStoreType(null));
		assertEquals(FileTypeConst.STORE_TYPE_1, FileTypeConst.getAttachMentStoreType(""));
		// A one-letter mark gives the second store type, and a mark such as 'net1' gives the
		// third.
		assertEquals(FileTypeConst.STORE_TYPE_2, FileTypeConst.getAttachMentStoreType("Z"));
		assertEquals(FileTypeConst.STORE_TYPE_3, FileTypeConst.getAttachMentStoreType("net1"));
		// Any folder part is ignored and the extension is matched regardless of case, so
		// 'Photo.JPG' counts as an image.
		assertEquals(FileTypeConst.IMAGE, FileTypeConst.getFileTypeByFileName("a/b/Photo.JPG"));
		// An extension that is not an image comes back as itself.
		assertEquals("pdf", FileTypeConst.getFileTypeByFileName("report.pdf"));
		// The dot in the folder 'v1.2' is not taken as an extension, because the last part,
		// README, has none, so the result is empty.
		assertEquals("", FileTypeConst.getFileTypeByFileName("v1.2/README"));
	}

	@Test
	public void pathStringIsBroughtToFullPathForm() {
		// Surrounding spaces and the slashes at both ends are dropped, and the backslash becomes
		// '/'.
		assertEquals("a/b", FileSystemUtil.validatePathString(" /a\\b/ "));
		// The cache file is named after the id plus the extension of the last part of the given
		// name; the dot in the folder 'a.b' is not used.
		assertTrue(FileBroseConst.getBigImageCacheFileFullpath("X", "a.b/c.png").endsWith(File.separator + "X.png"));
		// With no extension in the last part, the cache file name is just the id.
		assertTrue(FileBroseConst.getBigImageCacheFileFullpath("X", "a.b/photo").endsWith(File.separator + "X"));
		// A path already in full form comes back unchanged.
		assertEquals("dir1/dir2/sample", FileSystemUtil.validatePathString("dir1/dir2/sample"));
	}

	/**
	 * Thumbnails keep the aspect ratio; a right turn is clockwise and swaps the sides.
	 */
	@Test
	public void compressKeepsRatioAndRotateTurnsClockwise() throws Exception {
		// A null image gives null rather than an exception.
		assertNull(FileCompression.doCompressImage(null, 96, 96));
		BufferedImage thumb = FileCompression.doCompressImage(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB),
				96, 96);
		// 400 by 200 is fitted into 96 by 96, so the width limits: the scale is 96/400 = 0.24, and
		// the height is 200 × 0.24 = 48.
		assertEquals(96, thumb.getWidth());
		assertEquals(48, thumb.getHeight());

		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		// Marks the top-left pixel so that the direction of the turn can be read from where that
		// pixel lands.
		img.setRGB(0, 0, Color.RED.getRGB());
		BufferedImage right = FileImageProcess.rotateImg(img, 90, null);
		assertEquals(20, right.getWidth());
		assertEquals(40, right.getHeight());
		// A clockwise quarter turn moves the top-left corner to the top-right: x = new width − 1 =
		// 19, y = 0.
		assertEquals(Color.RED.getRGB(), right.getRGB(19, 0));
		BufferedImage left = FileImageProcess.rotateImg(img, 270, null);
		// 270 degrees turns the other way, taking the top-left corner to the bottom-left: x = 0, y
		// = new height − 1 = 39.
		assertEquals(Color.RED.getRGB(), left.getRGB(0, 39));
	}
}
