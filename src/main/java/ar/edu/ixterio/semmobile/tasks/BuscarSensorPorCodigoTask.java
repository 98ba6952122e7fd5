/*
 * Unpacks the usuario, urlSem and externalSensorId entries from the parameter map, forwards them
 * to WebServiceClient.buscarSensorPorCodigo and returns its ResponseHttp unchanged.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class BuscarSensorPorCodigoTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        // The raw map is read with a cast per key: a missing key yields null, and a value of
        // another type throws ClassCastException.
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        String externalSensorId = (String) hm.get("externalSensorId");
        return (new WebServiceClient(context)).buscarSensorPorCodigo(usuario, urlSem, externalSensorId);
    }
}
