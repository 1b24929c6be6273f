// Stand-in for the platform's Swing bean UITree: a plain JTree.
package nc.ui.pub.beans;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class UITree extends JTree {

	private static final long serialVersionUID = 1L;

	public UITree() {
		super();
	}

	public UITree(TreeModel model) {
		super(model);
	}
}
