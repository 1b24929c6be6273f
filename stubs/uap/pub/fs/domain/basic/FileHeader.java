// Stand-in for the file storage's file header: the key, name and size of a stored file.
package uap.pub.fs.domain.basic;

public class FileHeader {

	private String path;

	private String name;

	private long fileSize;

	public FileHeader(String path, String name, long fileSize) {
		this.path = path;
		this.name = name;
		this.fileSize = fileSize;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public long getFileSize() {
		return fileSize;
	}
}
