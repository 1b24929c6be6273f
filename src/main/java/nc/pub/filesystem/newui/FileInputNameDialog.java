/*
 * A small dialog that asks for a name in a text field prefilled with "newfolder". OK copies the
 * field's text into filename and closes the dialog as accepted. Cancel closes it without touching
 * filename. Callers read getFilename after the dialog closes. Under SpringLayout the label and
 * field sit 35 px from the top, and a button bar spans the bottom edge.
 */
package nc.pub.filesystem.newui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import nc.pub.billcode.ui.ButtonPanel;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UITextField;

public class FileInputNameDialog extends UIDialog {

  private static final long serialVersionUID = 1L;

  /**
   * Null until OK is pressed. After a Cancel it keeps whatever value an earlier OK stored.
   */
  private String filename;

  public String getFilename() {
    return filename;
  }

  public FileInputNameDialog() {
    initUI();
    setTitle(NCLangRes.getInstance().getStrByID("sftemp", "FileInputNameDialog-0000"));
  }

  private JPanel mainpanel;

  private JPanel bottombtnPane;

  private JLabel lblfilename;

  private UITextField txtfilename;

  private ButtonPanel btnpanel;

  /**
   * The label's top-left corner sits at (35, 35). The field starts 10 px right of the label and
   * stretches to 35 px short of the right edge, so it widens with the dialog.
   */
  public JPanel getMainpanel() {
    if (mainpanel == null) {
      mainpanel = new JPanel();
      SpringLayout layout = new SpringLayout();
      mainpanel.add(getLblFilename());
      mainpanel.add(getTxtfilename());
      mainpanel.add(getBottombtnPane());
      mainpanel.setLayout(layout);
      layout.putConstraint(SpringLayout.NORTH, getLblFilename(), 35, SpringLayout.NORTH, mainpanel);
      layout.putConstraint(SpringLayout.WEST, getLblFilename(), 35, SpringLayout.WEST, mainpanel);
      layout.putConstraint(SpringLayout.WEST, getTxtfilename(), 10, SpringLayout.EAST, getLblFilename());
      layout.putConstraint(SpringLayout.EAST, getTxtfilename(), -35, SpringLayout.EAST, mainpanel);
      layout.putConstraint(SpringLayout.NORTH, getTxtfilename(), 35, SpringLayout.NORTH, mainpanel);
      // Only the bottom edge is pinned vertically, so the bar takes its preferred height and stays
      // flush with the bottom at full width.
      layout.putConstraint(SpringLayout.WEST, getBottombtnPane(), 0, SpringLayout.WEST, mainpanel);
      layout.putConstraint(SpringLayout.EAST, getBottombtnPane(), 0, SpringLayout.EAST, mainpanel);
      layout.putConstraint(SpringLayout.SOUTH, getBottombtnPane(), 0, SpringLayout.SOUTH, mainpanel);

    }
    return mainpanel;
  }

  /**
   * The right-aligned FlowLayout keeps the OK and Cancel buttons at the right end of a bar colored
   * with BOTTOMCOLOR.
   */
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
    // The size is fixed at 290 by 145 before the main panel is added.
    setSize(290, 145);
    getContentPane().add(getMainpanel());
  }

  public JLabel getLblFilename() {
    if (lblfilename == null) {
      lblfilename = new JLabel(NCLangRes.getInstance().getStrByID("sftemp", "FileInputNameDialog-0001"));
    }
    return lblfilename;
  }

  public UITextField getTxtfilename() {
    if (txtfilename == null) {
      txtfilename = new UITextField("newfolder");

    }
    return txtfilename;
  }

  public ButtonPanel getBtnpanel() {
    if (btnpanel == null) {
      btnpanel = new ButtonPanel();
      // Not opaque, so the bottom bar's background color shows behind the buttons.
      btnpanel.setOpaque(false);
      btnpanel.getBtnOK().addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // The text is read at the moment OK is pressed, with no trimming or check, so an empty
          // name is stored as an empty string.
          filename = getTxtfilename().getText();
          closeOK();
        }
      });
      btnpanel.getBtnCancel().addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          closeCancel();
        }
      });
    }
    return btnpanel;

  }

}
