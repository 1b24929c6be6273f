package nc.bs.pub.filesystem;

/**
 * 附件管理常量。
 */
public interface IAttachManageConst {

	// 文件存储中附件所属的模块
	String RIAMoudleID = "riaattach";
}
