package nc.pub.filesystem.newui.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import nc.funcnode.ui.ActionButton;

/**
 * 下拉菜单按钮：点击时在按钮下方弹出父结点的子Action。
 */
public class MenuButton extends ActionButton {

	private static final long serialVersionUID = -3915023489546233402L;

	public MenuButton(final ActionDelegate parent) {
		super(parent);
		addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				MenuFactory.createPopupMenu(parent).show(MenuButton.this, 0, getHeight());
			}
		});
	}
}
