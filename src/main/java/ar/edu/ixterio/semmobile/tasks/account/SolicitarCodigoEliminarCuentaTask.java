/*
 * Reads the user and endpoint URL from the params map, passes them to a fresh WebServiceClient's
 * solicitarCodigoEliminarCuenta, and returns the HTTP response it gives back.
 */
package ar.edu.ixterio.semmobile.tasks.account;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class SolicitarCodigoEliminarCuentaTask implements FunctionTask {
    @Override
    public ResponseHttp execute(HashMap params, Context context) {
        Usuario usuario = (Usuario) params.get("usuario");
        String urlEndpoint = (String)params.get("urlSem");
        return new WebServiceClient(context).solicitarCodigoEliminarCuenta(usuario, urlEndpoint);
    }
}
