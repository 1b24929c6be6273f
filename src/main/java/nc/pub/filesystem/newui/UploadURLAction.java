/*
 * Adds a URL entry to the file tree through a modal dialog that asks for an alias and a URL. Each
 * click builds a new dialog. Its save button checks both fields, finds the target folder from the
 * tree selection or the root, and builds a non-folder NCFileVO of URL type. The path of that VO is
 * the folder path, "/" and the alias, and the URL text goes into pk_doc. The VO is inserted
 * through the file system service, and only a successful insert refreshes the panel and closes the
 * dialog.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.pub.filesystem.newui.btn.AbsUrlUploadAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UITextField;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;

import net.miginfocom.swing.MigLayout;

public class UploadURLAction extends AbsUrlUploadAction {

  private static final long serialVersionUID = 1L;
  /**
   * Separate from the private field in AbsUrlUploadAction; the dialog reads only this one, which
   * the constructor sets.
   */
  private FileContentPanel parentpanel;

  public UploadURLAction(FileContentPanel para) {
    parentpanel = para;
    putValue(Action.NAME,
        NCLangRes.getInstance().getStrByID("sftemp", "UploadURLAction-0000"));
    putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp", "UploadURLAction-0000"));
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // A new dialog per click, so both fields start empty; showModal blocks until save or cancel
    // closes it.
    UploadURLDialog dlg = new UploadURLDialog();
    dlg.showModal();
  }

  /**
   * A non-static inner class, so its listeners read the outer parentpanel. Components are made
   * lazily by their getters.
   */
  private class UploadURLDialog extends UIDialog {

    private JPanel manPane;

    private JLabel lblalias;

    private UITextField txtalias;

    private JLabel lblURL;

    private UITextField txtURL;

    public UploadURLDialog() {
      super(UploadURLAction.this.parentpanel,
          NCLangRes.getInstance().getStrByID("sftemp", "UploadURLAction-0001"));
      setResizable(true);
      initUI();
      // initUI must run first because the width comes from the main pane's preferred width plus 20
      // pixels; the height is fixed at 180.
      setSize((int) getMainPane().getPreferredSize().getWidth() + 20, 180);

    }

    private void initUI() {
      getContentPane().setLayout(new BorderLayout());
      // The String form of add uses the name as the BorderLayout constraint, placing the form in
      // the center and the buttons at the bottom.
      getContentPane().add("Center", getMainPane());
      getContentPane().add("South", getBottombtnPane());
    }

    public JPanel getMainPane() {
      if (manPane == null) {
        manPane = new JPanel();
        manPane.setBorder(new EmptyBorder(20, 20, 20, 20));
        // Each row is a label and then a field with "wrap"; "w 300:300:300" sets the minimum,
        // preferred and maximum widths of each field to 300 pixels, and the rows are 20 pixels
        // apart.
        manPane.setLayout(new MigLayout("", "[]rel[]unrel[]rel[]", "[]20[]"));
        manPane.add(getLblalias(), "");
        manPane.add(getTxtalias(), "w 300:300:300,wrap");
        manPane.add(getLblURL(), "");
        manPane.add(getTxtURL(), "w 300:300:300,wrap");
      }
      return manPane;
    }

    public JLabel getLblalias() {
      if (lblalias == null) {
        lblalias =
            new JLabel(NCLangRes.getInstance().getStrByID("sftemp",
                "UploadURLAction-0002"));
        lblalias.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      return lblalias;
    }

    public UITextField getTxtalias() {
      if (txtalias == null) {
        txtalias = new UITextField();
        // This only marks the field as required on screen; the save listener does the real check.
        txtalias.setShowMustInputHint(true);
      }
      return txtalias;
    }

    public JLabel getLblURL() {
      if (lblURL == null) {
        // This label text is a literal, not a localized string.
        lblURL = new JLabel("URL");
        lblURL.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      return lblURL;
    }

    public UITextField getTxtURL() {
      if (txtURL == null) {
        txtURL = new UITextField();
        txtURL.setShowMustInputHint(true);
      }
      return txtURL;
    }

    /**
     * 底部按钮面板
     */
    private JPanel bottombtnPane;

    public JPanel getBottombtnPane() {
      if (bottombtnPane == null) {
        bottombtnPane = new JPanel();
        FlowLayout fl = new FlowLayout();
        // Right alignment keeps the save and cancel buttons at the right edge of the colored
        // bottom bar.
        fl.setAlignment(FlowLayout.RIGHT);
        bottombtnPane.setLayout(fl);
        bottombtnPane.setBackground(FileColorConst.BOTTOMCOLOR);
        bottombtnPane.add(getBtnpanel());
        bottombtnPane.setBorder(new MyBorder(0, 0, 0, 0));

      }
      return bottombtnPane;
    }

    private JPanel btnpanel;

    public JPanel getBtnpanel() {
      if (btnpanel == null) {
        btnpanel = new JPanel();
        // Transparent so that the bottom pane's background color shows behind the buttons.
        btnpanel.setOpaque(false);
        UIButton btnsave =
            new UIButton(NCLangRes.getInstance().getStrByID("sftemp",
                "UploadURLAction-0003"));
        UIButton btncancel =
            new UIButton(NCLangRes.getInstance().getStrByID("sftemp",
                "UploadURLAction-0004"));
        // 添加上传按钮的监听事件
        btnsave.addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {
            // Blank or whitespace-only aliases are rejected, but later code uses the text as
            // typed, so an alias " a" becomes the path segment " a".
            if (txtalias.getText() == null || txtalias.getText().trim().isEmpty()) {
              MessageDialog.showErrorDlg(UploadURLDialog.this, NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0005"), NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0006"));
              return;
            }
            if (txtURL.getText() == null || txtURL.getText().trim().isEmpty()) {
              MessageDialog.showErrorDlg(UploadURLDialog.this, NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0005"), NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0007"));
              return;
            }

            try {
              // The URL constructor only checks the syntax and does not connect; text with no
              // known protocol throws, and the catch shows an error and keeps the dialog open.
              URL url = new URL(txtURL.getText());
            }
            catch (Exception e1) {
              MessageDialog.showErrorDlg(UploadURLDialog.this, NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0005"), NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0008"));
              return;
            }
            // With no selection, the root is used as the parent folder; without a root there is
            // nowhere to put the entry.
            if (parentpanel.rootNode == null) {
              return;
            }
            TreePath path = parentpanel.getPatchTree().getSelectionPath();
            if (path == null) {
              path = new TreePath(parentpanel.rootNode.getPath());
            }
            // The last path component is cast to NCFileNode so that its full path can be read.
            NCFileNode node = (NCFileNode) path.getLastPathComponent();
            String filepath = node.getFullPath();
            // For example, folder path "/docs" and alias "manual" give "/docs/manual".
            filepath = filepath + "/" + txtalias.getText();
            NCFileVO newfilevo = new NCFileVO();
            String creator = WorkbenchEnvironment.getInstance().getLoginUser().getCuserid();
            newfilevo.setCreator(creator);
            newfilevo.setPath(filepath);
            newfilevo.setFolder(false);
            // The time is the current time in milliseconds, and pk_doc holds the URL text itself.
            newfilevo.setFiletype(FileTypeConst.URL);
            newfilevo.setTime(new Date().getTime());
            newfilevo.setPk_doc(txtURL.getText());

            IFileSystemService fileservice =
                NCLocator.getInstance().lookup(IFileSystemService.class);// 调用服务
            boolean flag = false;
            // A BusinessException is shown, and a refused entry (its name is taken) is reported;
            // either way nothing was stored and the dialog stays open.
            try {
              flag = fileservice.insertURLFileVO(newfilevo);
            }
            catch (BusinessException e1) {
              Logger.error(e1);
              MessageDialog.showErrorDlg(UploadURLDialog.this, NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0005"), e1.getMessage());
              return;
            }
            // refreshUI receives the parent folder node and the VO that was just stored.
            if (flag) {
              parentpanel.refreshUI(node, newfilevo);// 刷新界面
            }
            else {
              MessageDialog.showErrorDlg(UploadURLDialog.this, NCLangRes.getInstance()
                  .getStrByID("sftemp", "UploadURLAction-0005"), NCLangRes.getInstance()
                  .getStrByID("sftemp", "FileContentPanel-0015", null, new String[] { txtalias.getText() }));
              return;
            }
            // Reached only after a successful insert, so a failed save leaves the typed values in
            // place.
            closeOK();
          }
        });
        btncancel.addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {
            // Cancel closes the dialog without calling the service.
            closeCancel();
          }
        });
        btnpanel.add(btnsave);
        btnpanel.add(btncancel);

      }
      return btnpanel;
    }
  }

}
