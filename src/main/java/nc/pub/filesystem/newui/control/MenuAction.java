package nc.pub.filesystem.newui.control;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import nc.funcnode.ui.action.AbstractNCAction;

/**
 * 菜单Action：自身不做事，其子Action由按钮弹出。 A menu action placed inside another menu is no
 * longer a top menu.
 */
public class MenuAction extends AbstractNCAction {

	private static final long serialVersionUID = 2180960153431462758L;

	private List<Action> childActions = new ArrayList<Action>();

	private boolean topMenuAction = true;

	public MenuAction(String code, String name) {
		setCode(code);
		putValue(Action.NAME, name);
		putValue(Action.SHORT_DESCRIPTION, name);
	}

	public void addChildAction(Action action) {
		childActions.add(action);
		if (action instanceof MenuAction) {
			((MenuAction) action).topMenuAction = false;
		}
	}

	public boolean isTopMenuAction() {
		return topMenuAction;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
