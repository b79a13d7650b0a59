/*
 * Receives backend event notifications over HTTP and routes them to handler methods that
 * subclasses implement. GET and POST both go to one private dispatcher. It reads the "group"
 * parameter to choose between a single event and a list of events, and rebuilds that object from a
 * request parameter. It then calls the handler named by the "function" parameter, and reports
 * failures with status 500.
 */
package p12d.exe.pasarelapagos.backendeventlistener;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import p12f.exe.pasarelapagos.objects.BackendEvent;
import p12f.exe.pasarelapagos.objects.BackendEventList;

/**
 * Implementación de una clase que invocará la aplicación de backend del
 * proveedor de información cuando ocurra algún evento
 */
public abstract class HTTPBackendEventListenerBase extends HttpServlet
    implements HTTPBackendEventListener {

  public HTTPBackendEventListenerBase() {
  }

  /**
   *
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @throws ServletException ServletException
   * @throws IOException IOException
   */
  @Override
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    doExec(request, response);
  }

  @Override
  public void doPost(HttpServletRequest request,
                 HttpServletResponse response) throws ServletException, IOException {
    doExec(request, response);
  }

  private void doExec(HttpServletRequest request, HttpServletResponse response) {
    try {
      // The constant-first equals calls below mean that a missing function or group parameter
      // (null) matches nothing, so the request completes without calling any handler and without
      // setting a status.
      String funcion = request.getParameter("function");
      String tipoAgrupacionEvento = request.getParameter("group");
      if ("simple".equals(tipoAgrupacionEvento)) {
        // With group "simple", the event is built from the backendEvent parameter and passed to
        // the single-event overload of the chosen handler; an unrecognised function value is
        // ignored.
        BackendEvent event = BackendEvent.getObject(request.getParameter("backendEvent"));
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
        // With group "grouped", the backendEventList parameter is parsed instead, and the same
        // eight function names select the list overloads.
        BackendEventList event = BackendEventList.getObject(request.getParameter("backendEventList"));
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
    catch (Exception ex) {
      // Any Exception from parsing or from a handler ends here, with its stack trace printed and
      // status 500 returned; Errors are not caught and propagate to the container.
      ex.printStackTrace();
      response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
  }
}
