/*
 * Reads usuario, urlSem and matricula from the map, calls
 * WebServiceClient.subscriptionCheckLastMacroclick and returns its ResponseHttp; the extra usuario
 * argument sets it apart from SubscriptionCheckLastBancardTask.
 */
package ar.edu.ixterio.semmobile.tasks.abonos.macroclick;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SubscriptionCheckLastMacroclickTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        String matricula = (String) hm.get("matricula");

        // Each call builds its own client from the given Context.
        return (new WebServiceClient(context)).subscriptionCheckLastMacroclick(usuario, urlSem, matricula);
    }
}
