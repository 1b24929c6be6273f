/*
 * Client-side helpers for the file browser. Two local cache directories sit under the client code
 * base, attach/small and attach/big, and are created on demand. Cache file names are built from a
 * file's pk. VOs that lack a pk are filled by one batch server query. The upload size limit is
 * read from a system parameter, and a file or directory tree can be deleted recursively. The
 * static fields are public and not final, so any caller can change them for all users of the
 * class.
 */
package nc.pub.filesystem.newui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pub.filesystem.IFileSystemService;
import nc.pubitf.para.SysInitQuery;
import nc.sfbase.client.ClientToolKit;
import nc.vo.pub.BusinessException;
import nc.vo.pub.filesystem.NCFileVO;

public class FileBroseConst {

  public static int IMGWIDTH = 96;

  public static int IMGHEIGHT = 96;

  public static String GPYSIZE = "gpysizepara";

  public static String PATHSPLITSTR = "#LK#";

  /**
   * Builds codebase/attach/small and creates it with any missing parents on each call, so callers
   * can write into the returned path at once.
   */
  public static String getSmallTempPath() {
    String catchpath = ClientToolKit.getNCCodeBase();
    String attachpath = catchpath + File.separatorChar + "attach" + File.separatorChar + "small";
    File f = new File(attachpath);
    if (!f.exists()) {
      f.mkdirs();
    }
    return attachpath;
  }

  /**
   * Same as getSmallTempPath, but for the attach/big directory.
   */
  public static String getBigTempPath() {
    String catchpath = ClientToolKit.getNCCodeBase();
    String attachpath = catchpath + File.separatorChar + "attach" + File.separatorChar + "big";
    File f = new File(attachpath);
    if (!f.exists()) {
      f.mkdirs();
    }
    return attachpath;
  }

  /**
   * The extension is taken from the last dot of fullpath, so "a.b/c.png" with pk "X" gives
   * ".../big/X.png"; a file name with no dot gives ".../big/X".
   */
  public static String getBigImageCacheFileFullpath(String pk, String fullpath) {
    int index = fullpath.lastIndexOf(".");
    // With "a.b/c" the dot is at 1 and the slash at 3, so 1 > 3 fails and the extension is empty.
    // With no dot, -1 is never greater than lastIndexOf("/"). Only "/" is compared, not a
    // backslash.
    String strext = index > fullpath.lastIndexOf("/") ? fullpath.substring(index) : "";
    return FileBroseConst.getBigTempPath() + File.separatorChar + pk + strext;

  }

  /**
   * The small cache name is always pk plus ".jpg", whatever the source file's type.
   */
  public static String getSmallImageCacheFileFullpath(String pk) {
    String strext = ".jpg";
    return FileBroseConst.getSmallTempPath() + File.separatorChar + pk + strext;
  }

  /**
   * Collects the VOs whose pk is null or empty, keyed by full path, and sends their paths in one
   * remote query. Each returned pk is then written onto the caller's own VO objects, so the list
   * is updated in place. If two VOs share a full path, the map keeps only the later one, so only
   * that one gets the pk. On a BusinessException the error is logged and the VOs keep no pk.
   */
  public static void setFileVOPK(ArrayList<NCFileVO> listimagefilevo) {
    // 先找出全路径，再根据全路径批量查询
    ArrayList<String> listfullpath = new ArrayList<String>();
    HashMap<String, NCFileVO> fvomap = new HashMap<String, NCFileVO>();
    for (NCFileVO fvo : listimagefilevo) {
      if (fvo.getPk() == null || fvo.getPk().isEmpty()) {
        listfullpath.add(fvo.getFullPath());
        fvomap.put(fvo.getFullPath(), fvo);
      }
    }
    // Skips the service lookup entirely when every VO already has a pk.
    if (listfullpath.size() > 0) {
      IFileSystemService fser = NCLocator.getInstance().lookup(IFileSystemService.class);
      NCFileVO[] arrfilevo = null;
      try {
        arrfilevo = fser.queryFileVOsByPathList(listfullpath);
      }
      catch (BusinessException e) {
        Logger.error(e);
      }
      if (arrfilevo != null) {
        for (NCFileVO pkfvo : arrfilevo) {
          fvomap.get(pkfvo.getFullPath()).setPk(pkfvo.getPk());
        }
      }
    }
  }

  // 从参数中读取文件上传大小限制
  public static int getfilelimit() {
    String pk_org = "GLOBLE00000000000000";
    String limit = "AttachLmt";
    // 2 is what the method returns when the parameter query throws. The unit of the value is not
    // defined here.
    int maxsize = 2;
    try {
      maxsize = SysInitQuery.getParaInt(pk_org, limit);
    }
    catch (BusinessException e) {
      Logger.error(e);
    }
    return maxsize;
  }

  /**
   * Deletes the plain files in a directory directly and recurses into its subdirectories, so the
   * directory is empty by the time its own delete runs. The boolean results of delete are ignored,
   * and any exception is logged and then rethrown to the caller.
   */
  public static void deleteFile(String filename) throws Exception {
    try {
      File file = new File(filename);
      if (file.exists()) {
        File[] arrsubfile = file.listFiles();
        // 普通文件没有子文件，listFiles 返回 null
        if (arrsubfile != null) {
          for (File subfile : arrsubfile) {
            if (subfile.isFile()) {
              subfile.delete();
            }
            else {
              FileBroseConst.deleteFile(subfile.getAbsolutePath());
            }
          }
        }
      }
      // Runs for both files and emptied directories, and also when the path does not exist.
      file.delete();
    }
    catch (Exception e) {
      Logger.error(e);
      throw e;
    }
  }

}
