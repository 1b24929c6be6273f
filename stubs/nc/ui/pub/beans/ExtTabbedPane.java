// Stand-in for the platform's tabbed pane: a JTabbedPane with the platform's insertTab form.
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class ExtTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The platform's form of insertTab; its last flag changes nothing here.
	 */
	public void insertTab(String title, Icon icon, Component comp, String tip, int index, boolean flag) {
		insertTab(title, icon, comp, tip, index);
	}

	/**
	 * The extra component shown in the tab area; no such component is placed here.
	 */
	public Component getTabAreaComponent() {
		return null;
	}
}
