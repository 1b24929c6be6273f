package nc.pub.filesystem.newui;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * 文件树的UI：结束编辑时总是把值交给树，重命名在编辑器的 getCellEditorValue 中提交。
 */
public class FileManageTreeUI extends BasicTreeUI {

	@Override
	protected void completeEditing(boolean messageStop,boolean messageCancel,boolean messageTree){
		// Forces messageTree to true so the tree's own editor listeners always run, committing
		// the value through getCellEditorValue even when editing ends indirectly.
		super.completeEditing(messageStop, messageCancel, true);
	}
}
