/*
 * Takes usuario, urlSem and preferenceId from the map, calls cancelarOperacionPendienteBancard on
 * a fresh WebServiceClient and returns the ResponseHttp it produces.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class CancelarOperacionPendienteBancardTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        // preferenceId is expected as a String; if the key is absent, null is forwarded to the
        // client.
        String preferenceId = (String)hm.get("preferenceId");
        return (new WebServiceClient(context)).cancelarOperacionPendienteBancard(usuario, urlSem, preferenceId);
    }
}
