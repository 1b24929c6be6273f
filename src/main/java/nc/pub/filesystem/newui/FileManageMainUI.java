/*
 * A function node whose init builds one button filling the whole area. Each click opens a new
 * FilePatchDialog with fixed arguments and a minimum size of 920 by 670, shown modally. The dialog
 * is created fresh on each click, so no dialog state carries over between clicks.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import nc.funcnode.ui.AbstractFunclet;
import nc.ui.ml.NCLangRes;

public class FileManageMainUI extends AbstractFunclet {

  private static final long serialVersionUID = 6101833189399865379L;

  @Override
  public void init() {
    initUI();
  }

  /**
   * The button is created when the object is constructed, before init runs. Its listener is only
   * attached in initUI.
   */
  JButton btn = new JButton(NCLangRes.getInstance().getStrByID("sftemp", "FileManageMainUI-0000"));

  private void initUI() {
    setSize(800, 600);
    setLayout(new BorderLayout());
    btn.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        FilePatchDialog dialog = new FilePatchDialog("1412file", "dir1/dir2/sample", FileManageMainUI.this, NCLangRes.getInstance().getStrByID("sftemp",
            "FileManageMainUI-0001"));
        dialog.setMinimumSize(new Dimension(920, 670));
        dialog.showModal();
      }
    });
    setLayout(new BorderLayout());
    add(btn, BorderLayout.CENTER);
  }

}
