/*
 * Passes usuario, urlSem, matricula and transactionId from the map to
 * WebServiceClient.subscriptionCancelMacroClick and returns its result; unlike
 * SubscriptionCancelBancardTask, it also sends usuario.
 */
package ar.edu.ixterio.semmobile.tasks.abonos.macroclick;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SubscriptionCancelMacroclickTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        String matricula = (String) hm.get("matricula");
        // transactionId must be stored as a String; a missing key forwards null.
        String transactionId = (String) hm.get("transactionId");
        return (new WebServiceClient(context)).subscriptionCancelMacroClick(usuario, urlSem,matricula, transactionId);
    }
}
