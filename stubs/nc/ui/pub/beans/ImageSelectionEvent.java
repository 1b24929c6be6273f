// Stand-in for the platform's image browser event: names the chosen entry.
package nc.ui.pub.beans;

import java.util.EventObject;

public class ImageSelectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private ImageObject imageObject;

	public ImageSelectionEvent(Object source, ImageObject imageObject) {
		super(source);
		this.imageObject = imageObject;
	}

	public ImageObject getImageObject() {
		return imageObject;
	}
}
