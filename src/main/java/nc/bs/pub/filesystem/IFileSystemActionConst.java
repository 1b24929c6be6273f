package nc.bs.pub.filesystem;

/**
 * 文件系统按钮权限的常量接口。
 */
public interface IFileSystemActionConst {
}
