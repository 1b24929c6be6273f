// Stand-in for the platform's decimal number.
package nc.vo.pub.lang;

import java.math.BigDecimal;
import java.math.MathContext;

public class UFDouble {

	private BigDecimal value;

	public UFDouble(double value) {
		this.value = BigDecimal.valueOf(value);
	}

	private UFDouble(BigDecimal value) {
		this.value = value;
	}

	public UFDouble div(double divisor) {
		return new UFDouble(value.divide(BigDecimal.valueOf(divisor), MathContext.DECIMAL64));
	}

	public double doubleValue() {
		return value.doubleValue();
	}
}
