/*
 * Tabbed-pane UI that can hide the whole tab strip or single tabs, and that offers a popup menu
 * for switching the tab layout. Three inputs feed isTabShowable: whether a lone tab still shows
 * its strip, a global visibility switch, and a set of hidden tab components.
 * calculateTabAreaHeight collapses the strip to zero height when it is not showable and no
 * tab-area component exists. paintTab skips drawing the strip entirely, or any hidden tab.
 */
package nc.pub.filesystem.newui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import nc.ui.ml.NCLangRes;
import nc.ui.plaf.basic.UIExtTabbedPaneUI;

public class UITabbedPaneUI extends UIExtTabbedPaneUI implements SwingConstants {

	/**
	 * Defaults to true, so a lone tab keeps its strip unless the one-argument constructor or
	 * setSingleTabVisible turns it off.
	 */
	private boolean m_singletabVisible = true;
	private boolean tabVisible = true;

	private Color standTabBorderColor = new Color(0xBECBDA);// 190, 203, 218

	// 支持右键
	private JPopupMenu popMenu = null;

	private JMenu menuLayout = null;

	private JMenuItem miWrapLayout = null;

	private JMenuItem miScrollLayout = null;

	private JMenuItem miListScrollLayout = null;

	public UITabbedPaneUI() {
		super();

	}

	/**
	 * @param singletabVisible
	 *            单个tab 页是否显示
	 */
	public UITabbedPaneUI(boolean singletabVisible) {
		this();
		m_singletabVisible = singletabVisible;
	}

	protected int getTabCount() {
		return tabPane.getTabCount();
	}

	/**
	 * 是否只有一个tab 页
	 * 
	 * @return boolean
	 */
	protected boolean isSingleTab() {

		return getTabCount() == 1;
	}

	/**
	 * 控制tab 是否显示
	 * 
	 * @return boolean
	 */
	protected boolean isTabShowable() {

		// All three conditions must hold. The last one counts the tabs left after hiding: with 3
		// tabs and 2 hidden components, 3-2=1 is not above 1, so the whole strip is hidden, just
		// as for a lone visible tab.
		return (!isSingleTab() || isSingleTabVisible()) && isTabVisible()
				&& (set == null ? true : (getTabCount() - set.size()) > 1);
	}

	/**
	 * tab 页是否需要显示
	 * 
	 * @return boolean
	 */
	private boolean isTabVisible() {

		return tabVisible;
	}

	/**
	 * 单个tab 页是否需要显示
	 * 
	 * @return boolean
	 */
	boolean isSingleTabVisible() {
		return m_singletabVisible;
	}

	protected JPopupMenu getPopMenu() {
		// The menu and its items are built once; each call then clears the popup and re-adds the
		// layout submenu, so repeated calls never stack duplicate entries.
		if (popMenu == null) {
			popMenu = new JPopupMenu();
			menuLayout = new JMenu(NCLangRes.getInstance().getStrByID("beansv5",
			"UPPbeansv5-000000"));
			miWrapLayout = new JMenuItem(
					NCLangRes.getInstance().getStrByID("beansv5",
							"UPPbeansv5-000001"));
			miWrapLayout.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setTabLayout(JTabbedPane.WRAP_TAB_LAYOUT);
				}

			});
			miScrollLayout = new JMenuItem(NCLangRes.getInstance().getStrByID(
					"beansv5", "UPPbeansv5-000002"));
			miScrollLayout.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setTabLayout(JTabbedPane.SCROLL_TAB_LAYOUT);
				}

			});

			miListScrollLayout = new JMenuItem(
					NCLangRes.getInstance().getStrByID("beansv5",
							"UPPbeansv5-000003"));
			miListScrollLayout
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// 列表菜单方式
							setTabLayout(2);
						}

					});

			menuLayout.add(miWrapLayout);
			menuLayout.add(miScrollLayout);
			menuLayout.add(miListScrollLayout);

		}
		popMenu.removeAll();
		popMenu.add(menuLayout);
		return popMenu;
	}

	/**
	 * Acts on tabPane, the pane this UI is installed on, so it works only after installation.
	 */
	private void setTabLayout(int layout) {
		tabPane.setTabLayoutPolicy(layout);
	}

	/**
	 * 设置tab 是否显示
	 */
	void setTabVisible(boolean visible) {
		tabVisible = visible;
	}

	/**
	 * 设置单个tab 页是否显示
	 */
	void setSingleTabVisible(boolean visible) {
		m_singletabVisible = visible;
	}

	// 被隐藏的tab 页组件
	private HashSet<Component> set;

	/**
	 * 控制哪个tab 隐藏
	 */
	void setTabVisible(int index, boolean visible) {
		Component com = null;
		// Index 0 through count-1 resolves to the tab's content component. Otherwise com stays
		// null, and null is added to or removed from the set.
		if (index >= 0 && index < getTabCount()) {
			com = tabPane.getComponentAt(index);
		}

		// Showing removes the component from the set and hiding adds it; the set is created on the
		// first hide, so until then isTabShowable treats no tab as hidden.
		if (visible) {
			if (set != null) {
				set.remove(com);
			}
		} else {
			if (set == null) {
				set = new HashSet<Component>();
			}
			set.add(com);
		}

	}

	/**
	 * tab 不显示且没有附加组件时不占用高度
	 */
	@Override
	protected int calculateTabAreaHeight(int tabPlacement, int horizRunCount,
			int maxTabHeight) {
		// When a tab-area component is present, the normal height is kept even while tabs are not
		// shown, so that component keeps its space.
		if (tabPane.getTabAreaComponent() == null && !isTabShowable())
			return 0;
		else {
			return super.calculateTabAreaHeight(tabPlacement, horizRunCount,
					maxTabHeight);
		}
	}

	@Override
	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects,
			int tabIndex, Rectangle iconRect, Rectangle textRect) {
		// Only drawing is skipped here; tab bounds still come from the superclass layout, which is
		// not changed.
		if (!isTabShowable() || (set != null && set.contains(tabPane.getComponentAt(tabIndex))))
			return;
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
	}

}
