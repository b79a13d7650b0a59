package p12f.exe.pasarelapagos.objects;

import java.io.Serializable;

/**
 * Outcome of a facade operation.
 */
public class OperationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public Resultado resultado = new Resultado();
	public OperationData operationData = new OperationData();

	/**
	 * Whether the operation went well, and its answer or the error text
	 */
	public static class Resultado implements Serializable {
		private static final long serialVersionUID = 1L;
		public boolean resultadoOK;
		public String returnValue;
	}
	/**
	 * The operation that gave the result
	 */
	public static class OperationData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String function;
	}
}
