/*
 * Builds a request map for each SEM operation and sends it through post, which returns either the
 * parsed ResponseWS or a ResponseHttp holding one of the codes below and the exception message.
 * Most bodies start from conUsuario, which puts the user's phone number under "usuario". The
 * billing calls add email, ruc, taxPayerType and corporateName through facturacion. Every call
 * opens and closes its own connection and blocks until done, so it must run off the main thread,
 * where Android refuses network access.
 */
package ar.edu.ixterio.semmobile.http;

import android.content.Context;

import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.util.JsonUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The SEM server's client: each call posts its values as JSON to urlSem plus its own path and reads
 * the JSON reply. A server that can't be reached gives -1, one that does not answer in time -2, and
 * an HTTP error or a reply that can't be read 7.
 */
public class WebServiceClient {

    /**
     * Codes for failures that never got a readable reply; a reply the server does send brings its
     * own errorCode instead.
     */
    public static final int SIN_CONEXION = -1;
    public static final int SIN_RESPUESTA = -2;
    public static final int RESPUESTA_INVALIDA = 7;
    /**
     * Used for connecting and for each read, so one call can take longer than 15 seconds in total.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Context context;

    public WebServiceClient(Context context) {
        this.context = context;
    }

    public ResponseHttp buscarSensorPorCodigo(Usuario usuario, String urlSem, String externalSensorId) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("externalSensorId", externalSensorId);
        return post(urlSem, "/sensores/codigo", body);
    }

    public ResponseHttp buscarSensoresPorCoordenadas(Usuario usuario, String urlSem, Double latitud,
                                                     Double longitud, Boolean onlyFree) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("latitud", latitud);
        body.put("longitud", longitud);
        body.put("onlyFree", onlyFree);
        return post(urlSem, "/sensores/coordenadas", body);
    }

    public ResponseHttp consultarUltimaCargaCreditoBancard(Usuario usuario, String urlSem) {
        return post(urlSem, "/bancard/carga/ultima", conUsuario(usuario));
    }

    /**
     * monto goes as the string it is given; no rounding or formatting happens here.
     */
    public ResponseHttp iniciarCargaCreditoBancard(Usuario usuario, String urlSem, String monto, String email,
                                                   String ruc, String taxPayerType, String corporateName) {
        Map<String, Object> body = facturacion(usuario, email, ruc, taxPayerType, corporateName);
        body.put("monto", monto);
        return post(urlSem, "/bancard/carga/iniciar", body);
    }

    public ResponseHttp cancelarOperacionPendienteBancard(Usuario usuario, String urlSem, String preferenceId) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("preferenceId", preferenceId);
        return post(urlSem, "/bancard/cancelar", body);
    }

    public ResponseHttp consultarUltimoPagoVoluntarioBancard(Usuario usuario, String urlSem) {
        return post(urlSem, "/bancard/pagovoluntario/ultimo", conUsuario(usuario));
    }

    public ResponseHttp iniciarPagoVoluntarioBancard(Usuario usuario, String urlSem, String idMulta, String email,
                                                     String ruc, String taxPayerType, String corporateName) {
        Map<String, Object> body = facturacion(usuario, email, ruc, taxPayerType, corporateName);
        body.put("idMulta", idMulta);
        return post(urlSem, "/bancard/pagovoluntario/iniciar", body);
    }

    public ResponseHttp solicitarCodigoEliminarCuenta(Usuario usuario, String urlSem) {
        return post(urlSem, "/cuenta/codigo", conUsuario(usuario));
    }

    /**
     * Unlike the other calls, urlSem comes after the code here; swapping the two String arguments
     * would post the code as the address.
     */
    public ResponseHttp eliminarCuenta(Usuario usuario, String codigo, String urlSem) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("code", codigo);
        return post(urlSem, "/cuenta/eliminar", body);
    }

    /**
     * The Bancard subscription check and cancel calls send only the plate and ids, with no user.
     */
    public ResponseHttp subscriptionCheckLastBancard(String urlSem, String matricula) {
        Map<String, Object> body = new HashMap<>();
        body.put("matricula", matricula);
        return post(urlSem, "/abonos/bancard/ultimo", body);
    }

    /**
     * urlSem comes first here and usuario second, the reverse of the user-level calls.
     */
    public ResponseHttp subscriptionStartBancard(String urlSem, Usuario usuario, String matricula, String abono,
                                                 String inicio, String email, String ruc, String taxPayerType,
                                                 String corporateName) {
        Map<String, Object> body = facturacion(usuario, email, ruc, taxPayerType, corporateName);
        body.put("matricula", matricula);
        body.put("abono", abono);
        body.put("inicio", inicio);
        return post(urlSem, "/abonos/bancard/iniciar", body);
    }

    public ResponseHttp subscriptionCancelBancard(String urlSem, String matricula, String transactionId) {
        Map<String, Object> body = new HashMap<>();
        body.put("matricula", matricula);
        body.put("transactionId", transactionId);
        return post(urlSem, "/abonos/bancard/cancelar", body);
    }

    public ResponseHttp subscriptionCheckLastMacroclick(Usuario usuario, String urlSem, String matricula) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("matricula", matricula);
        return post(urlSem, "/abonos/macroclick/ultimo", body);
    }

    /**
     * Macroclick gets only the email from the billing data; ruc, taxPayerType and corporateName
     * are not sent.
     */
    public ResponseHttp subscriptionStartMacroClick(String urlSem, Usuario usuario, String matricula, String abono,
                                                    String inicio, String email) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("matricula", matricula);
        body.put("abono", abono);
        body.put("inicio", inicio);
        body.put("email", email);
        return post(urlSem, "/abonos/macroclick/iniciar", body);
    }

    public ResponseHttp subscriptionCancelMacroClick(Usuario usuario, String urlSem, String matricula,
                                                     String transactionId) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("matricula", matricula);
        body.put("transactionId", transactionId);
        return post(urlSem, "/abonos/macroclick/cancelar", body);
    }

    /**
     * A null user still yields a map with the "usuario" key, holding null.
     */
    private Map<String, Object> conUsuario(Usuario usuario) {
        Map<String, Object> body = new HashMap<>();
        body.put("usuario", usuario == null ? null : usuario.getUsuario());
        return body;
    }

    /**
     * Starts from conUsuario, so each billing body also carries the user; callers add their own
     * keys afterwards.
     */
    private Map<String, Object> facturacion(Usuario usuario, String email, String ruc, String taxPayerType,
                                            String corporateName) {
        Map<String, Object> body = conUsuario(usuario);
        body.put("email", email);
        body.put("ruc", ruc);
        body.put("taxPayerType", taxPayerType);
        body.put("corporateName", corporateName);
        return body;
    }

    /**
     * Joins urlSem and path by plain concatenation: a base ending in /api gives
     * /api/sensores/codigo, and a trailing slash on urlSem gives a double slash.
     */
    private ResponseHttp post(String urlSem, String path, Map<String, Object> body) {
        HttpURLConnection connection = null;
        try {
            // A malformed URL throws MalformedURLException, an IOException, and ends as
            // RESPUESTA_INVALIDA.
            connection = (HttpURLConnection) new URL(urlSem + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream, or the JSON body cannot be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream ends the body before the response code is asked for, so the
            // server can answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(JsonUtils.gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, ends as RESPUESTA_INVALIDA
            // with text such as "HTTP 500".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new ResponseHttp(RESPUESTA_INVALIDA, "HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // Gson fills errorCode, messageError and extra from fields of those names; an
                // empty body gives null, which the next line handles.
                ResponseWS response = JsonUtils.gson().fromJson(reader, ResponseWS.class);
                return response != null ? response : new ResponseHttp(RESPUESTA_INVALIDA, "Respuesta vacía");
            }
        } catch (ConnectException | UnknownHostException e) {
            // A refused connection or a host name that does not resolve counts as no connection.
            return new ResponseHttp(SIN_CONEXION, e.getMessage());
        } catch (SocketTimeoutException e) {
            return new ResponseHttp(SIN_RESPUESTA, e.getMessage());
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            // Must stay the last catch: the more specific exceptions above are IOException
            // subclasses, and Java rejects a subclass caught after its superclass;
            // JsonParseException covers malformed JSON.
            return new ResponseHttp(RESPUESTA_INVALIDA, e.getMessage());
        } finally {
            // Runs on every path, including the early returns, so no connection stays open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
