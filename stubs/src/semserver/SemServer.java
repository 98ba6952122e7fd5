/*
 * Loads seed users, plans and sensors from a JSON file, binds a JDK HttpServer to the loopback
 * address and answers POST calls with JSON holding errorCode, messageError and sometimes extra,
 * each handled under a lock on this object. Most routes first look up the body's usuario and
 * answer 11 if it is unknown, but the Bancard subscription last and cancel routes and /confirmar
 * skip this check. Payments join one list with ids counting up from 1001, lookups scan it from the
 * end, and each payment stays pending until it is confirmed or cancelled. Deletion codes are kept
 * per user and recorded as mails that getCorreos returns.
 */
package semserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

/**
 * STAND-IN for the municipality's SEM server, which can't be had here, and for the checkout pages of
 * the Bancard and Macroclick gateways (billing services, not rebuilt: they only show a page naming
 * the operation). It keeps real state in memory, seeded from stubs/sem-data.json, and answers the
 * app's JSON calls with the reply codes the screens expect. Payments stay pending until the
 * gateway's confirmation call, POST /confirmar {"transactionId"}, is made: only a test makes it.
 * Account-deletion codes go to this server's log as the mail it would send.
 * <p>
 * Run alone: {@code mvn -q test-compile exec:java -Dexec.args="8090"} (port, optional data file).
 */
public class SemServer {

    static final String PENDING = "PENDING", PAID = "PAID", CANCELLED = "CANCELLED";
    static final String PENDIENTE = "PENDIENTE", REALIZADA = "REALIZADA", CANCELADA = "CANCELADA";
    private static final String CREDITO = "credito", VOLUNTARIO = "voluntaryPaymentBancard",
            ABONO_BANCARD = "abonoBancard", ABONO_MACROCLICK = "abonoMacroclick";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final DateTimeFormatter INICIO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Datos datos;
    private final Map<String, Usuario> usuarios = new HashMap<>();
    private final List<Operacion> operaciones = new ArrayList<>();
    private final Map<String, String> codigosEliminacion = new HashMap<>();
    private final List<String> correos = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private int siguienteId = 1000;

    /** Seed data, as in sem-data.json. */
    static class Datos {
        long montoMinimo;
        long montoMaximo;
        double radioMetros;
        List<Usuario> usuarios;
        Map<String, List<Plan>> abonos;
        List<Sensor> sensores;
    }

    static class Usuario {
        String usuario;
        String email;
        List<Multa> multas;
    }

    static class Multa {
        long id;
        String tipo;
        String codigo;
        long monto;
        boolean pagada;
    }

    static class Plan {
        int id;
        String nombre;
        long monto;
        String zona;
        int dias;
    }

    static class Sensor {
        String codigo;
        double latitud;
        double longitud;
        boolean libre;
    }

    /** One payment, through either gateway. */
    static class Operacion {
        String transactionId;
        String processId;
        String tipo;
        String usuario;
        String matricula;
        String estado;
        long monto;
        String fecha;
        Multa multa;
        String inicio;
        String fin;
        String zona;
    }

    public SemServer(int port, Path datosJson) throws IOException {
        try (Reader reader = Files.newBufferedReader(datosJson, StandardCharsets.UTF_8)) {
            datos = gson.fromJson(reader, Datos.class);
        }
        for (Usuario usuario : datos.usuarios) {
            usuarios.put(usuario.usuario, usuario);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ruta("/sensores/codigo", this::sensorPorCodigo);
        ruta("/sensores/coordenadas", this::sensoresPorCoordenadas);
        ruta("/bancard/carga/ultima", (u, b) -> ultimaOperacion(u, CREDITO, 1043, 1046));
        ruta("/bancard/carga/iniciar", this::iniciarCarga);
        ruta("/bancard/cancelar", this::cancelarBancard);
        ruta("/bancard/pagovoluntario/ultimo", (u, b) -> ultimaOperacion(u, VOLUNTARIO, 1044, 1047));
        ruta("/bancard/pagovoluntario/iniciar", this::iniciarPagoVoluntario);
        ruta("/cuenta/codigo", this::solicitarCodigo);
        ruta("/cuenta/eliminar", this::eliminarCuenta);
        server.createContext("/abonos/bancard/ultimo", intercambio(b -> ultimoAbono(b, ABONO_BANCARD, 1045, 1048)));
        ruta("/abonos/bancard/iniciar", (u, b) -> iniciarAbono(u, b, ABONO_BANCARD));
        server.createContext("/abonos/bancard/cancelar", intercambio(b -> cancelarAbono(b, ABONO_BANCARD, 1038, 1)));
        ruta("/abonos/macroclick/ultimo", (u, b) -> ultimoAbono(b, ABONO_MACROCLICK, 1011, 1011));
        ruta("/abonos/macroclick/iniciar", (u, b) -> iniciarAbono(u, b, ABONO_MACROCLICK));
        ruta("/abonos/macroclick/cancelar", (u, b) -> cancelarAbono(b, ABONO_MACROCLICK, 955, 1012));
        server.createContext("/confirmar", intercambio(this::confirmar));
        server.createContext("/getHTML", e -> pagina(e, "processIDValue", "Bancard"));
        server.createContext("/macroclick/checkout", e -> pagina(e, "id", "Macroclick"));
        server.start();
        log("escuchando en " + getUrl());
    }

    public static void main(String[] args) throws IOException {
        new SemServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                Paths.get(args.length > 1 ? args[1] : "stubs/sem-data.json"));
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The mails this server has "sent", newest last. */
    public List<String> getCorreos() {
        return new ArrayList<>(correos);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Map<String, Object> handle(JsonObject body) throws IOException;
    }

    /** A call made by a signed-in user: an unknown (or deleted) one gets 11. */
    private void ruta(String path, BiFunction<Usuario, JsonObject, Map<String, Object>> handler) {
        server.createContext(path, intercambio(body -> {
            Usuario usuario = usuarios.get(texto(body, "usuario"));
            return usuario == null ? respuesta(11, "Su sesión ha expirado. Ingrese nuevamente.") : handler.apply(usuario, body);
        }));
    }

    private com.sun.net.httpserver.HttpHandler intercambio(Handler handler) {
        return exchange -> {
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    enviar(exchange, 405, "text/plain", "POST only");
                    return;
                }
                JsonElement body = JsonParser.parseReader(reader);
                Map<String, Object> respuesta;
                synchronized (this) {
                    respuesta = handler.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                }
                log(exchange.getRequestURI().getPath() + " -> " + respuesta.get("errorCode"));
                enviar(exchange, 200, "application/json", gson.toJson(respuesta));
            } catch (RuntimeException e) {
                enviar(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
            }
        };
    }

    private void enviar(HttpExchange exchange, int status, String tipo, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A gateway's checkout page: it names the operation and leaves it as it is. */
    private void pagina(HttpExchange exchange, String parametro, String pasarela) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String par : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = par.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String id = query.get(parametro);
        Operacion operacion;
        synchronized (this) {
            operacion = operaciones.stream()
                    .filter(o -> id != null && (id.equals(o.processId) || id.equals(o.transactionId)))
                    .findFirst().orElse(null);
        }
        if (operacion == null) {
            enviar(exchange, 404, "text/html", "<html><body>Operación desconocida</body></html>");
            return;
        }
        enviar(exchange, 200, "text/html", String.format(
                "<html><body><h1>%s</h1><p>Operación %s (%s) por %d: %s</p></body></html>",
                pasarela, operacion.transactionId, operacion.tipo, operacion.monto, operacion.estado));
    }

    // ---------------------------------------------------------------- replies

    private static Map<String, Object> respuesta(int codigo, String mensaje) {
        Map<String, Object> respuesta = new LinkedHashMap<>();
        respuesta.put("errorCode", codigo);
        respuesta.put("messageError", mensaje);
        return respuesta;
    }

    private static Map<String, Object> respuesta(int codigo, String mensaje, Map<String, Object> extra) {
        Map<String, Object> respuesta = respuesta(codigo, mensaje);
        respuesta.put("extra", extra);
        return respuesta;
    }

    private static String texto(JsonObject body, String key) {
        JsonElement valor = body.get(key);
        return valor == null || valor.isJsonNull() ? null : valor.getAsString();
    }

    private static boolean vacio(String valor) {
        return valor == null || valor.trim().isEmpty();
    }

    private void log(String linea) {
        System.out.println("[SEM stand-in] " + linea);
    }

    private Operacion nueva(String tipo, Usuario usuario, long monto) {
        Operacion operacion = new Operacion();
        operacion.transactionId = String.valueOf(++siguienteId);
        operacion.processId = Long.toHexString(random.nextLong());
        operacion.tipo = tipo;
        operacion.usuario = usuario == null ? null : usuario.usuario;
        operacion.monto = monto;
        operacion.fecha = LocalDateTime.now().format(FECHA);
        operacion.estado = tipo.startsWith("abono") ? PENDIENTE : PENDING;
        operaciones.add(operacion);
        return operacion;
    }

    private Operacion ultima(String tipo, String usuario, String matricula) {
        for (int i = operaciones.size() - 1; i >= 0; i--) {
            Operacion o = operaciones.get(i);
            if (o.tipo.equals(tipo) && (usuario == null || usuario.equals(o.usuario))
                    && (matricula == null || matricula.equals(o.matricula))) {
                return o;
            }
        }
        return null;
    }

    private static boolean pendiente(Operacion operacion) {
        return operacion != null && (PENDING.equals(operacion.estado) || PENDIENTE.equals(operacion.estado));
    }

    private static Map<String, Object> conProceso(Operacion operacion) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("processId", operacion.processId);
        extra.put("transactionId", operacion.transactionId);
        return extra;
    }

    /** The payer's email; null when it is right, else what is wrong. */
    private static String errorEmail(JsonObject body) {
        String email = texto(body, "email");
        return email != null && EMAIL.matcher(email).matches() ? null : "El correo electrónico no es válido.";
    }

    /** The billing data of a Bancard payment; null when it is right, else what is wrong. */
    private static String errorFacturacion(JsonObject body) {
        String ruc = texto(body, "ruc");
        String tipo = String.valueOf(texto(body, "taxPayerType"));
        String errorEmail = errorEmail(body);
        if (errorEmail != null) {
            return errorEmail;
        }
        switch (tipo) {
            case "NINGUNO":
                return vacio(ruc) ? null : "Indique el tipo de documento.";
            case "RUC_PERSONA_FISICA":
            case "RUC_PERSONA_JURIDICA":
                return ruc != null && ruc.matches("\\d+-\\d") ? null : "El RUC debe tener número y dígito verificador.";
            case "CEDULA":
                return ruc != null && ruc.matches("\\d+") && !vacio(texto(body, "corporateName"))
                        ? null : "Indique el número de cédula y el nombre.";
            default:
                return "Tipo de contribuyente desconocido.";
        }
    }

    // ---------------------------------------------------------------- credit loads and fines

    private Map<String, Object> ultimaOperacion(Usuario usuario, String tipo, int hay, int ninguna) {
        Operacion o = ultima(tipo, usuario.usuario, null);
        if (o == null) {
            return respuesta(ninguna, "No tiene operaciones.");
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("estado", o.estado);
        extra.put("monto", o.monto);
        extra.put("fecha", o.fecha);
        extra.put("transactionId", o.transactionId);
        if (o.multa != null) {
            extra.put("tipoMulta", o.multa.tipo);
            extra.put("codigoMulta", o.multa.codigo);
            extra.put("idMulta", o.multa.id);
            extra.put("preferenceId", o.transactionId);
            extra.put("tipo", o.tipo);
        }
        return respuesta(hay, "Última operación", extra);
    }

    private Map<String, Object> iniciarCarga(Usuario usuario, JsonObject body) {
        long monto;
        try {
            monto = Long.parseLong(String.valueOf(texto(body, "monto")));
        } catch (NumberFormatException e) {
            return respuesta(1049, "El monto no es válido.");
        }
        if (monto < datos.montoMinimo) {
            return respuesta(1039, "El monto mínimo de carga es " + datos.montoMinimo + ".");
        }
        if (monto > datos.montoMaximo) {
            return respuesta(1040, "El monto máximo de carga es " + datos.montoMaximo + ".");
        }
        String error = errorFacturacion(body);
        if (error != null) {
            return respuesta(1049, error);
        }
        if (pendiente(ultima(CREDITO, usuario.usuario, null))) {
            return respuesta(1035, "Tiene una carga pendiente. Cancélela antes de iniciar otra.");
        }
        return respuesta(1033, "Carga iniciada", conProceso(nueva(CREDITO, usuario, monto)));
    }

    private Map<String, Object> iniciarPagoVoluntario(Usuario usuario, JsonObject body) {
        Multa multa = usuario.multas.stream()
                .filter(m -> String.valueOf(m.id).equals(texto(body, "idMulta")) && !m.pagada)
                .findFirst().orElse(null);
        if (multa == null) {
            return respuesta(1036, "No se encontró el acta a pagar.");
        }
        if (pendiente(ultima(VOLUNTARIO, usuario.usuario, null))) {
            return respuesta(1042, "Tiene un pago pendiente. Cancélelo antes de iniciar otro.");
        }
        String error = errorFacturacion(body);
        if (error != null) {
            return respuesta(1049, error);
        }
        Operacion operacion = nueva(VOLUNTARIO, usuario, multa.monto);
        operacion.multa = multa;
        return respuesta(1033, "Pago iniciado", conProceso(operacion));
    }

    private Map<String, Object> cancelarBancard(Usuario usuario, JsonObject body) {
        String id = texto(body, "preferenceId");
        for (Operacion o : operaciones) {
            if (o.transactionId.equals(id) && usuario.usuario.equals(o.usuario) && PENDING.equals(o.estado)) {
                o.estado = CANCELLED;
                return respuesta(1034, "Operación cancelada");
            }
        }
        return respuesta(1, "No hay una operación pendiente con ese número.");
    }

    // ---------------------------------------------------------------- subscriptions

    private Map<String, Object> ultimoAbono(JsonObject body, String tipo, int hay, int ninguno) {
        Operacion o = ultima(tipo, null, texto(body, "matricula"));
        Map<String, Object> extra = new LinkedHashMap<>();
        if (o == null) {
            return ninguno == hay ? respuesta(hay, "Sin abonos", extra) : respuesta(ninguno, "Sin abonos");
        }
        extra.put("estado", o.estado);
        extra.put(tipo.equals(ABONO_MACROCLICK) ? "productPrice" : "monto",
                tipo.equals(ABONO_MACROCLICK) ? o.monto * 100 : o.monto);
        extra.put("inicioAbono", o.inicio);
        extra.put("finAbono", o.fin);
        extra.put("zonaAbono", o.zona);
        extra.put("transactionId", o.transactionId);
        return respuesta(hay, "Último abono", extra);
    }

    private Map<String, Object> iniciarAbono(Usuario usuario, JsonObject body, String tipo) {
        boolean macroclick = tipo.equals(ABONO_MACROCLICK);
        int rechazo = macroclick ? 1012 : 1;
        String matricula = texto(body, "matricula");
        Plan plan = datos.abonos.getOrDefault(matricula, Collections.emptyList()).stream()
                .filter(p -> String.valueOf(p.id).equals(texto(body, "abono")))
                .findFirst().orElse(null);
        if (plan == null) {
            return respuesta(rechazo, "El abono no existe para la matrícula " + matricula + ".");
        }
        LocalDateTime inicio;
        try {
            inicio = LocalDateTime.parse(String.valueOf(texto(body, "inicio")), INICIO);
        } catch (DateTimeParseException e) {
            return respuesta(rechazo, "La fecha de inicio no es válida.");
        }
        String error = macroclick ? errorEmail(body) : errorFacturacion(body);
        if (error != null) {
            return respuesta(rechazo, error);
        }
        if (pendiente(ultima(tipo, null, matricula))) {
            return respuesta(macroclick ? 1012 : 1034, "La matrícula " + matricula + " ya tiene un pago pendiente.");
        }
        Operacion operacion = nueva(tipo, usuario, plan.monto);
        operacion.matricula = matricula;
        operacion.inicio = inicio.format(INICIO);
        operacion.fin = inicio.plusDays(plan.dias).format(INICIO);
        operacion.zona = plan.zona;
        if (!macroclick) {
            return respuesta(1033, "Pago iniciado", conProceso(operacion));
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("url", getUrl() + "/macroclick/checkout?id=" + operacion.transactionId);
        extra.put("transactionId", operacion.transactionId);
        return respuesta(954, "Pago iniciado", extra);
    }

    private Map<String, Object> cancelarAbono(JsonObject body, String tipo, int cancelado, int ninguno) {
        Operacion o = ultima(tipo, null, texto(body, "matricula"));
        if (pendiente(o) && o.transactionId.equals(texto(body, "transactionId"))) {
            o.estado = CANCELADA;
            return respuesta(cancelado, "El pago del abono fue cancelado.");
        }
        return respuesta(ninguno, "No hay un pago pendiente para cancelar.");
    }

    // ---------------------------------------------------------------- gateway confirmation

    private Map<String, Object> confirmar(JsonObject body) {
        for (Operacion o : operaciones) {
            if (o.transactionId.equals(texto(body, "transactionId")) && pendiente(o)) {
                o.estado = PENDING.equals(o.estado) ? PAID : REALIZADA;
                if (o.multa != null) {
                    o.multa.pagada = true;
                }
                return respuesta(0, "Pago confirmado");
            }
        }
        return respuesta(1, "No hay un pago pendiente con ese número.");
    }

    // ---------------------------------------------------------------- account deletion

    private Map<String, Object> solicitarCodigo(Usuario usuario, JsonObject body) {
        String codigo = String.format("%06d", random.nextInt(1_000_000));
        codigosEliminacion.put(usuario.usuario, codigo);
        String correo = "Para: " + usuario.email + " | Su código para eliminar la cuenta es " + codigo;
        correos.add(correo);
        log("correo " + correo);
        return respuesta(132, "Enviamos un código de confirmación a " + usuario.email);
    }

    private Map<String, Object> eliminarCuenta(Usuario usuario, JsonObject body) {
        String codigo = codigosEliminacion.get(usuario.usuario);
        if (codigo == null || !codigo.equals(texto(body, "code"))) {
            return respuesta(1, "El código ingresado no es correcto.");
        }
        codigosEliminacion.remove(usuario.usuario);
        usuarios.remove(usuario.usuario);
        return respuesta(225, "Cuenta eliminada");
    }

    // ---------------------------------------------------------------- sensors

    private Map<String, Object> sensorPorCodigo(Usuario usuario, JsonObject body) {
        for (Sensor sensor : datos.sensores) {
            if (sensor.codigo.equalsIgnoreCase(String.valueOf(texto(body, "externalSensorId")))) {
                return respuesta(1060, sensor.codigo + ": " + (sensor.libre ? "libre" : "ocupado"));
            }
        }
        return respuesta(1061, "No hay un sensor con el código " + texto(body, "externalSensorId"));
    }

    private Map<String, Object> sensoresPorCoordenadas(Usuario usuario, JsonObject body) {
        double latitud = body.get("latitud").getAsDouble();
        double longitud = body.get("longitud").getAsDouble();
        boolean soloLibres = body.has("onlyFree") && !body.get("onlyFree").isJsonNull() && body.get("onlyFree").getAsBoolean();
        TreeMap<Double, Sensor> cercanos = new TreeMap<>();
        for (Sensor sensor : datos.sensores) {
            double distancia = distanciaMetros(latitud, longitud, sensor.latitud, sensor.longitud);
            if (distancia <= datos.radioMetros && (sensor.libre || !soloLibres)) {
                cercanos.put(distancia, sensor);
            }
        }
        if (cercanos.isEmpty()) {
            return respuesta(1061, "No hay sensores a menos de " + (int) datos.radioMetros + " m");
        }
        List<String> lineas = new ArrayList<>();
        cercanos.forEach((distancia, sensor) -> lineas.add(String.format("%s: %s, a %d m",
                sensor.codigo, sensor.libre ? "libre" : "ocupado", Math.round(distancia))));
        return respuesta(1060, String.join("\n", lineas));
    }

    /** Haversine distance on a sphere the size of the Earth. */
    static double distanciaMetros(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }
}
