// Stand-in for the platform's image preview: paints one image centred at a zoom, fitted to the panel when set.
package nc.ui.pub.beans;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePreviewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private BufferedImage image;

	private double scale = 1.0;

	/**
	 * The slider is the caller's zoom control; the caller passes its changes to setImageScale.
	 */
	public ImagePreviewPanel(ScaleSlider slider) {
		setPreferredSize(new Dimension(400, 300));
	}

	public BufferedImage getImage() {
		return image;
	}

	/**
	 * Shows the image at the largest scale, up to 1, at which it fits the panel.
	 */
	public void setImage(BufferedImage image) {
		this.image = image;
		if (image != null) {
			int w = getWidth() > 0 ? getWidth() : getPreferredSize().width;
			int h = getHeight() > 0 ? getHeight() : getPreferredSize().height;
			scale = Math.min(1.0, Math.min((double) w / image.getWidth(), (double) h / image.getHeight()));
		}
		repaint();
	}

	public double getScale() {
		return scale;
	}

	public void setImageScale(double scale) {
		this.scale = scale;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			int w = (int) (image.getWidth() * scale);
			int h = (int) (image.getHeight() * scale);
			g.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, this);
		}
	}
}
