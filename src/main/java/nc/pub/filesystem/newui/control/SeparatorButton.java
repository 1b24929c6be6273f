/*
 * Provides a disabled, borderless JButton with no text that only takes up the space reported by
 * the wrapped SeparatorAction. Its setters ignore their arguments and force the separator look. As
 * a result, neither the properties super(action) copies from the delegate nor later calls from
 * layout or look-and-feel code can give it text, icons, a tooltip, borders, focus or an enabled
 * state.
 */
package nc.pub.filesystem.newui.control;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

import nc.funcnode.ui.action.SeparatorAction;

public final class SeparatorButton extends JButton {
	private static final long serialVersionUID = 739979297127311596L;

	private SeparatorAction action = null;
	
	public SeparatorButton(ActionDelegate action) {
		// The SeparatorAction is taken from inside the delegate, not from the parameter itself. A
		// delegate wrapping any other action throws.
		super(action);

		Action theAction = action.getAction();
		if (theAction instanceof SeparatorAction) {
			this.action = (SeparatorAction) theAction;
		} else
			throw new RuntimeException("must be SeparatorAction delegate");
		
		// The arguments passed in initialized() do not matter, because each setter it calls is
		// overridden to force its value.
		initialized();
	}
	
	private void initialized() {
		setFocusable(false);
		setRequestFocusEnabled(false);
		setFocusPainted(false);
		setEnabled(false);
		setBorder(null);
		setBorderPainted(false);
	}

	public void setContentAreaFilled(boolean b) {
		super.setContentAreaFilled(false);
	}

	public void setDisabledIcon(Icon disabledIcon) {
		super.setDisabledIcon(null);
	}

	public void setDisabledSelectedIcon(Icon disabledSelectedIcon) {
		super.setDisabledSelectedIcon(null);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(false);
	}

	public void setFocusPainted(boolean b) {
		super.setFocusPainted(false);
	}

	public void setBorderPainted(boolean b) {
		super.setBorderPainted(false);
	}

	public void setIcon(Icon defaultIcon) {
		super.setIcon(null);
	}

	public void setMargin(Insets m) {
		super.setMargin(new Insets(0, 0, 0, 0));
	}

	public void setPressedIcon(Icon pressedIcon) {
		super.setPressedIcon(null);
	}

	public void setRolloverEnabled(boolean b) {
		super.setRolloverEnabled(false);
	}

	public void setRolloverIcon(Icon rolloverIcon) {
		super.setRolloverIcon(null);
	}

	public void setRolloverSelectedIcon(Icon rolloverSelectedIcon) {
		super.setRolloverSelectedIcon(null);
	}

	public void setBorder(Border border) {
		super.setBorder(null);
	}

	public void setOpaque(boolean isOpaque) {
		super.setOpaque(false);
	}

	/**
	 * Both size setters and getPreferredSize use action.getSize(), so only the SeparatorAction
	 * decides the separator's extent.
	 */
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(action.getSize());
	}

	public Dimension getPreferredSize() {
		return action.getSize();
	}

	public void setRequestFocusEnabled(boolean requestFocusEnabled) {
		super.setRequestFocusEnabled(false);
	}

	public void setToolTipText(String text) {
		super.setToolTipText(null);
	}

	public void setFocusable(boolean focusable) {
		super.setFocusable(false);
	}

	public void setSize(Dimension d) {
		super.setSize(action.getSize());
	}

	public void setText(String text) {
		super.setText("");
	}
}
