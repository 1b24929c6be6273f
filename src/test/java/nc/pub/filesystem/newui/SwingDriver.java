package nc.pub.filesystem.newui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.ui.pub.filesystem.FileManageServletClient;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileVO;

/**
 * Drives the screens the way a user does: actions run on the event thread, and modal dialogs are
 * found and answered while they are open.
 */
public class SwingDriver {

	// refuse 和 replace 换下的服务实现，按实现类名
	private static final Map<String, Object> refused = new HashMap<String, Object>();

	// 事件线程上未捕获的异常
	private static final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());

	static {
		// Replaces the JVM-wide default handler. Exceptions thrown on the event thread are
		// collected here instead of being lost.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			public void uncaughtException(Thread t, Throwable e) {
				errors.add(e);
				e.printStackTrace();
			}
		});
	}

	/**
	 * The exceptions no code caught since the last call.
	 */
	public static List<Throwable> errors() {
		// Copy and clear run under the list's own lock, so an exception added between the two
		// steps is never dropped.
		synchronized (errors) {
			List<Throwable> found = new ArrayList<Throwable>(errors);
			errors.clear();
			return found;
		}
	}

	/**
	 * Has the service itf refuse calls of method with a BusinessException, as a server that
	 * rejects the request does, until restore.
	 */
	public static void refuse(final Class<?> itf, final String method) throws Exception {
		// The real service is taken before the swap, so the proxy forwards to it and not to
		// itself.
		final Object real = NCLocator.getInstance().lookup(itf);
		replace(itf, Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] { itf }, new InvocationHandler() {

			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				if (m.getName().equals(method)) {
					throw new BusinessException("refused " + method);
				}
				try {
					return m.invoke(real, args);
				} catch (InvocationTargetException e) {
					// Unwrapped, so the caller sees the service's own exception and not the
					// reflection wrapper.
					throw e.getCause();
				}
			}
		}));
	}

	/**
	 * Has with stand for the service itf until restore.
	 */
	public static void replace(Class<?> itf, Object with) throws Exception {
		Object real = NCLocator.getInstance().lookup(itf);
		// The entry is keyed by the displaced object's class name. The same key in refused lets
		// restore put it back.
		implementations().put(real.getClass().getName(), with);
		refused.put(real.getClass().getName(), real);
	}

	/**
	 * Puts the services refuse and replace swapped out back.
	 */
	public static void restore() throws Exception {
		// Clearing afterwards makes a second restore do nothing.
		implementations().putAll(refused);
		refused.clear();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> implementations() throws Exception {
		// Reaches NCLocator's private map of implementations by reflection.
		Field field = NCLocator.class.getDeclaredField("implementations");
		field.setAccessible(true);
		return (Map<String, Object>) field.get(NCLocator.getInstance());
	}

	/**
	 * A fresh root folder, so each test sees only its own files.
	 */
	public static String newRoot() {
		// Eight hex characters of a random UUID under "t/", so roots from different runs do not
		// collide in the store.
		return "t/" + UUID.randomUUID().toString().substring(0, 8);
	}

	/**
	 * The attachment panel as the function node's dialog builds it, shown in a window.
	 */
	public static FileContentPanel openPanel(final String root) throws Exception {
		return onEdt(new Callable<FileContentPanel>() {

			public FileContentPanel call() {
				// The panel comes from the same dialog that the function node uses.
				FileContentPanel panel = new FilePatchDialog("1412file", root, null, root).getPanel();
				JFrame frame = new JFrame(root);
				frame.add(panel);
				frame.setSize(920, 670);
				frame.setVisible(true);
				return panel;
			}
		});
	}

	/**
	 * Puts a file of size bytes into folder through the file servlet, as a camera upload does.
	 */
	public static byte[] addFile(String folder, String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeded with the size, so files of equal size get equal bytes. The bytes are returned for
		// content checks.
		new Random(size).nextBytes(bytes);
		FileManageServletClient.uploadFile("design", folder, name, new ByteArrayInputStream(bytes),
				InvocationInfoProxy.getInstance().getUserId(), size);
		return bytes;
	}

	/**
	 * Registers under folder a file kept by the storage isdoc under the key pk_doc.
	 */
	public static void register(String folder, String name, String isdoc, String pk_doc) throws Exception {
		NCFileVO vo = new NCFileVO();
		vo.setPath(name);
		vo.setIsdoc(isdoc);
		vo.setPk_doc(pk_doc);
		NCLocator.getInstance().lookup(IFileSystemService.class).createCloudFileNode(folder, "u", vo);
	}

	/**
	 * The store's record at path, or null.
	 */
	public static NCFileVO record(String path) throws Exception {
		NCFileVO[] vos = NCLocator.getInstance().lookup(IFileSystemService.class)
				.queryFileVOsByPathList(Arrays.asList(path));
		return vos.length == 0 ? null : vos[0];
	}

	/**
	 * A new local file of size patterned bytes.
	 */
	public static File localFile(String name, int size) throws Exception {
		File file = new File(Files.createTempDirectory("att").toFile(), name);
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			// Narrowed to a byte, so the pattern wraps: i = 37 gives 259, stored as 3.
			bytes[i] = (byte) (i * 7);
		}
		Files.write(file.toPath(), bytes);
		return file;
	}

	/**
	 * The button of c that runs action.
	 */
	public static AbstractButton buttonFor(Container c, Action action) {
		for (AbstractButton b : find(c, AbstractButton.class)) {
			// Matched by identity with the action object, not by name.
			if (b.getAction() == action) {
				return b;
			}
		}
		throw new AssertionError("no button for " + action);
	}

	/**
	 * Selects the tree nodes at these full paths.
	 */
	public static void select(final FileContentPanel panel, final String... paths) throws Exception {
		onEdt(new Callable<Object>() {

			public Object call() {
				TreePath[] selection = new TreePath[paths.length];
				for (int i = 0; i < paths.length; i++) {
					// A path that is not in the panel's tree fails here with a null node.
					selection[i] = new TreePath(panel.findNode(panel.rootNode, paths[i]).getPath());
				}
				panel.getPatchTree().setSelectionPaths(selection);
				return null;
			}
		});
		settle();
	}

	public static <T> T onEdt(final Callable<T> call) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		try {
			// invokeAndWait cannot be called from the event thread itself, so this helper is for
			// the test thread only.
			SwingUtilities.invokeAndWait(new Runnable() {

				public void run() {
					try {
						result.set(call.call());
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		} catch (InvocationTargetException e) {
			// Checked exceptions from the call arrive wrapped twice, in the RuntimeException and
			// then the reflection wrapper. Only the original is rethrown.
			throw new RuntimeException(e.getCause());
		}
		return result.get();
	}

	/**
	 * Runs r later on the event thread, for actions that open a modal dialog.
	 */
	public static void later(Runnable r) {
		// Returns at once, so the test thread is free to wait for and answer the dialog the action
		// opens.
		SwingUtilities.invokeLater(r);
	}

	public static void click(final AbstractButton button) {
		later(new Runnable() {

			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Waits until the event thread has handled everything queued so far.
	 */
	public static void settle() throws Exception {
		// Three rounds, so events queued by handlers of earlier events also run. Together with the
		// sleeps this takes at least 300 ms.
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {

				public void run() {
				}
			});
			Thread.sleep(100);
		}
	}

	/**
	 * The showing window of that type, waiting up to ten seconds for it.
	 */
	public static <T extends Window> T waitWindow(Class<T> type) throws Exception {
		// 100 rounds of 100 ms gives the ten seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	/**
	 * The open message box, waiting for it.
	 */
	public static JOptionPane waitMessage() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				List<JOptionPane> panes = find(w, JOptionPane.class);
				// Takes the first option pane found in any showing window, including the showing
				// dialogs it owns.
				if (w.isShowing() && !panes.isEmpty()) {
					return panes.get(0);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message box");
	}

	/**
	 * Answers the open message box with the option at index (0 is OK or Yes); returns its message.
	 */
	public static String answer(final int index) throws Exception {
		final JOptionPane pane = waitMessage();
		String message = String.valueOf(pane.getMessage());
		onEdt(new Callable<Object>() {

			public Object call() {
				List<JTextComponent> inputs = find(pane, JTextComponent.class);
				// Setting the value alone does not carry the typed text, so the input value is
				// copied from the text field first.
				if (pane.getWantsInput() && !inputs.isEmpty()) {
					pane.setInputValue(inputs.get(0).getText());
				}
				Object[] options = pane.getOptions();
				// Without custom options the value is the index itself. 0 then means OK or Yes.
				pane.setValue(options != null ? options[index] : Integer.valueOf(index));
				return null;
			}
		});
		// Waits up to ten seconds for the box to close, then settles, so work started by the
		// answer has run before the caller continues.
		waitClosed(pane);
		return message;
	}

	/**
	 * Types text into the open input box and presses OK.
	 */
	public static void input(final String text) throws Exception {
		final JOptionPane pane = waitMessage();
		onEdt(new Callable<Object>() {

			public Object call() {
				find(pane, JTextComponent.class).get(0).setText(text);
				return null;
			}
		});
		answer(JOptionPane.OK_OPTION);
	}

	/**
	 * Picks files in the open file chooser and approves; none cancels it.
	 */
	public static void choose(final File... files) throws Exception {
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && !find(w, JFileChooser.class).isEmpty()) {
					chooser = find(w, JFileChooser.class).get(0);
				}
			}
			Thread.sleep(100);
		}
		final JFileChooser open = chooser;
		later(new Runnable() {

			public void run() {
				// No files cancels the chooser. A single-selection chooser gets only the first
				// file.
				if (files.length == 0) {
					open.cancelSelection();
				} else if (open.isMultiSelectionEnabled()) {
					open.setSelectedFiles(files);
					open.approveSelection();
				} else {
					open.setSelectedFile(files[0]);
					open.approveSelection();
				}
			}
		});
		settle();
	}

	/**
	 * The table row of the file with that name.
	 */
	public static int row(FileContentPanel panel, String name) {
		for (int i = 0; i < panel.getfiletablemodel().getRowCount(); i++) {
			if (name.equals(((NCFileVO) panel.getfiletablemodel().getVO(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/**
	 * Clicks a link of a row: the name (column 1) or an operation of column 5, as a click
	 * through the table's cell editor does.
	 */
	public static void clickLink(final FileContentPanel panel, final String name, final String link)
			throws Exception {
		AbstractButton button = onEdt(new Callable<AbstractButton>() {

			public AbstractButton call() {
				// Column 1 holds the name link and column 5 the operation links.
				int column = link == null ? 1 : 5;
				// Editing the cell installs the editor's live buttons. A click on those buttons
				// reaches the table's handlers, which a rendered copy would not do.
				panel.getPatchInfoTable().editCellAt(row(panel, name), column);
				Component editor = panel.getPatchInfoTable().getEditorComponent();
				return link == null ? (AbstractButton) editor : button((Container) editor, link);
			}
		});
		click(button);
	}

	/**
	 * The showing menu item with that text, waiting for it.
	 */
	public static JMenuItem menuItem(String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				for (JMenuItem item : find(w, JMenuItem.class)) {
					if (text.equals(item.getText()) && item.isShowing()) {
						return item;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Closes every window the test left open.
	 */
	public static void closeAll() throws Exception {
		onEdt(new Callable<Object>() {

			public Object call() {
				// Disposes every window, including dialogs and frames left by earlier steps.
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
				return null;
			}
		});
	}

	public static void waitClosed(Component c) throws Exception {
		// Gives up after ten seconds but still settles, so the caller's next check decides the
		// outcome.
		for (int i = 0; i < 100 && c.isShowing(); i++) {
			Thread.sleep(100);
		}
		settle();
	}

	/**
	 * The button showing text, among the components of c.
	 */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Depth-first, starting with c itself. Owned windows are searched only while showing, so
	 * hidden dialogs are not matched.
	 */
	public static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		if (c instanceof Window) {
			for (Window owned : ((Window) c).getOwnedWindows()) {
				if (owned.isShowing()) {
					found.addAll(find(owned, type));
				}
			}
		}
		return found;
	}
}
