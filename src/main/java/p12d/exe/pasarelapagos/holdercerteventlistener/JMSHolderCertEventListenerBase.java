/*
 * Message-driven bean base that receives holder certificate events over JMS and passes each one to
 * the matching handler method of JMSHolderCertEventListener. The event name comes from the
 * "function" string property and the payload from the ObjectMessage body. For list events, the
 * runtime class of the body decides the path: a list object goes to the typed handler, and
 * anything else is treated as a byte[] and passed on as a stream. Failures inside onMessage are
 * printed and rethrown, as EJBException for exceptions or unchanged for errors, so the container
 * sees the delivery as failed.
 */
package p12d.exe.pasarelapagos.holdercerteventlistener;

import jakarta.ejb.EJBException;
import jakarta.ejb.MessageDrivenBean;
import jakarta.ejb.MessageDrivenContext;
import jakarta.jms.JMSException;
import jakarta.jms.Message;
import jakarta.jms.MessageListener;
import jakarta.jms.ObjectMessage;

import java.io.ByteArrayInputStream;

import p12f.exe.holdercert.utils.errors.HolderCertInternalError;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedData;
import p12f.exe.pasarelapagos.objects.HolderCertCertifiedDataList;
import p12f.exe.pasarelapagos.objects.HolderCertData;
import p12f.exe.pasarelapagos.objects.HolderCertDataList;

public abstract class JMSHolderCertEventListenerBase
	          implements JMSHolderCertEventListener,
	          			 MessageDrivenBean,MessageListener {
/////////////////////////////////////////////////////////////////////////////////////////
//  SERIAL VERSION UID
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 2152762728732291917L;
/////////////////////////////////////////////////////////////////////////////////////////
//  MESSAGE DRIVEN BEAN LIFE CYCLE
/////////////////////////////////////////////////////////////////////////////////////////
	private MessageDrivenContext _context;

	@Override
	public void ejbRemove() throws EJBException {}

	/**
	 * The container calls this no-argument ejbCreate when it creates a bean instance; no setup is
	 * needed here.
	 */
	public void ejbCreate() { }

	/**
	 * The container passes its context during bean setup, before any message is delivered, and it
	 * is kept in _context.
	 */
	@Override
	public void setMessageDrivenContext(MessageDrivenContext newContext) throws EJBException {
		_context = newContext;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//  ON MESSAGE
/////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onMessage(Message msg) {
		// The cast is outside the try, so a message that is not an ObjectMessage throws
		// ClassCastException straight out of onMessage without being wrapped.
		ObjectMessage om = (ObjectMessage)msg;
    	try {
			// A missing or unknown function property matches no branch, so the message is consumed
			// without calling any handler.
			String funcion = om.getStringProperty("function");
			if ("holderCertInitialized".equals(funcion)) {
				// For single-item events the body must already be the expected type. Any other
				// type throws ClassCastException, which is wrapped in EJBException below.
				HolderCertData holderCertData = (HolderCertData)om.getObject();
				this.onInitializeHolderCert(holderCertData);
			} else if ("multipleHolderCertInitialized".equals(funcion)) {
				// A body of the list class or a subclass goes to the typed handler; anything else
				// is cast to byte[]. A null body fails here on getClass, and a body of any other
				// type fails on the cast; both end as EJBException.
				if (HolderCertDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertDataList holderCertDataList = (HolderCertDataList)om.getObject();
					this.onInitializeMultipleHolderCert(holderCertDataList);
				} else {
					// The bytes are wrapped unchanged, so decoding the list is left to the stream
					// overload of the handler.
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onInitializeMultipleHolderCert(bis);
				}
			} else if ("multipleHolderCertInitializedBatch".equals(funcion)) {
				if (HolderCertDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertDataList holderCertDataList = (HolderCertDataList)om.getObject();
					this.onInitializeMultipleHolderCertBatch(holderCertDataList);
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onInitializeMultipleHolderCertBatch(bis);
				}
			} else if ("holderSentToCert".equals(funcion)) {
				// The financial organisation code travels as a message property, separate from the
				// body that carries the holder data.
				String finantialOrg = om.getStringProperty("finantialORGCode");
				HolderCertData holderCertData = (HolderCertData)om.getObject();
				this.onSendHolderCertToFinantialORG(finantialOrg,holderCertData);
			} else if ("multipleHolderSentToCert".equals(funcion)) {
				String finantialOrg = om.getStringProperty("finantialORGCode");
				if (HolderCertDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertDataList holderCertDataList = (HolderCertDataList)om.getObject();
					this.onSendMultipelHolderCertToFinantialORG(finantialOrg,holderCertDataList);
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onSendMultipelHolderCertToFinantialORG(finantialOrg,bis);
				}
			} else if ("multipleHolderSentToCertBatch".equals(funcion)) {
				String finantialOrg = om.getStringProperty("finantialORGCode");
				if (HolderCertDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertDataList holderCertDataList = (HolderCertDataList)om.getObject();
					this.onSendMultipelHolderCertToFinantialORGBatch(finantialOrg,holderCertDataList);
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onSendMultipelHolderCertToFinantialORGBatch(finantialOrg,bis);
				}
			} else if ("holderCertified".equals(funcion)) {
				HolderCertCertifiedData holderCertCertifiedData = (HolderCertCertifiedData)om.getObject();
				this.onSetHolderCertResult(holderCertCertifiedData);
			} else if ("multipleHolderCertified".equals(funcion)) {
				if (HolderCertCertifiedDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertCertifiedDataList holderCertCertifiedDataList = (HolderCertCertifiedDataList)om.getObject();
					this.onSetMultipleHolderCertResult(holderCertCertifiedDataList);
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onSetMultipleHolderCertResult(bis);
				}
			} else if ("multipleHolderCertifiedBatch".equals(funcion)) {
				if (HolderCertCertifiedDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertCertifiedDataList holderCertCertifiedDataList = (HolderCertCertifiedDataList)om.getObject();
					this.onSetMultipleHolderCertResultBatch(holderCertCertifiedDataList);
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onSetMultipleHolderCertResultBatch(bis);
				}
			} else if ("multipleHolderPartialCertified".equals(funcion)) {
				if (HolderCertCertifiedDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertCertifiedDataList holderCertCertifiedDataList = (HolderCertCertifiedDataList)om.getObject();
					this.onSetMultipleHolderCertPartialResult(holderCertCertifiedDataList);
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onSetMultipleHolderCertPartialResult(bis);
				}
			} else if ("multipleHolderPartialCertifiedBatch".equals(funcion)) {
				if (HolderCertCertifiedDataList.class.isAssignableFrom(om.getObject().getClass())) {
					HolderCertCertifiedDataList holderCertCertifiedDataList = (HolderCertCertifiedDataList)om.getObject();
					this.onSetMultipleHolderCertPartialResultBatch(holderCertCertifiedDataList);
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream((byte[])om.getObject());
					this.onSetMultipleHolderCertPartialResultBatch(bis);
				}
			} else if ("holderCertInternalError".equals(funcion)) {
				// An internal error event carries a HolderCertInternalError object in its body and
				// goes to onError.
				HolderCertInternalError event = (HolderCertInternalError)om.getObject();
				this.onError(event);
			}
    	} catch (JMSException e) {
    		e.printStackTrace();
    		// JMS failures and all other exceptions get the same treatment: print the trace, then
    		// wrap the exception in EJBException.
    		throw new EJBException(e);
    	} catch(Exception e) {
    		e.printStackTrace();
    		throw new EJBException(e);
    	} catch(Throwable t) {
    		t.printStackTrace();
    		// Only unchecked errors can reach this point, so rethrowing t unchanged needs no
    		// throws clause on onMessage.
    		throw t;
    	}
	}
}
