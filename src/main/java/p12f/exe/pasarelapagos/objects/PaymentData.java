package p12f.exe.pasarelapagos.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments that an operation registered or paid, in their new state
 */
public class PaymentData extends XMLSerializable {
	private static final long serialVersionUID = 1L;

	public List<PaymentStateData> pagos = new ArrayList<PaymentStateData>();
}
