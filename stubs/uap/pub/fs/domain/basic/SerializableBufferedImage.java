// Stand-in for the file storage's transferable image: JPEG bytes.
package uap.pub.fs.domain.basic;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class SerializableBufferedImage {

	private byte[] thumbBytes;

	public SerializableBufferedImage(byte[] thumbBytes) {
		this.thumbBytes = thumbBytes;
	}

	/**
	 * The image, or null when the bytes hold none.
	 */
	public BufferedImage deserializeImage() {
		try {
			return ImageIO.read(new ByteArrayInputStream(thumbBytes));
		} catch (IOException e) {
			return null;
		}
	}

	public byte[] getThumbBytes() {
		return thumbBytes;
	}
}
