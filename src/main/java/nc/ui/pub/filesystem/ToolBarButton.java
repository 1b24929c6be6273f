/*
 * A flat toolbar button configured from an Action. When the Action supplies an icon, only the icon
 * is shown; on hover, a RolloverIcon draws a coloured rounded backdrop and outline around the same
 * icon.
 */
package nc.ui.pub.filesystem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

@Deprecated
public class ToolBarButton extends JButton {
	private static final long serialVersionUID = 34938265883289327L;
	
	/**
	 * Reports the wrapped icon's size, or 0 when there is none, and paints nothing in that case.
	 */
	private static class RolloverIcon implements Icon {
	
		private Icon icon = null ;
		private static Color color1 = new Color(202,227,239);
		private static Color color2 = new Color(54,179,243);
		public RolloverIcon(Icon icon) {
			this.icon = icon ;
		}

		public int getIconHeight() {
			return icon == null ? 0 : icon.getIconHeight() ;
		}
		
		public int getIconWidth() {
			return icon == null ? 0 : icon.getIconWidth() ;
		}
		
		public void	paintIcon(Component c, Graphics g, int x, int y) {
			if(icon == null) return ;
			
			// Fill, icon and outline all shift up and left by 2 pixels. For example, a 16x16 icon
			// painted at (4,4) gets a 16x16 rectangle at (2,2).
			int dx = 2 ;
			int dy = 2 ;
			
			g.setColor(color1) ;
			g.fillRoundRect(x - dx, y - dy, getIconWidth(), getIconHeight(), 2,2) ;
			icon.paintIcon(c, g, x -dx, y - dy);
			
			g.setColor(color2);
			g.drawRoundRect(x - dx, y - dy, getIconWidth(), getIconHeight(), 2,2) ;
		}

	}

	public ToolBarButton(Action a) {
		super(a) ;
		initialized();
	}
	
	/**
	 * A null Action leaves the button with no text, no icon and no tooltip, and enabled.
	 */
	private void initialized() {
		Action a = getAction();
		String text = a != null ? (String)a.getValue(Action.NAME) : null ;
		Icon icon = a != null ? (Icon)a.getValue(Action.SMALL_ICON) : null ;
		boolean enabled = a != null ? a.isEnabled() : true;
		String tooltip = a != null ? (String)a.getValue(Action.SHORT_DESCRIPTION) : null ;
		
		this.setText(text);
		this.setIcon(icon);
		
		this.setRolloverEnabled(true);
		
		this.setRolloverIcon(new RolloverIcon(icon));
		
		// With an icon, the text is cleared and the Action's name is kept out, so only the icon
		// shows; the Action's name is still available as the tooltip source.
		if(icon != null) {
			this.putClientProperty("hideActionText", Boolean.TRUE);
			this.setText("");
		}
		this.setHorizontalTextPosition(SwingConstants.CENTER);
		this.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.setEnabled(enabled);
		this.setOpaque(false);
		this.setToolTipText(tooltip);
		this.setFocusPainted(false);
		this.setBorder(new EmptyBorder(2,2,2,2));
		this.setContentAreaFilled(false);		
	}
}
