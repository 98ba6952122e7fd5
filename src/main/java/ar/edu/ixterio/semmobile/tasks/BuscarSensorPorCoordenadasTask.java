/*
 * Reads usuario, urlSem, both coordinates and the onlyFree flag from the parameter map, hands them
 * to WebServiceClient.buscarSensoresPorCoordenadas and returns its response as is.
 */
package ar.edu.ixterio.semmobile.tasks;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;

import java.util.HashMap;

public class BuscarSensorPorCoordenadasTask implements FunctionTask {

    @Override
    public ResponseHttp execute(HashMap hm, Context context) {
        Usuario usuario = (Usuario) hm.get("usuario");
        String urlSem = (String) hm.get("urlSem");
        // Coordinates must be stored as Double objects, because a Float or Integer under these
        // keys fails the cast; an absent key passes null.
        Double latitud = (Double) hm.get("latitud");
        Double longitud = (Double) hm.get("longitud");
        Boolean onlyFree = (Boolean) hm.get("onlyFree");
        return (new WebServiceClient(context)).buscarSensoresPorCoordenadas(usuario, urlSem, latitud, longitud, onlyFree);
    }
}
