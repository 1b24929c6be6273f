// Stand-in for the function node framework's separator: an action that only takes room in a bar.
package nc.funcnode.ui.action;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

public class SeparatorAction extends AbstractNCAction {

	private static final long serialVersionUID = 1L;

	public Dimension getSize() {
		return new Dimension(8, 24);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
