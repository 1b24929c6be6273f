/*
 * Holds one configured storage: the code it is keyed by, the action that adds attachments, and the
 * operation used for downloads. The factory fills all three when it builds its map and later
 * returns the action and operation by code.
 */
package nc.pub.filesystem.newui;

import nc.pub.attachment.config.itf.IAttachmentOperation;

public class CloudStorageConfig {
    private String uniqcode;
    private AbstractAttachmentAction actionImp;
    private IAttachmentOperation downloadImp;
    public String getUniqcode() {
        return uniqcode;
    }
    public void setUniqcode(String uniqcode) {
        this.uniqcode = uniqcode;
    }
    public AbstractAttachmentAction getActionImp() {
        return actionImp;
    }
    public void setActionImp(AbstractAttachmentAction actionImp) {
        this.actionImp = actionImp;
    }
    public IAttachmentOperation getDownloadImp() {
        return downloadImp;
    }
    public void setDownloadImp(IAttachmentOperation downloadImp) {
        this.downloadImp = downloadImp;
    }
}
