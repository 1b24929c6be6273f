// Stand-in for the platform's Swing bean UISplitPane: a plain JSplitPane.
package nc.ui.pub.beans;

import javax.swing.JSplitPane;

public class UISplitPane extends JSplitPane {

	private static final long serialVersionUID = 1L;

	public UISplitPane(int orientation) {
		super(orientation);
	}
}
