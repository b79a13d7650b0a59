package p12d.exe.pasarelapagos.services;

import com.ejie.r01f.businessdelegate.BzdConfigException;
import com.ejie.r01f.xmlproperties.XMLProperties;

/**
 * Base of the facades: each reaches the gateway through the business delegate that
 * p12dt.properties.xml names for the facade's oid, at businessDelegates/bzd[@oid].
 */
public abstract class P12DBaseAPI {
	private final String _bzdOid;
	private Object _bzd;

	/**
	 * @param bzdOid oid of the business delegate in the configuration
	 */
	protected P12DBaseAPI(final String bzdOid) {
		_bzdOid = bzdOid;
	}
	/**
	 * @return the business delegate, created on the first call
	 * @throws BzdConfigException where none is configured for the oid, or it can't be created
	 */
	protected synchronized Object getBzd() throws BzdConfigException {
		if (_bzd == null) {
			String className = XMLProperties.get("p12dt", "businessDelegates/bzd[@oid='" + _bzdOid + "']");
			if (className == null || className.isEmpty()) {
				throw new BzdConfigException("No business delegate is configured for the oid " + _bzdOid);
			}
			try {
				_bzd = Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | LinkageError e) {
				throw new BzdConfigException("Can't create the business delegate " + className + " for the oid " + _bzdOid, e);
			}
		}
		return _bzd;
	}
}
