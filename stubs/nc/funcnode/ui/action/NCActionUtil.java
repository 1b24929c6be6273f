// Stand-in for the function node framework's action helper.
package nc.funcnode.ui.action;

import javax.swing.Action;

public class NCActionUtil {

	/**
	 * The ActionType an action carries under the key "ActionType"; PUSH when it carries none.
	 */
	public static ActionType getActionType(Action action) {
		Object type = action.getValue("ActionType");
		return type instanceof ActionType ? (ActionType) type : ActionType.PUSH;
	}
}
