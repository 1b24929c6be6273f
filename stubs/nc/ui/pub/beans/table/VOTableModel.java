// Stand-in for the platform's value-object table model: rows are value objects, kept in a list.
package nc.ui.pub.beans.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import nc.vo.pub.ValueObject;

public abstract class VOTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private List<ValueObject> vos = new ArrayList<ValueObject>();

	/**
	 * null gives an empty model.
	 */
	public VOTableModel(ValueObject[] vos) {
		if (vos != null) {
			this.vos.addAll(Arrays.asList(vos));
		}
	}

	/**
	 * The row's value object, or null when there is no such row.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ValueObject> T getVO(int row) {
		return row >= 0 && row < vos.size() ? (T) vos.get(row) : null;
	}

	public void addVO(ValueObject[] newvos) {
		vos.addAll(Arrays.asList(newvos));
		fireTableDataChanged();
	}

	public void removeVO(int row) {
		vos.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public void clearTable() {
		vos.clear();
		fireTableDataChanged();
	}

	public void refreshTable() {
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return vos.size();
	}
}
