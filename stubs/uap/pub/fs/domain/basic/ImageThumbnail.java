// Stand-in for the file storage's thumbnail answer: the stored file's key and its thumbnail.
package uap.pub.fs.domain.basic;

public class ImageThumbnail {

	private String filePath;

	private SerializableBufferedImage thumbnail;

	public ImageThumbnail(String filePath, SerializableBufferedImage thumbnail) {
		this.filePath = filePath;
		this.thumbnail = thumbnail;
	}

	public String getFilePath() {
		return filePath;
	}

	public SerializableBufferedImage getThumbnail() {
		return thumbnail;
	}
}
