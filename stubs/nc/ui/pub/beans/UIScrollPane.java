// Stand-in for the platform's Swing bean UIScrollPane: a plain JScrollPane.
package nc.ui.pub.beans;

import javax.swing.JScrollPane;

public class UIScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;
}
