package nc.vo.pub.filesystem;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * 图片旋转。
 */
public class FileImageProcess {

	/**
	 * Turns the image clockwise by degrees on a canvas that fits the turned image; the corners are
	 * filled with bgcolor, or white when it is null.
	 */
	public static BufferedImage rotateImg(BufferedImage img, int degrees, Color bgcolor) throws IOException {
		if (img == null) {
			throw new IOException("no image");
		}
		double angle = Math.toRadians(degrees);
		double sin = Math.abs(Math.sin(angle));
		double cos = Math.abs(Math.cos(angle));
		int w = img.getWidth();
		int h = img.getHeight();
		int nw = (int) Math.round(w * cos + h * sin);
		int nh = (int) Math.round(h * cos + w * sin);
		BufferedImage dest = new BufferedImage(nw, nh, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = dest.createGraphics();
		g.setColor(bgcolor == null ? Color.WHITE : bgcolor);
		g.fillRect(0, 0, nw, nh);
		g.translate(nw / 2.0, nh / 2.0);
		g.rotate(angle);
		g.drawImage(img, -w / 2, -h / 2, null);
		g.dispose();
		return dest;
	}
}
