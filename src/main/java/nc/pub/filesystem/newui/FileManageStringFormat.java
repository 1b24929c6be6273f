/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" and byte counts as sizes in B, K, M or G.
 */
package nc.pub.filesystem.newui;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManageStringFormat {

  private static final String format = "yyyy-MM-dd HH:mm:ss";

  public static String formatDateToString(Date date) {
    // A new formatter is created on each call, so callers share no formatter state.
    SimpleDateFormat dateformat = new SimpleDateFormat(format);
    return dateformat.format(date);
  }

  public static String formatDateToString(long longdate) {
    // Zero is treated as no date and gives an empty string rather than the epoch.
    if (longdate == 0l) {
      return "";
    }
    Date date = new Date(longdate);
    return formatDateToString(date);
  }

  // 格式化文件的大小
  public static String formatFileSize(long filesize) {
    // 1k=1024Byte 1m=1024k 1g=1024m
    int k = 1024;
    int m = k * k;
    int g = m * k;
    String rtnstr = "";
    double num = 0;
    DecimalFormat defmt = new DecimalFormat("0.0");
    // 1536 gives "1.5 K" and 1048576 gives "1.0 M". The units step by 1024, and the largest unit
    // that fits is chosen.
    if (filesize >= g) {
      num = (double) filesize / g;
      rtnstr = defmt.format(num) + " G";
    }
    else if (filesize < g && filesize >= m) {
      num = (double) filesize / m;
      rtnstr = defmt.format(num) + " M";
    }
    else if (filesize < m && filesize >= k) {
      num = (double) filesize / k;
      rtnstr = defmt.format(num) + " K";
    }
    else {
      num = filesize;
      // Bypasses DecimalFormat and appends the double directly, so 500 gives "500.0 B". Negative
      // sizes also land here.
      rtnstr = num + " B";
    }
    return rtnstr;
  }
}
