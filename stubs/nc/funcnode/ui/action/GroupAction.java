// Stand-in for the function node framework's group action.
package nc.funcnode.ui.action;

public abstract class GroupAction extends AbstractNCAction {

	private static final long serialVersionUID = 1L;
}
