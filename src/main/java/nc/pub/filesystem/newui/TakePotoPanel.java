/*
 * Builds a capture panel with a live GaoPaiYiPanel preview and rotate and capture buttons under
 * it, a vertical ImageBrowser of thumbnails on the right, a menu bar with a settings action on top
 * and an exit button at the bottom. Each capture writes a JPEG into tempfolder, reads it back,
 * shrinks it to a 96x96 thumbnail and hands it to both imageObjectlist and the browser. When the
 * browser is first built, it pages through the image files already in tempfolder using
 * PotoImageFetch. The constructor must store tempfolder before initUI builds the browser. Exit
 * stops the preview and closes the device before disposing the owning dialog and deleting
 * tempfolder.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import nc.bs.logging.Logger;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.funcnode.ui.ActionButton;
import nc.funcnode.ui.FuncletMenuBar;
import nc.funcnode.ui.action.AbstractNCAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.IImageFetch;
import nc.ui.pub.beans.ImageBrowser;
import nc.ui.pub.beans.ImageObject;
import nc.ui.pub.beans.ImagePreviewPanel;
import nc.ui.pub.beans.ImageSelectionEvent;
import nc.ui.pub.beans.ImageSelectionListener;
import nc.ui.pub.beans.ScaleSlider;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.filesystem.GaoPaiYiPanel;
import nc.uitheme.ui.ThemeResourceCenter;
import nc.vo.pub.filesystem.FileCompression;
import nc.vo.pub.filesystem.FileTypeConst;

import net.miginfocom.swing.MigLayout;

public class TakePotoPanel extends JPanel {
	/**
	 * Starts in TakePotoState; returnAction only acts when this holds BrowseState, and it switches
	 * the value back to TakePotoState.
	 */
	private int MYUISTATE = TakePotoState;
	private final static int TakePotoState = 0;
	private final static int BrowseState = 1;
	private final static int EXCEPTIONState = -1;
	private FileContentPanel parentpanel = null;
	private JDialog pdialog = null;
	/**
	 * Folder where captures are written and the thumbnails are listed from; the exit button
	 * deletes it whatever the outcome of closing the device.
	 */
	String tempfolder = "";

	private static ImageIcon menuBarBGIcon = ThemeResourceCenter.getInstance()
			.getImage("themeres/control/menu/menu_bg.png");
	private static ImageIcon menuBarBGFrameIcon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/menu/menu_bg_frame.png");

	private static ImageIcon leftrotateicon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/rotate_left_normal.png");
	private static ImageIcon leftrotateovericon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/rotate_left_highligh.png");

	private static ImageIcon rightrotateicon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/rotate_right_normal.png");
	private static ImageIcon rightrotateovericon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/rotate_right_highligh.png");

	private static ImageIcon takepotoicon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/photos_noamal.png");
	private static ImageIcon takepotoovericon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/photos_highlight.png");

	private static ImageIcon uploadicon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/upload_noamal.png");
	private static ImageIcon uploadovericon = ThemeResourceCenter.getInstance().getImage(
			"themeres/control/accessory/upload_highlight.png");

	/**
	 * The rotation position both turn buttons share: it starts at 0, left counts up and right
	 * counts down.
	 */
	private int leftrotatecount = 0;
	/**
	 * Maps an angle to the state index passed to SetVideoRotate: 0 goes to 0, 90 to 1, 270 to 2
	 * and 180 to 3, so the index is the position in this array, not angle/90.
	 */
	private int anglearr[] = { 0, 90, 270, 180 };

	/**
	 * Receives one ImageObject per successful capture; thumbnails loaded from existing files
	 * through PotoImageFetch are not added here.
	 */
	private List<ImageObject> imageObjectlist = new ArrayList<ImageObject>();

	/**
	 * Recreates the list if it is null, so callers always get a non-null list.
	 */
	public List<ImageObject> getImageObjectlist() {
		if (imageObjectlist == null) {
			imageObjectlist = new ArrayList<ImageObject>();
		}
		return imageObjectlist;
	}

	/**
	 * Set to true when a browse dialog is opened from the thumbnail listener, and back to false
	 * when that dialog closes. While it is true, further thumbnail selections are ignored.
	 */
	private boolean hasopen = false;

	public boolean GetHasopen() {
		return hasopen;
	}

	public void setHasopen(boolean phasopen) {
		hasopen = phasopen;
	}

	/**
	 * Built lazily on first call; it wraps the menu bar in a 6-pixel empty border and makes both
	 * the container and the bar transparent so the painted background shows through.
	 */
	JPanel getMenuBarContainer() {
		if (menuBarContainer == null) {
			menuBarContainer = new JPanel() {

				private static final long serialVersionUID = 7130908951757832647L;

				@Override
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					Dimension size = this.getSize();
					// Stretches the background image between the two frame strips and paints the
					// frame image at each edge; for example, with width 200 and a 4-pixel frame
					// the background fills x 4 to 196. Nothing extra is painted if either icon
					// failed to load.
					if (menuBarBGIcon != null && menuBarBGFrameIcon != null) {
						int frameW = menuBarBGFrameIcon.getIconWidth();
						g.drawImage(menuBarBGIcon.getImage(), frameW, 0, size.width - 2 * frameW, size.height,
								this);
						menuBarBGFrameIcon.paintIcon(this, g, 0, 0);
						menuBarBGFrameIcon.paintIcon(this, g, size.width - frameW, 0);

					}
				}

			};
			this.menuBarContainer.setOpaque(false);
			this.menuBarContainer.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			this.menuBarContainer.setLayout(new BorderLayout());
			this.menuBarContainer.add(this.getBar(), BorderLayout.CENTER);
			this.getBar().setOpaque(false);

		}

		return menuBarContainer;
	}

	private JPanel bottombtnpanel;
	private UIButton btnexit;
	public UIPanel potobtnpanel;
	private FuncletMenuBar bar;
	private ActionButton btnsetting;
	private ActionButton btngobackpoto;
	private UIButton btnleftturn;
	private UIButton btnrightturn;
	private UIButton btntakepoto;
	private UIButton btnuploadpoto;
	ImageBrowser imagebrower;
	private JPanel menuBarContainer;

	/**
	 * Holds only the exit button, aligned to the right.
	 */
	public JPanel getBottombtnpanel() {
		if (bottombtnpanel == null) {
			bottombtnpanel = new JPanel();
			bottombtnpanel.setBorder(new MyBorder(0, 0, 0, 0));

			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.RIGHT);
			bottombtnpanel.setLayout(layout);
			bottombtnpanel.add(this.getbtnexit());
		}
		return bottombtnpanel;
	}

	public ActionButton getBtngobackpoto() {
		if (btngobackpoto == null) {

			btngobackpoto = new ActionButton(new returnAction());

		}
		return btngobackpoto;
	}

	/**
	 * Restores the live preview by putting gpypanel back into the border panel and reopening the
	 * scanner.
	 */
	private class returnAction extends AbstractNCAction {
		public returnAction() {
			this.putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0000"));
			this.putValue("Code", "returnpoto");
			this.putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0000"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (MYUISTATE == BrowseState) {
				MYUISTATE = TakePotoState;
				getGpyborderpanel().removeAll();
				getGpyborderpanel().add(getGpypanel());
				try {
					// Waits two seconds on the calling thread before OpenScanner and StartPreview,
					// so the interface blocks for that time; an interrupt just skips the rest of
					// the wait.
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
				}
				getGpypanel().OpenScanner();
				getGpypanel().StartPreview();

			}
		}

	}

	/**
	 * Shutdown order is StopPreview, then CloseScanner (only when IsConnect is true), then dispose
	 * pdialog, then delete tempfolder.
	 */
	public UIButton getbtnexit() {
		if (btnexit == null) {
			btnexit = new UIButton(NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0001"));
			btnexit.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						getGpypanel().StopPreview();
						if (getGpypanel().IsConnect()) {
							getGpypanel().CloseScanner();
						}
					} catch (Throwable e1) {
						// If stopping or closing the device throws anything, the dialog is still
						// disposed and the folder still deleted before returning, so exit never
						// leaves the window open; deletion errors are ignored on both paths.
						pdialog.dispose();
						try {
							FileBroseConst.deleteFile(tempfolder);
						} catch (Exception e2) {
							
						}
						return;
					}
					pdialog.dispose();
					try {
						FileBroseConst.deleteFile(tempfolder);
					} catch (Exception e1) {
						
					}
				}

			});
		}
		return btnexit;
	}

	/**
	 * Places the three buttons left to right as rotate left, capture, rotate right, under the
	 * preview.
	 */
	public UIPanel getPotobtnpanel() {
		if (potobtnpanel == null) {
			potobtnpanel = new UIPanel();

			potobtnpanel.add(this.getBtnleftturn());
			potobtnpanel.add(this.getBtntakepoto());
			potobtnpanel.add(this.getBtnrightturn());
		}
		return potobtnpanel;
	}

	/**
	 * Opens the modal settings dialog; every click builds a new dialog, so the combos are filled
	 * again from the device each time.
	 */
	private class SettingAction extends AbstractNCAction {
		public SettingAction() {
			this.putValue(Action.NAME, NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0002"));
			this.putValue("Code", "setting");
			this.putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0002"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			GPYSettingDialog dlg = new GPYSettingDialog();
			dlg.showModal();
		}

	}

	public UIButton getBtnuploadpoto() {
		if (btnuploadpoto == null) {
			btnuploadpoto = new UIButton();
			btnuploadpoto.setPreferredSize(new Dimension(25, 25));
			btnuploadpoto.setIcon(uploadicon);
			btnuploadpoto.setRolloverIcon(uploadovericon);
			btnuploadpoto.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					
				}

			});
		}
		return btnuploadpoto;
	}

	private Action settingaction;

	public Action getSettingaction() {
		if (settingaction == null) {
			settingaction = new SettingAction();
		}
		return settingaction;
	}

	public ActionButton getBtnsetting() {
		if (btnsetting == null) {
			btnsetting = new ActionButton(this.getSettingaction());
		}
		return btnsetting;
	}

	/**
	 * Each click adds one quarter turn. Example: the count goes 0 to 1, giving angle 90 and state
	 * 1; a second click gives 180 and state 3; a third gives 270 and state 2; a fourth gives 0 and
	 * state 0.
	 */
	public UIButton getBtnleftturn() {
		if (btnleftturn == null) {
			btnleftturn = new UIButton();
			btnleftturn.setPreferredSize(new Dimension(25, 25));
			btnleftturn.setIcon(leftrotateicon);
			btnleftturn.setRolloverIcon(leftrotateovericon);
			btnleftturn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					leftrotatecount++;
					int i = leftrotatecount % 4;
					int angle = i * 90;
					int state = 0;
					// If no entry matches, state stays 0.
					for (int c = 0; c < anglearr.length; c++) {
						if (angle == anglearr[c]) {
							state = c;
							break;
						}
					}
					getGpypanel().SetVideoRotate(state);
				}

			});
		}
		return btnleftturn;
	}

	/**
	 * Each click takes one quarter turn off the count shared with the left button.
	 */
	public UIButton getBtnrightturn() {
		if (btnrightturn == null) {
			btnrightturn = new UIButton();
			btnrightturn.setPreferredSize(new Dimension(25, 25));
			btnrightturn.setIcon(rightrotateicon);
			btnrightturn.setRolloverIcon(rightrotateovericon);
			btnrightturn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					leftrotatecount--;
					int mod = leftrotatecount % 4;
					// A negative remainder is folded back into 0..3. Example: from 0 the count
					// becomes -1, the remainder is -1 and the count is reset to 3, giving angle
					// 270 and state 2.
					if (mod < 0) {
						leftrotatecount = 4 + mod;
					}
					int i = leftrotatecount % 4;
					int angle = i * 90;
					int state = 0;
					for (int c = 0; c < anglearr.length; c++) {
						if (angle == anglearr[c]) {
							state = c;
							break;
						}
					}
					getGpypanel().SetVideoRotate(state);
				}

			});
		}
		return btnrightturn;
	}

	private String namerule;
	/**
	 * Sequence number for capture file names, starting at 1; it advances on every click, even when
	 * the capture then fails.
	 */
	int n = 1;

	/**
	 * Builds the next file name, clears any old file at that path, asks the device to scan into
	 * it, then reads the image back to make the thumbnail.
	 */
	public UIButton getBtntakepoto() {
		if (btntakepoto == null) {
			btntakepoto = new UIButton();
			btntakepoto.setPreferredSize(new Dimension(25, 25));
			btntakepoto.setIcon(takepotoicon);
			btntakepoto.setRolloverIcon(takepotoovericon);
			btntakepoto.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String path;
					// With a non-empty namerule the file is named namerule plus the number;
					// otherwise it is the number alone. For example, with n at 1 and no rule the
					// path is tempfolder/1.jpg and n becomes 2.
					if (namerule != null && !namerule.isEmpty()) {
						path = tempfolder + File.separatorChar + namerule + n++ + ".jpg";

					} else {
						path = tempfolder + File.separatorChar + n++ + ".jpg";
					}
					File file = new File(path);
					if (file.exists()) {
						file.delete();
					}
					// Because of the short-circuit, Scan is never called when IsConnect is false;
					// in that case, or when Scan returns false, the failure message is shown.
					if (getGpypanel().IsConnect() && getGpypanel().Scan(path)) {
						BufferedImage image = null;
						BufferedImage samallimage = null;
						try {
							// The file may not be readable right after Scan returns, so reading is
							// retried once after a further pause. If both reads fail, the capture
							// is reported as failed.
							try {
								Thread.sleep(500);
								image = ImageIO.read(file);
								if (image == null) {
									Thread.sleep(1000);
									image = ImageIO.read(file);
								}
							} catch (InterruptedException e1) {

							}
							// If both reads returned null or an IOException was logged,
							// samallimage stays null and the failure message below is shown.
							samallimage = FileCompression.doCompressImage(image, 96.0, 96.0);
						} catch (IOException e1) {
							Logger.error(e1);
						}
						if (samallimage == null) {
							JOptionPane.showMessageDialog(null,
									NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0007"));
							return;
						}
						// The new capture goes straight into the browser through addNewImage and
						// refresh; listfile, which PotoImageFetch pages through, is not updated
						// here.
						ImageObject imageobj = new ImageObject(path, new ImageIcon(samallimage));
						getImageObjectlist().add(imageobj);
						getImagebrower().addNewImage(imageobj);
						getImagebrower().refresh();

					} else {
						JOptionPane.showMessageDialog(null,
								NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0007"));
					}

				}

			});
		}
		return btntakepoto;
	}

	private List<File> listfile = new ArrayList<File>();
	private ImagePreviewPanel previewPnl;

	/**
	 * Refills the shared listfile in place with the image files directly inside tempfolder and
	 * returns that same list, so PotoImageFetch sees the refreshed contents. A missing folder
	 * gives an empty list.
	 */
	public List<File> getfilelist() {
		listfile.clear();
		File file = new File(tempfolder);
		if (file.exists()) {
			File[] arrfiles = file.listFiles();
			// listFiles returns null when the path is not a readable directory; this method then
			// returns null and leaves listfile empty.
			if (arrfiles == null) {
				return null;
			}
			for (File f : arrfiles) {
				if (f.isFile()
						&& FileTypeConst.getFileTypeByFileName(f.getName()).equals(FileTypeConst.IMAGE)) {
					listfile.add(f);
				}
			}

		}
		return listfile;
	}

	/**
	 * The initial image count comes from getfilelist, which also fills listfile for
	 * PotoImageFetch; this is why tempfolder must already be set when initUI runs.
	 */
	public ImageBrowser getImagebrower() {
		if (imagebrower == null) {
			imagebrower = new ImageBrowser(ImageBrowser.VERTICAL, getfilelist().size(), new PotoImageFetch());
			imagebrower.addChangeListener(new ImageSelectionListener() {

				@Override
				public void valueChanged(ImageSelectionEvent e) {
					if (e.getImageObject() != null) {
						// showModal blocks until the dialog closes, so hasopen is true exactly
						// while the dialog is open; exceptions from building or showing it are
						// only logged.
						if (hasopen) {
							return;
						}
						try {
							FileBrowseGPYPotoDialog dlg = new FileBrowseGPYPotoDialog(TakePotoPanel.this,
									tempfolder, parentpanel, e.getImageObject());
							dlg.setSize(new Dimension(850, 670));
							hasopen = true;
							dlg.showModal();
							hasopen = false;

						} catch (Exception e1) {
							Logger.error(e1);

						}

					}
				}

			});

		}
		return imagebrower;
	}

	// 预览面板
	private ImagePreviewPanel getpreviewPnl() {
		if (previewPnl == null) {
			previewPnl = new ImagePreviewPanel(new ScaleSlider());
		}
		return previewPnl;
	}

	/**
	 * Serves the thumbnails for one page of listfile, five files per page.
	 */
	private class PotoImageFetch implements IImageFetch {
		int pagenum = 5;

		@Override
		public ImageObject[] getImage(int page) {
			// page 从1开始
			if (listfile.size() == 0) {
				return null;
			}

			// Example: with 7 files, page 2 gives start 5 and end 9, which is clipped to 6, so two
			// objects are returned. For the array length to be positive, (page - 1) * 5 must be
			// less than listfile.size().
			int startindext = (page - 1) * pagenum;
			int end = page * pagenum - 1;
			if (end > listfile.size() - 1) {
				end = listfile.size() - 1;
			}
			ImageObject[] rtnimgObj = new ImageObject[end - startindext + 1];

			WorkbenchEnvironment.getInstance().getLoginBusiCenter().getDataSourceName();
			// Items are stored in reverse order, so the highest index in the page lands in slot 0.
			// If an image fails to read, its slot gets an empty icon.
			for (int i = startindext; i <= end; i++) {
				String filename = listfile.get(i).getAbsolutePath();
				File imagefile = new File(filename);
				BufferedImage image = null;
				BufferedImage smallimage = null;
				try {
					image = ImageIO.read(imagefile);
					smallimage = FileCompression.doCompressImage(image, 96.0, 96.0);
				} catch (IOException e) {
					Logger.error(e);
				}

				rtnimgObj[end - i] = new ImageObject(filename, smallimage == null ? new ImageIcon() : new ImageIcon(smallimage));
			}

			return rtnimgObj;
		}

	}

	private UIPanel centerpanel;
	private JPanel gpyandimagepanel;
	private JPanel gpyborderpanel;

	/**
	 * The preview area and its buttons fill the center, and the thumbnail browser sits on the east
	 * side.
	 */
	public UIPanel getCenterpanel() {
		if (centerpanel == null) {
			centerpanel = new UIPanel();
			centerpanel.setLayout(new BorderLayout());
			centerpanel.add(this.getGpyandimagepanel(), BorderLayout.CENTER);
			centerpanel.add(this.getImagebrower(), BorderLayout.EAST);

		}
		return centerpanel;
	}

	public JPanel getGpyandimagepanel() {
		if (gpyandimagepanel == null) {
			gpyandimagepanel = new JPanel();
			gpyandimagepanel.setLayout(new BorderLayout());
			gpyandimagepanel.add(this.getGpyborderpanel(), BorderLayout.CENTER);
			gpyandimagepanel.add(this.getPotobtnpanel(), BorderLayout.SOUTH);
		}
		return gpyandimagepanel;
	}

	/**
	 * Adds a 20-pixel empty margin around the preview; returnAction clears this panel and puts
	 * gpypanel back into it.
	 */
	public JPanel getGpyborderpanel() {
		if (gpyborderpanel == null) {
			gpyborderpanel = new UIPanel();
			gpyborderpanel.setBorder(new EmptyBorder(20, 20, 20, 20));
			gpyborderpanel.setLayout(new BorderLayout());
			gpyborderpanel.add(this.getGpypanel());
		}
		return gpyborderpanel;
	}

	private GaoPaiYiPanel gpypanel;

	/**
	 * One device panel per TakePotoPanel, created on first use; every button, the settings dialog
	 * and the exit path work through this instance.
	 */
	public GaoPaiYiPanel getGpypanel() {
		if (gpypanel == null) {
			gpypanel = new GaoPaiYiPanel();

		}
		return gpypanel;
	}

	public FuncletMenuBar getBar() {
		if (bar == null) {
			bar = new FuncletMenuBar();
			bar.setPreferredSize(new Dimension(0, 30));
			bar.addMenuComp(this.getBtnsetting());
			bar.setOpaque(false);

		}

		return bar;
	}

	/**
	 * The fields are assigned before initUI, because building the browser during initUI already
	 * reads tempfolder.
	 */
	TakePotoPanel(FileContentPanel para, String path, JDialog parentdialog) {
		tempfolder = path;
		pdialog = parentdialog;
		parentpanel = para;
		initUI();
	}

	/**
	 * Menu bar on top, preview and thumbnails in the center, exit button at the bottom.
	 */
	private void initUI() {
		this.setLayout(new BorderLayout());
		add(this.getMenuBarContainer(), BorderLayout.NORTH);
		add(this.getCenterpanel(), BorderLayout.CENTER);
		add(this.getBottombtnpanel(), BorderLayout.SOUTH);
	}

	private int gpysize;
	private int resolution;

	/**
	 * Lets the user pick a scan size from a list built from what the device reports; the
	 * resolution list is shown but disabled. Save stores the scan size choice and applies it, and
	 * Cancel closes without changes.
	 */
	private class GPYSettingDialog extends UIDialog {
		private JPanel mainpane;
		private JPanel toppane;
		private JPanel btnpaPanel;
		private JLabel lblsize;
		private JLabel lblresolution;

		private JComboBox comboxresolution;
		private JLabel lblnamerule;
		private JTextField txtnamerule;

		private JButton btnsave;
		private JButton btncancel;
		private JComboBox changescansize;

		/**
		 * 构造子实现
		 */
		public GPYSettingDialog() {
			super(TakePotoPanel.this, NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0002"));
			initUI();
			initData();
		}

		/**
		 * The scan size list depends on GetScanSizeCount: a count of 8 gives nine entries
		 * including A3, and any other count gives eight entries without it. Either way "All" is at
		 * index 0 and is selected.
		 */
		private void initData() {
			this.getChangescansize().removeAllItems();
			int num = getGpypanel().GetScanSizeCount();
			if (num == 8) {
				this.getChangescansize().addItem("All");
				this.getChangescansize().addItem("A3");
				this.getChangescansize().addItem("A4");
				this.getChangescansize().addItem("A5");
				this.getChangescansize().addItem("A6");
				this.getChangescansize().addItem("A7");
				this.getChangescansize().addItem(
						NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000002"));
				this.getChangescansize().addItem(
						NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000003"));
				this.getChangescansize().addItem(
						NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000004"));
				this.getChangescansize().setSelectedIndex(0);
			} else {
				this.getChangescansize().addItem("All");
				this.getChangescansize().addItem("A4");
				this.getChangescansize().addItem("A5");
				this.getChangescansize().addItem("A6");
				this.getChangescansize().addItem("A7");
				this.getChangescansize().addItem(
						NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000002"));
				this.getChangescansize().addItem(
						NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000003"));
				this.getChangescansize().addItem(
						NCLangRes.getInstance().getStrByID("sfbase", "ScanUIDialog-000004"));
				this.getChangescansize().setSelectedIndex(0);
			}
			// Selects the last resolution whose width equals the width of resolution 0. For
			// example, widths 2592, 1600, 2592 select index 2.
			int i = 0;
			int num1 = getGpypanel().GetResolutionCount();
			int selindex = 0;
			int w1 = getGpypanel().GetResolutionWidth(0);
			getGpypanel().GetResolutionHeight(0);
			getcomboxresolution().removeAllItems();
			for (i = 0; i < num1; i++) {
				int w = getGpypanel().GetResolutionWidth(i);
				int h = getGpypanel().GetResolutionHeight(i);
				String str = ((Integer) w).toString() + "x" + ((Integer) h).toString();
				getcomboxresolution().addItem(str);
				if (w == w1) {
					selindex = i;
				}
			}
			// The listener is added after the initial selection, so filling the combo and setting
			// the default do not call SetResolution.
			getcomboxresolution().setSelectedIndex(selindex);
			//当用户选择不同的分辨率时，把用户选择的分辨率设置到高拍仪
			this.getcomboxresolution().addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						int num = GPYSettingDialog.this.getcomboxresolution().getItemCount();
						int index = GPYSettingDialog.this.getcomboxresolution().getSelectedIndex();
						if (index < num) {
							getGpypanel().SetResolution(index);
						}
					}

				}

			});

		}

		public JComboBox getChangescansize() {
			if (changescansize == null) {
				changescansize = new JComboBox();
			}
			return changescansize;
		}

		public JLabel getLblresolution() {
			if (lblresolution == null) {
				lblresolution = new JLabel(NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0003"));
				lblresolution.setHorizontalAlignment(JLabel.RIGHT);
			}
			return lblresolution;
		}

		public JComboBox getcomboxresolution() {
			if (comboxresolution == null) {
				comboxresolution = new JComboBox();
			}
			return comboxresolution;
		}

		public JPanel getMainpane() {
			if (mainpane == null) {
				mainpane = new JPanel();
				mainpane.setLayout(new BorderLayout());
				mainpane.add(this.getToppane(), BorderLayout.CENTER);
				mainpane.add(this.getBtnpaPanel(), BorderLayout.SOUTH);
			}
			return mainpane;
		}

		public JPanel getToppane() {
			if (toppane == null) {
				toppane = new JPanel();
				MigLayout miglayout = new MigLayout("insets 30 20 20 30", "[]10[]10[]", "[]20[]");
				toppane.setLayout(miglayout);
				toppane.add(this.getLblsize(), "w 100:100:100,left");
				toppane.add(this.getChangescansize(), "w 200:200:200,wrap");
				toppane.add(this.getLblresolution(), "w 100:100:100,left");
				toppane.add(this.getcomboxresolution(), "w 200:200:200,wrap");
				// Disabled after being placed, so the resolution is only displayed in this dialog.
				this.getcomboxresolution().setEnabled(false);

			}
			return toppane;
		}

		public JPanel getBtnpaPanel() {
			if (btnpaPanel == null) {
				btnpaPanel = new JPanel();
				btnpaPanel.setBorder(new MyBorder(0, 0, 0, 0));
				FlowLayout mgr = new FlowLayout();
				mgr.setAlignment(FlowLayout.RIGHT);
				btnpaPanel.setLayout(mgr);

				btnpaPanel.add(this.getBtnsave());
				btnpaPanel.add(this.getBtncancel());

			}
			return btnpaPanel;
		}

		public JLabel getLblsize() {
			if (lblsize == null) {
				lblsize = new JLabel(NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0004"));
				lblsize.setHorizontalAlignment(JLabel.RIGHT);
			}
			return lblsize;
		}

		public JButton getBtnsave() {
			if (btnsave == null) {
				btnsave = new JButton(NCLangRes.getInstance().getStrByID("sftemp", "TakePotoPanel-0006"));
				btnsave.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// The device and the system property receive the list index, not the
						// label. For example, A4 is sent as 2 when the count was 8, and as 1
						// otherwise.
						int selindex = getChangescansize().getSelectedIndex();
						if (selindex == -1) {// 用户没有选择
							selindex = 0;// 如果什么都不选 一般是All模式 为0；
						}
						// Stores the chosen index as a JVM-wide system property under
						// FileBroseConst.GPYSIZE.
						System.setProperty(FileBroseConst.GPYSIZE, selindex + "");
						getGpypanel().SetScanSize(selindex);
						close();

					}
				});
			}

			return btnsave;
		}

		/**
		 * Closes without touching the device or the stored scan size.
		 */
		public JButton getBtncancel() {
			if (btncancel == null) {
				btncancel = new JButton(NCLangRes.getInstance().getStrByID("sftemp", "UploadURLAction-0004"));
				btncancel.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						close();
					}
				});
			}

			return btncancel;
		}

		void initUI() {
			this.getContentPane().add(this.getMainpane());
		}

	}
}
