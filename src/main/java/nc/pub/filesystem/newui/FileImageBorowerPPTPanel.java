/*
 * A panel whose parts are all built lazily: a horizontal split pane, a left panel holding one
 * image label, and a right panel holding scanimagenum labels. Each getter creates its component on
 * the first call and returns the same instance after that. As a result the right panel and
 * getArrlbl_scanimages hold the same label objects.
 */
package nc.pub.filesystem.newui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class FileImageBorowerPPTPanel extends JPanel {
  private FileContentPanel fpanel;

  public FileImageBorowerPPTPanel() {
    super();
    initUI();

  }

  /**
   * Sets both the length of the label array and the number of labels the right panel adds. A
   * change only takes effect if it is made before the first getter call.
   */
  private int scanimagenum = 3;

  private JSplitPane mainsplitpanel;

  private JPanel leftimgpanel;

  private JPanel rightscanpanel;

  private JLabel lblimage;

  /**
   * This field is public, so code outside the class can replace it. getRightscanpanel reads the
   * labels through the getter, and the getter only builds them while the field is null.
   */
  public JLabel[] arrlbl_scanimages;

  private JLabel lbluparrow;

  private JLabel lbldownarrow;

  public void initUI() {

  }

  public JSplitPane getMainsplitpanel() {
    if (mainsplitpanel == null) {
      mainsplitpanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    }
    return mainsplitpanel;
  }

  public JPanel getLeftimgpanel() {
    if (leftimgpanel == null) {
      leftimgpanel = new JPanel();
      leftimgpanel.add(getLblimage());
    }
    return leftimgpanel;
  }

  public JPanel getRightscanpanel() {
    if (rightscanpanel == null) {
      rightscanpanel = new JPanel();
      // Calls the getter on each pass, which builds the labels on the first pass and returns the
      // same array after that.
      for (int i = 0; i < scanimagenum; i++) {
        rightscanpanel.add(getArrlbl_scanimages()[i]);
      }
    }
    return rightscanpanel;
  }

  public JLabel getLblimage() {
    if (lblimage == null) {
      lblimage = new JLabel();
    }
    return lblimage;
  }

  /**
   * Builds the labels on the first call; later calls return the same labels, the ones
   * getRightscanpanel shows.
   */
  public JLabel[] getArrlbl_scanimages() {
    if (arrlbl_scanimages == null) {
      arrlbl_scanimages = new JLabel[scanimagenum];
      for (int i = 0; i < scanimagenum; i++) {
        arrlbl_scanimages[i] = new JLabel();
      }
    }
    return arrlbl_scanimages;
  }

  public JLabel getLbluparrow() {
    return lbluparrow;
  }

  public JLabel getLbldownarrow() {
    return lbldownarrow;
  }
}
