// Stand-in for the platform's value object base: serializable and cloneable.
package nc.vo.pub;

import java.io.Serializable;

public abstract class ValueObject implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
