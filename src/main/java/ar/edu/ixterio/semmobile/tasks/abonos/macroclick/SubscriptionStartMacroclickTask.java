/*
 * Forwards urlSem, usuario, matricula, abono, inicio and email from the map to
 * WebServiceClient.subscriptionStartMacroClick and returns its response.
 */
package ar.edu.ixterio.semmobile.tasks.abonos.macroclick;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SubscriptionStartMacroclickTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        // urlSem comes before usuario to match this client method's argument order.
        String urlSem = (String) hm.get("urlSem");
        Usuario usuario = (Usuario) hm.get("usuario");
        String matricula = (String) hm.get("matricula");
        String abono = (String) hm.get("abono");
        String inicio = (String) hm.get("inicio");
        // Only email is sent. The ruc, taxPayerType and corporateName keys that
        // SubscriptionStartBancardTask reads are never read here, so the map can leave them out.
        String email = (String) hm.get("email");
        return (new WebServiceClient(context)).subscriptionStartMacroClick(urlSem, usuario, matricula, abono, inicio,email);
    }
}
