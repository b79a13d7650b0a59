/*
 * Receives backend event notifications as JMS object messages in a message-driven bean and routes
 * them to handler methods that subclasses implement. The container supplies a context and delivers
 * each message to onMessage. That method reads the "function" and "group" string properties, casts
 * the message body to a single event or an event list, and calls the matching handler. Failures
 * are printed and rethrown so they reach the container.
 */
package p12d.exe.pasarelapagos.backendeventlistener;

import jakarta.ejb.EJBException;
import jakarta.ejb.MessageDrivenBean;
import jakarta.ejb.MessageDrivenContext;
import jakarta.jms.JMSException;
import jakarta.jms.Message;
import jakarta.jms.MessageListener;
import jakarta.jms.ObjectMessage;

import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.BackendEventList;

/**
 * Implementación de una clase que invocará la aplicación de backend del
 * proveedor de información cuando ocurra algún evento
 */
public abstract class JMSBackendEventListenerBase
    implements JMSBackendEventListener, MessageDrivenBean, MessageListener {

  private MessageDrivenContext context;

  @Override
  public void ejbRemove() throws EJBException {
  }

  public void ejbCreate() {
  }

  @Override
  public void setMessageDrivenContext(MessageDrivenContext newContext) throws
      EJBException {
    // Stores the context that the container supplies when it sets up the bean instance.
    context = newContext;
  }

  @Override
  public void onMessage(Message msg) {
    // The cast sits outside the try, so a message that is not an ObjectMessage throws
    // ClassCastException directly, without being printed or wrapped.
    ObjectMessage om = (ObjectMessage)msg;
    try {
      String funcion = om.getStringProperty("function");
      String tipoAgrupacionEvento = om.getStringProperty("group");
      if ("simple".equals(tipoAgrupacionEvento)) {
        // The body type must match the group property: a "simple" message whose body is not a
        // BackendEvent fails this cast, and the Exception clause wraps the failure. Null or
        // unrecognised group or function values call no handler.
        BackendEvent event = (BackendEvent)om.getObject();
        if ("onPayOK".equals(funcion))
          this.onPayOK(
              event);
        else if ("onPayNOK".equals(funcion))
          this.onPayNOK(event);
        else if ("onRefundOK".equals(funcion))
          this.onRefundOK(
              event);
        else if ("onRefundApprovedOK".equals(funcion))
          this.onRefundApprovedOK(event);
        else if ("onRefundApprovedNOK".equals(funcion))
          this.onRefundApprovedNOK(event);
        else if ("onEnforcedOK".equals(funcion))
          this.onEnforcedOK(
              event);
        else if ("onEnforcedApprovedOK".equals(funcion))
          this.onEnforcedApprovedOK(event);
        else if ("onEnforcedApprovedNOK".equals(funcion))
          this.onEnforcedApprovedNOK(event);
      }
      else if ("grouped".equals(tipoAgrupacionEvento)) {
        BackendEventList event = (BackendEventList)om.getObject();
        if ("onPayOK".equals(funcion))
          this.onPayOK(event);
        else if ("onPayNOK".equals(funcion))
          this.onPayNOK(event);
        else if ("onRefundOK".equals(funcion))
          this.onRefundOK(event);
        else if ("onRefundApprovedOK".equals(funcion))
          this.onRefundApprovedOK(event);
        else if ("onRefundApprovedNOK".equals(funcion))
          this.onRefundApprovedNOK(event);
        else if ("onEnforcedOK".equals(funcion))
          this.onEnforcedOK(event);
        else if ("onEnforcedApprovedOK".equals(funcion))
          this.onEnforcedApprovedOK(event);
        else if ("onEnforcedApprovedNOK".equals(funcion))
          this.onEnforcedApprovedNOK(event);
      }
    }
    catch (JMSException e) {
      // A JMSException from reading properties or the body is printed and wrapped in EJBException,
      // as is any other Exception below.
      e.printStackTrace();
      throw new EJBException(e);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new EJBException(e);
    }
    catch (Throwable t) {
      // Remaining throwables, such as Errors, are printed and rethrown unchanged.
      t.printStackTrace();
      throw t;
    }
  }
}
