package nc.vo.pub.filesystem;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * 图片压缩。
 */
public class FileCompression {

	/**
	 * Scales the image to fit width by height, keeping its aspect ratio; a null image gives null.
	 */
	public static BufferedImage doCompressImage(BufferedImage src, double w, double h) {
		if (src == null) {
			return null;
		}
		double scale = Math.min(w / src.getWidth(), h / src.getHeight());
		int nw = Math.max(1, (int) (src.getWidth() * scale));
		int nh = Math.max(1, (int) (src.getHeight() * scale));
		BufferedImage dest = new BufferedImage(nw, nh, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = dest.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, nw, nh, null);
		g.dispose();
		return dest;
	}
}
