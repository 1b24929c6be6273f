/*
 * Dialog that moves the file selected in a FileContentPanel's table into another folder of that
 * panel's tree. The combo lists every non-root tree node in breadth-first order. OK calls the file
 * system service with the VO already carrying its new path, plus the old path. On success it
 * updates the panel's per-folder file cache and reloads the table for the folder selected in the
 * tree; on failure it puts the old path back. The constructor checks the table selection first and
 * builds no UI when no row is selected.
 */
package nc.pub.filesystem.newui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.pub.billcode.ui.ButtonPanel;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;

public class FileMoveDialog extends UIDialog {

	private static final long serialVersionUID = 3151163400123581252L;
	/**
	 * Caller's panel; its table, tree, table model and file cache are read and changed by this
	 * dialog.
	 */
	FileContentPanel fielcontentpanel;
	private JPanel mainpanel;
	private JPanel bottombtnPane;
	private JLabel lblmovefile;
	private JComboBox Comboxfile;
	private ButtonPanel btnpanel;

	public FileMoveDialog(FileContentPanel para) {
		super();
		fielcontentpanel = para;
		int row = fielcontentpanel.getPatchInfoTable().getSelectedRow();

		// With no selected row the constructor returns before initUI and setTitle, leaving the
		// dialog empty and untitled.
		if (row == -1)
			return;
		initUI();
		this.setTitle(NCLangRes.getInstance().getStrByID("sftemp",
				"FileMoveDialog-0000"));
	}

	/**
	 * Label sits 35 px from the top and left; the combo starts 10 px right of the label, stretches
	 * to 35 px from the right edge and shares the label's top; the button strip spans the full
	 * width along the bottom.
	 */
	public JPanel getMainpanel() {
		if (mainpanel == null) {
			mainpanel = new JPanel();
			SpringLayout layout = new SpringLayout();
			mainpanel.add(getLblmovefile());
			mainpanel.add(getComboxfolder());
			mainpanel.add(getBottombtnPane());
			mainpanel.setLayout(layout);
			layout.putConstraint(SpringLayout.NORTH, getLblmovefile(), 35,
					SpringLayout.NORTH, mainpanel);
			layout.putConstraint(SpringLayout.WEST, getLblmovefile(), 35,
					SpringLayout.WEST, mainpanel);

			layout.putConstraint(SpringLayout.WEST, getComboxfolder(), 10,
					SpringLayout.EAST, getLblmovefile());
			layout.putConstraint(SpringLayout.EAST, getComboxfolder(), -35,
					SpringLayout.EAST, mainpanel);
			layout.putConstraint(SpringLayout.NORTH, getComboxfolder(), 35,
					SpringLayout.NORTH, mainpanel);

			layout.putConstraint(SpringLayout.WEST, getBottombtnPane(), 0,
					SpringLayout.WEST, mainpanel);
			layout.putConstraint(SpringLayout.EAST, getBottombtnPane(), 0,
					SpringLayout.EAST, mainpanel);
			layout.putConstraint(SpringLayout.SOUTH, getBottombtnPane(), 0,
					SpringLayout.SOUTH, mainpanel);
		}
		return mainpanel;
	}

	public JPanel getBottombtnPane() {
		if (bottombtnPane == null) {
			bottombtnPane = new JPanel();
			FlowLayout fl = new FlowLayout();
			fl.setAlignment(FlowLayout.RIGHT);
			bottombtnPane.setLayout(fl);
			bottombtnPane.add(getBtnpanel());
			bottombtnPane.setBackground(FileColorConst.BOTTOMCOLOR);
			bottombtnPane.setBorder(new MyBorder(0, 0, 0, 0));

		}
		return bottombtnPane;
	}

	private void initUI() {
		// Fixed size that fits one label-and-combo row above the button strip.
		this.setSize(290, 145);
		this.getContentPane().add(getMainpanel());
	}

	public JLabel getLblmovefile() {
		if (lblmovefile == null) {
			lblmovefile = new JLabel(NCLangRes.getInstance().getStrByID("sftemp",
			"FileMoveDialog-0001"));
		}
		return lblmovefile;
	}

	@SuppressWarnings("unchecked")
	public JComboBox getComboxfolder() {
		// Built once on first use, so folders added to the tree later do not appear in this combo.
		if (Comboxfile == null) {
			Comboxfile = new JComboBox();
			NCFileNode node = (NCFileNode) fielcontentpanel.getTreemodel()
					.getRoot();

			String rootpath = node.getFullPath();
			// Breadth-first, so shallower folders are listed before deeper ones.
			Enumeration<NCFileNode> e = node.breadthFirstEnumeration();
			while (e.hasMoreElements()) {
				NCFileNode enode = e.nextElement();
				if (!enode.isRoot()) {
					MoveFolder mf = new MoveFolder();
					// With a non-empty root path, the display text is a localized pattern filled
					// with the path relative to the root, e.g. root "/a" and node "/a/b/c" pass
					// "/b/c"; with an empty root the full path is shown.
					if (!"".equals(rootpath)) {
						mf.setDispname(NCLangRes.getInstance().getStrByID("sftemp",
						"FileBrowseGPYPotoDialog-0010", null,
						new String[] { enode.getFullPath().substring(
								rootpath.length()) }));
					} else {
						mf.setDispname(enode.getFullPath());
					}
					// The value always keeps the full path, which is used to build the target file
					// path.
					mf.setValue(enode.getFullPath());
					Comboxfile.addItem(mf);
				}
			}
		}
		return Comboxfile;
	}

	public ButtonPanel getBtnpanel() {
		if (btnpanel == null) {
			btnpanel = new ButtonPanel();
			btnpanel.setOpaque(false);
			btnpanel.getBtnOK().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The selection is read again at click time, since it may have changed after
					// the dialog opened.
					int row = fielcontentpanel.getPatchInfoTable()
							.getSelectedRow();
					if (row == -1)
						return;
					NCFileVO filevo = fielcontentpanel.getfiletablemodel()
							.getVO(row);
					// Old full path, used for the same-place check, for the service call and to
					// restore the VO when the move fails.
					String oldpath = filevo.getFullPath();
					// Parent folder before the move; its cache list is the one the VO is removed
					// from.
					String filenodepath = filevo.getParentpath();
					// The cache keeps each folder's own files under its path, the root's too; the
					// key "root" holds every file of the tree and is what the root shows.
					String oldtreepath = "";
					// Parent paths are compared with the root directory ignoring case.
					if (filevo.getParentpath().equalsIgnoreCase(
							fielcontentpanel.getRootDirStr())) {
						oldtreepath = "root";
					} else {
						oldtreepath = filevo.getParentpath();
					}
					String newfullpath = "";
					// A tree without sub-folders offers no target.
					if (getComboxfolder().getSelectedItem() == null)
						return;
					String filenewpath = ((MoveFolder) getComboxfolder()
							.getSelectedItem()).getValue();
					// Either form gives one separator: target "/docs/" or "/docs" with file
					// "a.txt" both give "/docs/a.txt".
					if (filenewpath.endsWith("/")) {
						newfullpath = filenewpath + filevo.getName();
					} else {
						newfullpath = filenewpath + "/" + filevo.getName();
					}

					// Moving onto its own path, compared ignoring case, shows an error and skips
					// the service call.
					if (oldpath.equalsIgnoreCase(newfullpath)) {
						MessageDialog.showErrorDlg(FileMoveDialog.this,
								NCLangRes.getInstance().getStrByID("sftemp",
								"UploadURLAction-0005"),
								NCLangRes.getInstance().getStrByID("sftemp",
								"FileMoveDialog-0002"));
						return;
					}
					// The new path is set on the VO before the service call, because
					// updateFileAttribute receives the new VO and the old path. It goes back to
					// the old path when the move fails.
					filevo.setPath(newfullpath);
					// Tree node whose files the table shows; after a successful move the table is
					// reloaded from this node's cache entry.
					NCFileNode node = (NCFileNode) fielcontentpanel
							.getPatchTree().getSelectionPath()
							.getLastPathComponent();
					IFileSystemService service = NCLocator.getInstance().lookup(
							IFileSystemService.class);
					try {
						boolean b = service.updateFileAttribute(filevo, oldpath);
						if (b) {// 更改成功，取试用选中节点的FILEVO数组
							// The VO is taken out of the list cached under its former parent
							// folder.
							fielcontentpanel.getTreenodefilecacheMap().get(
									filenodepath).remove(filevo);
							// The list stored under the VO's current parent path is replaced by a
							// copy with the moved VO appended.
							ArrayList<NCFileVO> arr = new ArrayList<NCFileVO>();
							arr.addAll(fielcontentpanel.getTreenodefilecacheMap()
									.get(filevo.getParentpath()));
							arr.add(filevo);
							fielcontentpanel.getTreenodefilecacheMap().put(
									filevo.getParentpath(), arr);
							NCFileVO[] arrtablevo = fielcontentpanel
							.getTreenodefilecacheMap().get(oldtreepath)
							.toArray(new NCFileVO[] {});
							fielcontentpanel.getfiletablemodel().clearTable();
							// When the selected tree node is the root, the table is refilled from
							// the "root" entry; otherwise from the entry for the selected folder's
							// full path.
							if (node.getFullPath().equals(
									fielcontentpanel.rootDirStr)) {
								fielcontentpanel.getfiletablemodel().addVO(fielcontentpanel.getTreenodefilecacheMap().get("root").toArray(new NCFileVO[] {}));
							} else {
								fielcontentpanel.getfiletablemodel().addVO(fielcontentpanel.getTreenodefilecacheMap().get(node.getFullPath()).toArray(new NCFileVO[] {}));
							}
							// Status bar is refreshed after the table is refilled, so it reflects
							// the new contents.
							fielcontentpanel.refreshStatuBar();
						} else {
							// A rejected update restores the old path so the VO again matches
							// where the file is.
							filevo.setPath(oldpath);
							MessageDialog.showErrorDlg(FileMoveDialog.this,
									NCLangRes.getInstance().getStrByID("sftemp",
									"UploadURLAction-0005"),
									NCLangRes.getInstance().getStrByID("sftemp",
									"FileMoveDialog-0003"));
						}
						// Closes on both success and a rejected update. A BusinessException is
						// shown and leaves the dialog open.
						closeOK();
					} catch (BusinessException e1) {
						Logger.error(e1);
						// Restores the old path, because the VO was changed before the service
						// call.
						filevo.setPath(oldpath);
						MessageDialog.showErrorDlg(FileMoveDialog.this,
								NCLangRes.getInstance().getStrByID("sftemp",
								"UploadURLAction-0005"), e1.getMessage());
					}
				}
			});
			btnpanel.getBtnCancel().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closes without moving anything.
					closeCancel();
				}

			});
		}
		return btnpanel;
	}

	/**
	 * 
	 * 路径的目录
	 * 
	 */
	private class MoveFolder {
		/**
		 * Full folder path used to build the target file path.
		 */
		private String value;
		/**
		 * Text shown in the combo, possibly relative to the root.
		 */
		private String dispname;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getDispname() {
			return dispname;
		}

		public void setDispname(String dispname) {
			this.dispname = dispname;
		}

		/**
		 * The combo shows this text, so the display name is what the user sees.
		 */
		public String toString() {
			return dispname;
		}
	}
}
