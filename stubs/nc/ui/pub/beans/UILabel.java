// Stand-in for the platform's Swing bean UILabel: a plain JLabel.
package nc.ui.pub.beans;

import javax.swing.JLabel;

public class UILabel extends JLabel {

	private static final long serialVersionUID = 1L;
}
