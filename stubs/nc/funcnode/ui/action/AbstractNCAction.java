// Stand-in for the function node framework's action base: an AbstractAction with a code and a tooltip.
package nc.funcnode.ui.action;

import javax.swing.AbstractAction;

public abstract class AbstractNCAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public void setCode(String code) {
		putValue("Code", code);
	}

	public void setTooltip(String tooltip) {
		putValue(SHORT_DESCRIPTION, tooltip);
	}
}
