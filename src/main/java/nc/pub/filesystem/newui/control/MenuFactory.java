/*
 * Turns an ActionDelegate tree into Swing controls. createButton picks a toolbar-style button by
 * the action's class and then by its ActionType. createMenu, createPopupMenu and
 * createGroupButtonPopupMenu walk the delegate's children by index, and the private
 * createPopupMenu recurses into each MenuAction child. Every builder hands the ActionDelegate
 * itself to the Swing component, so the delegate serves as that component's Action. The menu
 * builders share one separator rule, and each menu level gets its own ButtonGroup for radio items.
 */
package nc.pub.filesystem.newui.control;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import nc.funcnode.ui.ActionButton;
import nc.funcnode.ui.CheckboxButton;
import nc.funcnode.ui.GroupButton;
import nc.funcnode.ui.RadioButton;
import nc.funcnode.ui.action.ActionType;
import nc.funcnode.ui.action.GroupAction;
import nc.funcnode.ui.action.NCActionUtil;
import nc.funcnode.ui.action.SeparatorAction;

class MenuFactory {

	public static AbstractButton createButton(ActionDelegate delegate)  {
		Action action = delegate.getAction();
		
		ActionType aType = NCActionUtil.getActionType(action);
		
		// The instanceof checks run before the ActionType checks, so a SeparatorAction, MenuAction
		// or GroupAction keeps its own kind of button whatever type NCActionUtil reports. Anything
		// that is neither a checkbox nor a radio falls back to a plain ActionButton.
		AbstractButton btn = null;
		if (action instanceof SeparatorAction) {
			btn = createSeparatorButton(delegate);
		}else if (action instanceof MenuAction) {
			btn = createMenuButton(delegate);
		} else if (action instanceof GroupAction) {
			btn = createGroupButton(delegate);
		} else if (aType == ActionType.CHECKBOX) {
			btn = createCheckboxButton(delegate);
		} else if (aType == ActionType.RADIO) {
			btn = createRadionButton(delegate);
		} else {
			btn = createActionButton(delegate);
		}

		// Guards against the null the create methods return when isPowerAction refuses a delegate.
		// Making the button unfocusable means clicking it cannot take keyboard focus.
		if (btn != null) {
			btn.setFocusable(false);
			btn.setRequestFocusEnabled(false);
		}
		
		return btn;
	}

	/**
	 * Every builder uses this check to drop a delegate. It answers true for every delegate, so the
	 * null returns and skipped children below are not reached as the code stands.
	 */
	static boolean isPowerAction(ActionDelegate delegate) {
		return true;
	}
	
	/**
	 * Throws instead of returning null when the action's type is not RADIO, so a caller must check
	 * the type first, as createButton does.
	 */
	public static RadioButton createRadionButton(ActionDelegate delegate) {
		Action action = delegate.getAction();

		if (NCActionUtil.getActionType(action) == ActionType.RADIO) {

			if (!isPowerAction(delegate))
				return null;

			return new RadioButton(delegate);
		}
		throw new RuntimeException(
				"action must be RadioAction or action type is radio");
	}

	/**
	 * Same contract as createRadionButton, but for the CHECKBOX type.
	 */
	public static CheckboxButton createCheckboxButton(ActionDelegate delegate) {
		Action action = delegate.getAction();
		if (NCActionUtil.getActionType(action) == ActionType.CHECKBOX) {

			if (!isPowerAction(delegate))
				return null;

			return new CheckboxButton(delegate);
		}
		throw new RuntimeException(
				"action must be CheckboxAction or action type is checkbox");
	}

	/**
	 * A top-level menu action gets the funcnode MenuButton and a nested one gets a plain JMenu on
	 * the same delegate. Any other action class throws.
	 */
	public static AbstractButton createMenuButton(ActionDelegate delegate) {
		Action action = delegate.getAction();
		if (action instanceof MenuAction) {

			if (!isPowerAction(delegate))
				return null;

			MenuAction ma = (MenuAction) action;

			if (ma.isTopMenuAction()) {
				return new nc.funcnode.ui.MenuButton(delegate);
			} else {
				return new JMenu(delegate);
			}
		}
		throw new RuntimeException("action must be MenuAction.");
	}

	public static ActionButton createGroupButton(ActionDelegate delegate) {
		Action action = delegate.getAction();
		if (action instanceof GroupAction) {

			if (!isPowerAction(delegate))
				return null;

			return new GroupButton(delegate);
		}
		throw new RuntimeException("action must be GroupAction.");
	}

	public static ActionButton createActionButton(ActionDelegate delegate) {

		if (!isPowerAction(delegate))
			return null;

		return new ActionButton(delegate);
	}

	/**
	 * Builds the drop-down for a GroupAction and adds only separators and PUSH-type children.
	 * Checkbox, radio and other children are skipped without error.
	 */
	static JPopupMenu createGroupButtonPopupMenu(ActionDelegate delegate)
		 {
		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.setFocusable(false);
		popupMenu.setRequestFocusEnabled(false);

		Action action = delegate.getAction();
		if (!(action instanceof GroupAction))
			throw new RuntimeException("action must be GroupAction");

		int count = delegate.getChildCount();

		Action lastAction = null;

		for (int i = 0; i < count; i++) {
			ActionDelegate child = delegate.getChild(i);

			if (!isPowerAction(child))
				continue;

			Action childAction = child.getAction();

			if (childAction instanceof SeparatorAction) {

				// lastAction stays null until something is added, so a leading separator is
				// dropped, and the next check drops a second separator in a row. For example,
				// children [sep, A, sep, sep, B] yield A, separator, B.
				if (lastAction == null)
					continue;
				if (lastAction instanceof SeparatorAction)
					continue;
				lastAction = childAction;
				popupMenu.addSeparator();
			} else if (NCActionUtil.getActionType(childAction) == ActionType.PUSH) {
				lastAction = childAction;
				popupMenu.add(child);
			}
		}

		return popupMenu;
	}
	
	/**
	 * Returns a JMenu when the delegate has children and a leaf JMenuItem otherwise. With zero
	 * children the loop never runs, which is why the JMenu cast inside it cannot fail.
	 */
	public static JMenuItem createMenu(ActionDelegate delegate) {
		JMenuItem menu = null;
		
		int count = delegate.getChildCount();
		if (count > 0) {
			menu = new JMenu(delegate);
		} else {
			menu = new JMenuItem(delegate);
		}
		
		// Radio items added at this level share one group, so selecting one clears the others.
		// Submenus build their own group and are not linked to this one.
		ButtonGroup group = new ButtonGroup();

		Action lastAction = null;
		
		for (int i = 0; i < count; i++) {
			JMenu popupMenu = (JMenu)menu;
			ActionDelegate child = delegate.getChild(i);

			if (!isPowerAction(child))
				continue;

			Action childAction = child.getAction();

			if (childAction instanceof SeparatorAction) {

				if (lastAction == null)
					continue;
				if (lastAction instanceof SeparatorAction)
					continue;
				lastAction = childAction;
				popupMenu.addSeparator();
			} else {
				lastAction = childAction;

				if (childAction instanceof MenuAction) {
					JMenu subMenu = new JMenu(child);
					
					// Fills the submenu recursively from the child's own children before adding
					// it.
					createPopupMenu(child, subMenu);
					popupMenu.add(subMenu);
				} else if (NCActionUtil.getActionType(childAction) == ActionType.CHECKBOX) {
					JCheckBoxMenuItem item = new JCheckBoxMenuItem(child);
					popupMenu.add(item);
				} else if (NCActionUtil.getActionType(childAction) == ActionType.RADIO) {
					JRadioButtonMenuItem item = new JRadioButtonMenuItem(child);
					group.add(item);
					popupMenu.add(item);
				} else {
					popupMenu.add(child);
				}
			}
		}

		return menu;
	}
	
	/**
	 * Does the same walk as createMenu but into a new unfocusable JPopupMenu, and the top delegate
	 * must be a MenuAction.
	 */
	static JPopupMenu createPopupMenu(ActionDelegate delegate)
	 {
		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.setFocusable(false);
		popupMenu.setRequestFocusEnabled(false);

		Action action = delegate.getAction();
		if (!(action instanceof MenuAction))
			throw new RuntimeException("action must be MenuAction");

		int count = delegate.getChildCount();

		ButtonGroup group = new ButtonGroup();
		
		Action lastAction = null;

		for (int i = 0; i < count; i++) {
			ActionDelegate child = delegate.getChild(i);

			if (!isPowerAction(child))
				continue;

			Action childAction = child.getAction();

			if (childAction instanceof SeparatorAction) {

				if (lastAction == null)
					continue;
				if (lastAction instanceof SeparatorAction)
					continue;
				lastAction = childAction;
				popupMenu.addSeparator();
			} else {
				lastAction = childAction;

				if (childAction instanceof MenuAction) {
					JMenu subMenu = new JMenu(child);
					
					createPopupMenu(child, subMenu);
					popupMenu.add(subMenu);
				} else if (NCActionUtil.getActionType(childAction) == ActionType.CHECKBOX) {
					JCheckBoxMenuItem item = new JCheckBoxMenuItem(child);
					popupMenu.add(item);
				} else if (NCActionUtil.getActionType(childAction) == ActionType.RADIO) {
					JRadioButtonMenuItem item = new JRadioButtonMenuItem(child);
					group.add(item);
					popupMenu.add(item);
				} else {
					popupMenu.add(child);
				}
			}
		}

		return popupMenu;
	}
	
	/**
	 * Recursive worker that fills an existing JMenu. Each call starts its own ButtonGroup and its
	 * own lastAction, so the radio grouping and the separator rule both apply per menu level.
	 */
	private static void createPopupMenu(ActionDelegate delegate, JMenu menu) {
		Action action = delegate.getAction();
		if (!(action instanceof MenuAction))
			throw new RuntimeException("action must be MenuAction");

		int count = delegate.getChildCount();

		Action lastAction = null;

		ButtonGroup group = new ButtonGroup();
		
		for (int i = 0; i < count; i++) {
			ActionDelegate child = delegate.getChild(i);

			if (!isPowerAction(child))
				continue;

			Action childAction = child.getAction();

			if (childAction instanceof SeparatorAction) {

				if (lastAction == null)
					continue;
				if (lastAction instanceof SeparatorAction)
					continue;
				lastAction = childAction;
				menu.addSeparator();
			} else {
				lastAction = childAction;

				if (childAction instanceof MenuAction) {
					JMenu subMenu = new JMenu(child);
					createPopupMenu(child, subMenu);
					menu.add(subMenu);
				} else if (NCActionUtil.getActionType(childAction) == ActionType.CHECKBOX) {
					JCheckBoxMenuItem item = new JCheckBoxMenuItem(child);
					menu.add(item);
				} else if (NCActionUtil.getActionType(childAction) == ActionType.RADIO) {
					JRadioButtonMenuItem item = new JRadioButtonMenuItem(child);
					group.add(item);
					menu.add(item);
				} else {
					menu.add(child);
				}
			}
		}
	}
	
	/**
	 * A separator action becomes a SeparatorButton, and that class fixes its look.
	 */
	static AbstractButton createSeparatorButton(ActionDelegate delegate) {
		return new SeparatorButton(delegate);
	}
}
