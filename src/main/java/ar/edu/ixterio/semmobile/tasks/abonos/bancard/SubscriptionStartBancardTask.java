/*
 * Gathers nine map entries (urlSem, usuario, matricula, abono, inicio and four billing strings),
 * forwards them to WebServiceClient.subscriptionStartBancard and returns its response.
 */
package ar.edu.ixterio.semmobile.tasks.abonos.bancard;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SubscriptionStartBancardTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        // urlSem is read and passed before usuario to follow this client method's parameter order.
        String urlSem = (String) hm.get("urlSem");
        Usuario usuario = (Usuario) hm.get("usuario");
        String matricula = (String) hm.get("matricula");
        String abono = (String) hm.get("abono");
        // abono and inicio are passed exactly as the caller stored them, and nothing here parses
        // or validates them.
        String inicio = (String) hm.get("inicio");
        String email = (String) hm.get("email");
        String ruc = (String) hm.get("ruc");
        String taxPayerType = (String) hm.get("taxPayerType");
        String corporateName = (String) hm.get("corporateName");
        return (new WebServiceClient(context)).subscriptionStartBancard(urlSem, usuario, matricula, abono, inicio,email,ruc,taxPayerType,corporateName);
    }
}
