// Stand-in for the platform's Swing bean UIPanel: a plain JPanel.
package nc.ui.pub.beans;

import javax.swing.JPanel;

public class UIPanel extends JPanel {

	private static final long serialVersionUID = 1L;
}
