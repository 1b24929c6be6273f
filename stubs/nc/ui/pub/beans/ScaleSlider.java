// Stand-in for the platform's zoom slider: a JSlider whose value is the zoom in percent.
package nc.ui.pub.beans;

import javax.swing.JSlider;

public class ScaleSlider extends JSlider {

	private static final long serialVersionUID = 1L;

	public ScaleSlider() {
		super(10, 400, 100);
	}
}
