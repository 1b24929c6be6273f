package nc.pub.filesystem.newui.control;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * 动作树的结点：包装一个 Action 并转发其全部方法，子结点构成下拉菜单。
 */
public class ActionDelegate implements Action {

	private Action action;

	private List<ActionDelegate> children = new ArrayList<ActionDelegate>();

	public void setAction(Action action) {
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	public void addChild(ActionDelegate child) {
		children.add(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public ActionDelegate getChild(int index) {
		return children.get(index);
	}

	@Override
	public Object getValue(String key) {
		return action.getValue(key);
	}

	@Override
	public void putValue(String key, Object value) {
		action.putValue(key, value);
	}

	@Override
	public void setEnabled(boolean b) {
		action.setEnabled(b);
	}

	@Override
	public boolean isEnabled() {
		return action.isEnabled();
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		action.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		action.removePropertyChangeListener(listener);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		action.actionPerformed(e);
	}
}
