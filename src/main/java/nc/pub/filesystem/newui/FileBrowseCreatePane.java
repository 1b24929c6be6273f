/*
 * Rebuilds the content area of a FileContentPanel for one of four views: small icons, list, single
 * image or slide-style browsing. Each builder reads the files cached for the selected folder. The
 * cache key is the folder's full path, or "root" when nothing is selected or the selection equals
 * rootDirStr, compared ignoring case. The table panel's children are then replaced. The three
 * image views keep only VOs of type FileTypeConst.IMAGE and fill their pks through
 * FileBroseConst.setFileVOPK before building their panel. The slider pane is emptied for the
 * small-icon and list views and given the caller's slider for the single and slide views.
 */
package nc.pub.filesystem.newui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import nc.ui.pub.beans.ScaleSlider;
import nc.vo.pub.filesystem.FileTypeConst;
import nc.vo.pub.filesystem.NCFileNode;
import nc.vo.pub.filesystem.NCFileVO;

public class FileBrowseCreatePane {

  /**
   * Builds the thumbnail view from the image files of the current folder. If the folder has no
   * images, the content is cleared only while the panel is already in small-icon state.
   */
  protected static void createSmallImagePane(FileContentPanel parentpanel) {
    NCFileNode selnode = parentpanel.selfoldernode;
    Collection<NCFileVO> ncfilevos = null;
    // A null selection and the root folder both read the "root" entry. Any other folder reads the
    // entry under its own full path, which may be absent and leave the collection null.
    if (selnode != null && !selnode.getFullPath().equalsIgnoreCase(parentpanel.rootDirStr)) {
      ncfilevos = parentpanel.getTreenodefilecacheMap().get(selnode.getFullPath());
    }
    else {
      ncfilevos = parentpanel.getTreenodefilecacheMap().get("root");
    }
    ArrayList<NCFileVO> listimagefilevo = new ArrayList<NCFileVO>();
    if (ncfilevos != null) {
      for (NCFileVO fvo : ncfilevos) {
        // VOs with a null file type are skipped rather than compared.
        if (fvo.getFiletype() != null && fvo.getFiletype().equals(FileTypeConst.IMAGE)) {
          listimagefilevo.add(fvo);
        }
      }
    }
    // The status bar is refreshed before the content is rebuilt, whether or not any images were
    // found.
    parentpanel.refreshStatuBar();
    if (listimagefilevo != null && listimagefilevo.size() != 0) {
      FileBroseConst.setFileVOPK(listimagefilevo);
      parentpanel.getTablepanel().removeAll();
      parentpanel.getTablepanel().add(new SmallImageBrowsePanel(listimagefilevo, parentpanel), BorderLayout.CENTER);
      parentpanel.getTablepanel().updateUI();
      // The small-icon view has no zoom control, so the slider pane is left empty.
      parentpanel.getScaleSliderPane().removeAll();
      parentpanel.getScaleSliderPane().updateUI();
    }
    else {
      // 清空content
      if (parentpanel.PAGE_STATE == FileContentPanel.BROWSESMALLICON_STATE) {
        parentpanel.getTablepanel().removeAll();
        parentpanel.getTablepanel().updateUI();
      }
    }
  }

  /**
   * Shows every cached file of the current folder in the table, with no image filter, and selects
   * the first row if there is one. The table's scroll panel is then put back at the center.
   */
  protected static void createListBrowsePane(FileContentPanel parentpanel) {
    parentpanel.getTablepanel().removeAll();
    // Ends any open cell edit before the model is cleared, so no editor stays over a row that is
    // about to disappear.
    if (parentpanel.getPatchInfoTable().getCellEditor() != null) {
      parentpanel.getPatchInfoTable().getCellEditor().stopCellEditing();
    }
    if (parentpanel.selfoldernode != null && !parentpanel.selfoldernode.getFullPath().equalsIgnoreCase(parentpanel.rootDirStr)) {
      if (parentpanel.selfoldernode != null && parentpanel.getTreenodefilecacheMap().get(parentpanel.selfoldernode.getFullPath()) != null) {
        // Copies the cached collection into an array for the table model's addVO.
        NCFileVO[] arr_treevos = parentpanel.getTreenodefilecacheMap().get(parentpanel.selfoldernode.getFullPath()).toArray(new NCFileVO[0]);
        parentpanel.getfiletablemodel().clearTable();
        parentpanel.getfiletablemodel().addVO(arr_treevos);
        parentpanel.getfiletablemodel().refreshTable();
        parentpanel.getPatchInfoTable().repaint();
        if (parentpanel.getPatchInfoTable().getRowCount() > 0)
          parentpanel.getPatchInfoTable().setRowSelectionInterval(0, 0);
        parentpanel.refreshStatuBar();
      }
      else {
        // A folder with no cache entry shows an empty table rather than the previous folder's
        // rows.
        parentpanel.getfiletablemodel().clearTable();
        parentpanel.refreshStatuBar();
      }
    }
    else {
      if (parentpanel.getTreenodefilecacheMap().get("root") != null) {
        NCFileVO[] arr_treevos = parentpanel.getTreenodefilecacheMap().get("root").toArray(new NCFileVO[0]);
        parentpanel.getfiletablemodel().clearTable();
        parentpanel.getfiletablemodel().addVO(arr_treevos);
        parentpanel.getfiletablemodel().refreshTable();
        parentpanel.getPatchInfoTable().repaint();
        if (parentpanel.getPatchInfoTable().getRowCount() > 0)
          parentpanel.getPatchInfoTable().setRowSelectionInterval(0, 0);
        parentpanel.refreshStatuBar();
      }
      else {
        parentpanel.getfiletablemodel().clearTable();
        parentpanel.refreshStatuBar();
      }
    }
    // removeAll at the top dropped the table's panel, so it must be added again on every call.
    parentpanel.getTablepanel().add(parentpanel.getJstablepanel(), BorderLayout.CENTER);
    parentpanel.getTablepanel().updateUI();
    parentpanel.getScaleSliderPane().removeAll();
    parentpanel.getScaleSliderPane().updateUI();
  }

  /**
   * Works like the small-icon builder, but puts the given slider into the slider pane and hands
   * the same slider to SingleImageBrowsePanel. If there are no images, the content is cleared only
   * in single-icon state.
   */
  protected static void createSingleBrosePane(FileContentPanel parentpanel, ScaleSlider scaleSlider) {
    NCFileNode selnode = parentpanel.selfoldernode;
    Collection<NCFileVO> ncfilevos = null;
    if (selnode != null && !selnode.getFullPath().equalsIgnoreCase(parentpanel.rootDirStr)) {
      ncfilevos = parentpanel.getTreenodefilecacheMap().get(selnode.getFullPath());
    }
    else {
      ncfilevos = parentpanel.getTreenodefilecacheMap().get("root");
    }
    ArrayList<NCFileVO> listimagefilevo = new ArrayList<NCFileVO>();
    if (ncfilevos != null) {
      for (NCFileVO fvo : ncfilevos) {
        if (fvo.getFiletype() != null && fvo.getFiletype().equals(FileTypeConst.IMAGE)) {
          listimagefilevo.add(fvo);
        }
      }
    }
    parentpanel.refreshStatuBar();
    if (listimagefilevo != null && listimagefilevo.size() != 0) {
      FileBroseConst.setFileVOPK(listimagefilevo);
      parentpanel.getScaleSliderPane().removeAll();
      parentpanel.getScaleSliderPane().add(scaleSlider);
      parentpanel.getScaleSliderPane().updateUI();
      parentpanel.getTablepanel().removeAll();
      parentpanel.getTablepanel().add(new SingleImageBrowsePanel(listimagefilevo, parentpanel, scaleSlider));
      // Repaint and then updateUI, so the new panel is laid out and drawn straight away.
      parentpanel.getTablepanel().repaint();
      parentpanel.getTablepanel().updateUI();
    }
    else {
      if (parentpanel.PAGE_STATE == FileContentPanel.BROWSESINGLEICON_STATE) {
        parentpanel.getTablepanel().removeAll();
        parentpanel.getTablepanel().updateUI();
      }
    }
  }

  /**
   * Identical to the single-image builder except that it builds a PPTBrosePanel and checks
   * BROWSEPPTICON_STATE before clearing.
   */
  protected static void createPPTBrowsePane(FileContentPanel parentpanel, ScaleSlider scaleSlider) {
    NCFileNode selnode = parentpanel.selfoldernode;
    Collection<NCFileVO> ncfilevos = null;
    if (selnode != null && !selnode.getFullPath().equalsIgnoreCase(parentpanel.rootDirStr)) {
      ncfilevos = parentpanel.getTreenodefilecacheMap().get(selnode.getFullPath());
    }
    else {
      ncfilevos = parentpanel.getTreenodefilecacheMap().get("root");
    }
    ArrayList<NCFileVO> listimagefilevo = new ArrayList<NCFileVO>();
    if (ncfilevos != null) {
      for (NCFileVO fvo : ncfilevos) {
        if (fvo.getFiletype() != null && fvo.getFiletype().equals(FileTypeConst.IMAGE)) {
          listimagefilevo.add(fvo);
        }
      }
    }
    parentpanel.refreshStatuBar();
    if (listimagefilevo != null && listimagefilevo.size() != 0) {
      FileBroseConst.setFileVOPK(listimagefilevo);
      parentpanel.getScaleSliderPane().removeAll();
      parentpanel.getScaleSliderPane().add(scaleSlider);
      parentpanel.getScaleSliderPane().updateUI();
      parentpanel.getTablepanel().removeAll();
      parentpanel.getTablepanel().add(new PPTBrosePanel(listimagefilevo, parentpanel, scaleSlider));
      parentpanel.getTablepanel().repaint();
      parentpanel.getTablepanel().updateUI();
    }
    else {
      if (parentpanel.PAGE_STATE == FileContentPanel.BROWSEPPTICON_STATE) {
        parentpanel.getTablepanel().removeAll();
        parentpanel.getTablepanel().updateUI();
      }
    }
  }

}
