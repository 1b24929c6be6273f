// Stand-in for the platform's image browser entry: an image id with its thumbnail icon.
package nc.ui.pub.beans;

import javax.swing.ImageIcon;

public class ImageObject {

	private String imageID;

	private ImageIcon icon;

	public ImageObject(String imageID, ImageIcon icon) {
		this.imageID = imageID;
		this.icon = icon;
	}

	public String getImageID() {
		return imageID;
	}

	public ImageIcon getIcon() {
		return icon;
	}
}
