/*
 * Collects seven map entries (usuario, urlSem, monto and four billing strings), passes them by
 * position to WebServiceClient.iniciarCargaCreditoBancard and returns its response.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class IniciarCargaCreditoBancardTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        // monto is passed as a String, so its number format is whatever the caller stored.
        String monto = (String) hm.get("monto");
        String email = (String) hm.get("email");
        String ruc = (String) hm.get("ruc");
        String taxPayerType = (String) hm.get("taxPayerType");
        String corporateName = (String) hm.get("corporateName");
        // The argument order must match the client method's parameters, because the five trailing
        // values are all Strings and a swap would still compile.
        return (new WebServiceClient(context)).iniciarCargaCreditoBancard(usuario, urlSem, monto,email,ruc,taxPayerType,corporateName);
    }
}
