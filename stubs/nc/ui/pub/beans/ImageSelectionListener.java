// Stand-in for the platform's image browser listener.
package nc.ui.pub.beans;

import java.util.EventListener;

public interface ImageSelectionListener extends EventListener {

	void valueChanged(ImageSelectionEvent e);
}
