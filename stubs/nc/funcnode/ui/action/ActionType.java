// Stand-in for the function node framework's action kinds.
package nc.funcnode.ui.action;

public enum ActionType {
	PUSH, CHECKBOX, RADIO
}
