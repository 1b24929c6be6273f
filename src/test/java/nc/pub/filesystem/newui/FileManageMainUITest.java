/*
 * Starts the function node in a plain frame and checks that its button opens the attachment dialog
 * on a tree read from the file service. A folder with a random name is first created under the
 * sample root, so finding it in the dialog's tree shows the tree came from the store, not from an
 * empty model.
 */
package nc.pub.filesystem.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.UUID;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.vo.pub.filesystem.NCFileNode;

import org.junit.Test;

public class FileManageMainUITest {

	/**
	 * The host creates the function node and shows it; its button opens the attachment dialog,
	 * whose tree is the sample root read from the store.
	 */
	@Test
	public void buttonOpensDialogWithTreeFromStore() throws Exception {
		// Six characters of a random UUID keep the folder name apart from folders made by earlier
		// runs.
		String folder = "f" + UUID.randomUUID().toString().substring(0, 6);
		NCLocator.getInstance().lookup(IFileSystemService.class)
				.createNewFileNode("dir1/dir2/sample", folder, "u");
		// init must run before the node is added, and everything happens on the event thread.
		final FileManageMainUI funclet = SwingDriver.onEdt(new Callable<FileManageMainUI>() {

			public FileManageMainUI call() {
				FileManageMainUI node = new FileManageMainUI();
				node.init();
				JFrame frame = new JFrame();
				frame.add(node);
				frame.setSize(400, 300);
				frame.setVisible(true);
				return node;
			}
		});
		// The node's first button opens the attachment dialog.
		SwingDriver.click(SwingDriver.find(funclet, JButton.class).get(0));
		final FilePatchDialog dialog = SwingDriver.waitWindow(FilePatchDialog.class);
		NCFileNode root = (NCFileNode) dialog.getPanel().getPatchTree().getModel().getRoot();
		// The root's full path is the whole sample path, since a root with no parent answers its
		// own name.
		assertEquals("dir1/dir2/sample", root.getFullPath());
		assertNotNull(dialog.getPanel().findNode(root, "dir1/dir2/sample/" + folder));
		// No @After hook here, so the dialog is disposed by hand.
		SwingDriver.onEdt(new Callable<Object>() {

			public Object call() {
				dialog.dispose();
				return null;
			}
		});
	}
}
