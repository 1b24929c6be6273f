package nc.ui.pub.filesystem;

/**
 * 根结点名称的显示转换。
 */
public interface IRootNodeNameRender {

	/**
	 * The caption shown for the root node whose name is name.
	 */
	String getDisplayName(String name);
}
