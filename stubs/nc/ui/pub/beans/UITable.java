// Stand-in for the platform's Swing bean UITable: a plain JTable.
package nc.ui.pub.beans;

import javax.swing.JTable;

public class UITable extends JTable {

	private static final long serialVersionUID = 1L;
}
