package p12f.exe.pasarelapagos.objects.security;

import p12f.exe.pasarelapagos.objects.XMLSerializable;

/**
 * The caller's credentials as the gateway receives them; the client only hands them on
 */
public class SecurityContext extends XMLSerializable {
	private static final long serialVersionUID = 1L;
}
