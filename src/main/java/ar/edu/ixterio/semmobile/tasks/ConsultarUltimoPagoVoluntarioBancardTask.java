/*
 * Forwards the map's usuario and urlSem to WebServiceClient.consultarUltimoPagoVoluntarioBancard
 * and returns its ResponseHttp; no other map entries are used.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class ConsultarUltimoPagoVoluntarioBancardTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        // Keys must match exactly, because a misspelled key gives null rather than an error.
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        return (new WebServiceClient(context)).consultarUltimoPagoVoluntarioBancard(usuario, urlSem);
    }
}
