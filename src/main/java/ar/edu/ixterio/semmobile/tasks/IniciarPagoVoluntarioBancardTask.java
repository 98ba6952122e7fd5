/*
 * Collects usuario, urlSem, idMulta and four billing strings from the map, passes them by position
 * to WebServiceClient.iniciarPagoVoluntarioBancard and returns its ResponseHttp.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class IniciarPagoVoluntarioBancardTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        // idMulta is read as a String, so storing a numeric id object under this key throws
        // ClassCastException.
        String idMulta = (String) hm.get("idMulta");
        String email = (String) hm.get("email");
        String ruc = (String) hm.get("ruc");
        String taxPayerType = (String) hm.get("taxPayerType");
        String corporateName = (String) hm.get("corporateName");
        // The billing strings go in the same order as in IniciarCargaCreditoBancardTask; because
        // they are all Strings, the compiler would not catch a reordering.
        return (new WebServiceClient(context)).iniciarPagoVoluntarioBancard(usuario, urlSem, idMulta,email,ruc,taxPayerType,corporateName);
    }
}
