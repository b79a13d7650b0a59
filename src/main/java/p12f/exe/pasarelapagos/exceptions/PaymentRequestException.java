package p12f.exe.pasarelapagos.exceptions;

/**
 * The gateway refused or failed a payment operation.
 */
public class PaymentRequestException extends Exception {
	private static final long serialVersionUID = 1L;

	public PaymentRequestException(final String msg) {
		super(msg);
	}
	/**
	 * @return the message followed by the cause's, where there is one
	 */
	public String getDetailedMessage() {
		return this.getCause() == null ? this.getMessage() : this.getMessage() + ": " + this.getCause();
	}
}
