/*
 * Logs the fixed string "net1" at error level when run as a program.
 */
package nc.pub.filesystem.newui;

import nc.bs.logging.Logger;

public class TestCloudStorageFactory {

	public static void main(String[] args) {
	     String uniqcode="net1";
	     Logger.error(uniqcode);
	     
	}

}
