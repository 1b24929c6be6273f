/*
 * Adds a file-tree entry that points to an existing document picked in a reference dialog, instead
 * of to uploaded content. When the button fires, it finds the target folder from the panel tree's
 * selection, or the root if nothing is selected. It then asks the user to pick one document and
 * passes that folder's path, the login user and the document key to the file system service. A
 * node returned by the service is handed back to the panel.
 */
package nc.pub.filesystem.newui;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.desktop.ui.WorkbenchEnvironment;
import nc.funcnode.ui.action.AbstractNCAction;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIRefPane;
import nc.vo.pub.filesystem.NCFileNode;

public class UploadRefAction extends AbstractNCAction {

  private static final long serialVersionUID = -1827737299310863063L;
  /**
   * Panel that supplies rootNode, the tree selection and nodeToFileVO; set once in the
   * constructor.
   */
  private FileContentPanel parentpanel;

  public UploadRefAction(FileContentPanel para) {
    parentpanel = para;
    // Name and tooltip use the same localized string, looked up by module and key.
    putValue(Action.NAME,
        NCLangRes.getInstance().getStrByID("sftemp", "UploadRefAction-0000"));
    putValue(Action.SHORT_DESCRIPTION, NCLangRes.getInstance().getStrByID("sftemp", "UploadRefAction-0000"));
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // With no root there is no folder to fall back on, so the click does nothing.
    if (parentpanel.rootNode == null) {
      return;
    }
    TreePath path = parentpanel.getPatchTree().getSelectionPath();
    if (path == null) {
      path = new TreePath(parentpanel.rootNode.getPath());
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
    // 获取文档的主键
    UIRefPane fileref = new UIRefPane(NCLangRes.getInstance().getStrByID("sftemp", "UploadRefAction-0001")); //$NON-NLS-1$
    // Only one document can be picked and data permissions are not applied; showModel blocks until
    // the dialog closes.
    fileref.setMultiSelectedEnabled(false);
    fileref.getRefModel().setUseDataPower(false);
    fileref.showModel();
    String pk_doc = fileref.getRefPK();
    // A null key, for example after cancelling, ends the action before any service call.
    if (pk_doc == null) {
      return;
    }
    String pPath = "";
    // A selected node that is not an NCFileNode leaves the parent path as the empty string.
    if (node instanceof NCFileNode) {
      pPath = ((NCFileNode) node).getFullPath();
    }
    String creator = WorkbenchEnvironment.getInstance().getLoginUser().getCuserid();
    try {
      IFileSystemService service =
          NCLocator.getInstance().lookup(IFileSystemService.class);
      // Any exception here, including a failed service lookup, goes to the catch below and the
      // tree is left as it was.
      NCFileNode newNode = service.createRefFileNode(pPath, creator, pk_doc);
      // A null result from the service leaves the panel unchanged.
      if (newNode != null) {
        parentpanel.nodeToFileVO((NCFileNode) node, newNode);
      }

    }
    catch (Exception ex) {
      // The error is logged and its message is shown in a dialog owned by the panel.
      Logger.error(ex.getMessage(), ex);
      MessageDialog.showErrorDlg(parentpanel,
          NCLangRes.getInstance().getStrByID("pc", "FileManageUI-000000"), ex.getMessage());
    }
  }

}
