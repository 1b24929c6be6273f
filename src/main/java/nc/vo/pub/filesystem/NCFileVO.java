package nc.vo.pub.filesystem;

import nc.vo.pub.ValueObject;

/**
 * 附件记录。 path is the full path "folder/name"; before the record is registered it holds only
 * the file name. isdoc names the storage that holds the content (see FileTypeConst).
 */
public class NCFileVO extends ValueObject {

	private static final long serialVersionUID = 3412950178422906310L;

	private String path;
	private String creator;
	private long time;
	private long fileLen;
	private String filedesc;
	private String filetype;
	/**
	 * Null or empty means the servlet store, "z" in any case the file store, and any other value a
	 * storage code.
	 */
	private String isdoc;
	/**
	 * Holds the stored path for "z", the local path for a configured storage, and the address of a
	 * URL link.
	 */
	private String pk_doc;
	private String pk;
	private int scantimes;
	private String modifier;
	private long modifytime;
	private boolean folder;

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returned as set, so before registration this is the bare file name.
	 */
	public String getFullPath() {
		return path;
	}

	/**
	 * The last path segment, or the whole path when it has no slash.
	 */
	public String getName() {
		// Example: "root/a/x.txt" gives "x.txt" and "x.txt" gives itself. A null path gives null,
		// unlike getParentpath.
		return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The path before the last slash, or "" when it has none.
	 */
	public String getParentpath() {
		// Example: "root/a/x.txt" gives "root/a", and a bare name or a null path gives "".
		return path == null || path.lastIndexOf('/') < 0 ? "" : path.substring(0, path.lastIndexOf('/'));
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getFileLen() {
		return fileLen;
	}

	public void setFileLen(long fileLen) {
		this.fileLen = fileLen;
	}

	public String getFiledesc() {
		return filedesc;
	}

	public void setFiledesc(String filedesc) {
		this.filedesc = filedesc;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getIsdoc() {
		return isdoc;
	}

	public void setIsdoc(String isdoc) {
		this.isdoc = isdoc;
	}

	public String getPk_doc() {
		return pk_doc;
	}

	public void setPk_doc(String pk_doc) {
		this.pk_doc = pk_doc;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public int getScantimes() {
		return scantimes;
	}

	public void setScantimes(int scantimes) {
		this.scantimes = scantimes;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public long getModifytime() {
		return modifytime;
	}

	public void setModifytime(long modifytime) {
		this.modifytime = modifytime;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	@Override
	public NCFileVO clone() {
		// The cast narrows the return type so callers need none.
		return (NCFileVO) super.clone();
	}
}
