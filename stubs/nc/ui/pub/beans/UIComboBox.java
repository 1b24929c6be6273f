// Stand-in for the platform's Swing bean UIComboBox: a JComboBox that takes several items at once.
package nc.ui.pub.beans;

import javax.swing.JComboBox;

public class UIComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	public void addItems(Object[] items) {
		for (Object item : items) {
			addItem(item);
		}
	}
}
