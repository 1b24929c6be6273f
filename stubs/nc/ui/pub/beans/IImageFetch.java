// Stand-in for the platform's image browser source: delivers the images of one page.
package nc.ui.pub.beans;

public interface IImageFetch {

	/**
	 * The images of page page, counted from 1; null when there are none.
	 */
	ImageObject[] getImage(int page);
}
