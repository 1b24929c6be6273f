/*
 * An image object that also carries the file's full path and a position index. Both are set once
 * in the constructor and only read after that.
 */
package nc.pub.filesystem.newui;

import javax.swing.ImageIcon;

import nc.ui.pub.beans.ImageObject;

public class FileImageObject extends ImageObject {
  private String fullpath;

  private int index;

  public FileImageObject(String path, String imageID, ImageIcon icon, int pindex) {
    super(imageID, icon);
    this.fullpath = path;
    this.index = pindex;
  }

  public String getFullpath() {
    return fullpath;
  }

  public int getIndex() {
    return index;
  }

}
