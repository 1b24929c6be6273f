package nc.pub.filesystem.newui;

import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 超链接样式的按钮。 id is the action command that tells the links apart.
 */
public class HyperButton extends JButton {

	private static final long serialVersionUID = -2106347127851658013L;

	public HyperButton(String text, String id) {
		super(text);
		setActionCommand(id);
		setBorder(null);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setForeground(FileManageUIConst.HYPERNORMAL);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		getModel().addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				setForeground(getModel().isRollover() ? FileManageUIConst.HYPERCURSOROVER
						: FileManageUIConst.HYPERNORMAL);
			}
		});
	}
}
