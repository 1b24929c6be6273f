// Stand-in for the platform's reference field: a modal list of the documents held in the file storage.
package nc.ui.pub.beans;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import uap.pub.fs.client.FileStorageClient;
import uap.pub.fs.domain.basic.FileHeader;

public class UIRefPane {

	private String refNodeName;

	private RefModel refModel = new RefModel();

	private String refPK;

	private boolean multiSelected = true;

	public UIRefPane(String refNodeName) {
		this.refNodeName = refNodeName;
	}

	public void setMultiSelectedEnabled(boolean enabled) {
		multiSelected = enabled;
	}

	public RefModel getRefModel() {
		return refModel;
	}

	/**
	 * Lists the stored documents by name; the key of the (first) chosen one becomes the reference
	 * pk.
	 */
	public void showModel() {
		FileHeader[] docs = FileStorageClient.getInstance().queryFileHeaders();
		String[] names = new String[docs.length];
		for (int i = 0; i < docs.length; i++) {
			names[i] = docs[i].getName();
		}
		JList<String> list = new JList<String>(names);
		list.setSelectionMode(multiSelected ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		int answer = JOptionPane.showConfirmDialog(null, new JScrollPane(list), refNodeName,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		refPK = answer == JOptionPane.OK_OPTION && list.getSelectedIndex() >= 0 ? docs[list.getSelectedIndex()]
				.getPath() : null;
	}

	/**
	 * The key of the chosen document, or null when none was chosen.
	 */
	public String getRefPK() {
		return refPK;
	}

	/**
	 * 参照模型。
	 */
	public static class RefModel {

		private boolean useDataPower = true;

		public void setUseDataPower(boolean useDataPower) {
			this.useDataPower = useDataPower;
		}
	}
}
