/*
 * Delegates account deletion to a new WebServiceClient: it reads the user, the endpoint URL and a
 * code from the params map, passes them to eliminarCuenta and returns that client's HTTP response
 * unchanged.
 */
package ar.edu.ixterio.semmobile.tasks.account;

import android.content.Context;

import ar.edu.ixterio.semmobile.http.WebServiceClient;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.FunctionTask;

import java.util.HashMap;

public class EliminarCuentaTask implements FunctionTask {
    @Override
    public ResponseHttp execute(HashMap params, Context context) {
        // Each cast expects the caller to have stored these keys with these exact types.
        Usuario usuario = (Usuario) params.get("usuario");
        String urlEndpoint = (String)params.get("urlSem");
        String codigo = (String)params.get("code");
        return new WebServiceClient(context).eliminarCuenta(usuario, codigo, urlEndpoint);
    }
}
