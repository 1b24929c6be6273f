package nc.vo.pub.filesystem;

/**
 * 附件类型与存储类型常量。
 */
public class FileTypeConst {

	// URL链接
	public static final String URL = "url";

	// 图片
	public static final String IMAGE = "image";

	// 存储类型：文件服务（servlet）
	public static final String STORE_TYPE_1 = "1";

	// 存储类型：文件存储，isdoc 为 "z"
	public static final String STORE_TYPE_2 = "2";

	// 存储类型：配置的云存储，isdoc 为其唯一编码
	public static final String STORE_TYPE_3 = "3";

	/**
	 * Matched after lower-casing, so "PNG" and "Jpeg" count as images; any other extension is
	 * returned as its own type.
	 */
	private static final String[] IMAGE_EXTS = { "jpg", "jpeg", "png", "gif", "bmp" };

	/**
	 * No isdoc gives type 1, "z" in any case gives type 2, and any other value is a storage code,
	 * type 3.
	 */
	public static String getAttachMentStoreType(String isdoc) {
		// Null and "" both mean type 1.
		if (isdoc == null || isdoc.isEmpty()) {
			return STORE_TYPE_1;
		}
		return isdoc.equalsIgnoreCase("z") ? STORE_TYPE_2 : STORE_TYPE_3;
	}

	/**
	 * IMAGE for an image extension; otherwise the lower-case extension, or "" without one. A full
	 * path is read from its last segment.
	 */
	public static String getFileTypeByFileName(String name) {
		// Without a slash lastIndexOf gives -1, so +1 keeps the whole name. Example: "a/b.JPG"
		// gives "b.JPG", then "jpg", then IMAGE.
		String filename = name.substring(name.lastIndexOf('/') + 1);
		// A null name throws at the line above; a name such as "README" gives "".
		if (filename.lastIndexOf('.') < 0) {
			return "";
		}
		String ext = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
		for (String imageext : IMAGE_EXTS) {
			if (imageext.equals(ext)) {
				return IMAGE;
			}
		}
		return ext;
	}
}
