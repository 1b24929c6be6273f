// Stand-in for the Windows look and feel's tool bar separator, absent from this JDK: the basic separator.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

public class WindowsToolBarSeparatorUI extends BasicToolBarSeparatorUI {
}
