/*
 * Each test gets a new SemServer on a free port, seeded from the data file, so payments from one
 * test never show in another. A task's function is called directly, with no screen, on a map
 * holding the user and the server URL, and the tests assert on the reply codes. Many calls depend
 * on earlier ones: a pending payment blocks a second one until it is cancelled, so the order of
 * the assertions matters.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.HashMap;

import semserver.SemServer;

/**
 * Each WebServiceClient call, run through its Task as the screens run it, against the SEM stand-in.
 */
public class WebServiceClientTest {

    /**
     * This user and mail must exist in the seed data, or every call would get 11.
     */
    private static final Usuario JUAN = new Usuario(SemTestBase.USUARIO, SemTestBase.EMAIL);
    private SemServer server;

    @Before
    public void iniciar() throws IOException {
        // Port 0 lets the system pick a free port. The data path is relative to the working
        // directory.
        server = new SemServer(0, Paths.get("stubs/sem-data.json"));
    }

    @After
    public void detener() {
        server.stop();
    }

    /** Runs the task with the session's values plus the given key/value pairs. */
    private ResponseHttp run(Task task, Object... claveValor) {
        // Pairs are put after usuario and urlSem, so a pair can replace either.
        HashMap<String, Object> map = new HashMap<>();
        map.put("usuario", JUAN);
        map.put("urlSem", server.getUrl());
        for (int i = 0; i < claveValor.length; i += 2) {
            map.put((String) claveValor[i], claveValor[i + 1]);
        }
        return task.getFunctionTask().execute(map, null);
    }

    /**
     * Appends mas after the default billing fields, and run puts them in that order, so a repeated
     * key wins. For example, facturacion("monto", "20000", "ruc", "80012345") sends a RUC with no
     * check digit, which is rejected with 1049.
     */
    private Object[] facturacion(Object... mas) {
        Object[] datos = {"email", SemTestBase.EMAIL, "ruc", "80012345-6", "taxPayerType", "RUC_PERSONA_FISICA", "corporateName", ""};
        Object[] todo = new Object[datos.length + mas.length];
        System.arraycopy(datos, 0, todo, 0, datos.length);
        System.arraycopy(mas, 0, todo, datos.length, mas.length);
        return todo;
    }

    private static Extra extra(ResponseHttp response) {
        // Only valid when the task returns a ResponseWS; any other reply type throws
        // ClassCastException.
        return ((ResponseWS) response).getExtra();
    }

    @Test
    public void creditLoads() {
        // With no load yet the reply is 1046. 5000000 is above the seed's maximum, so it gets 1040
        // before billing is checked.
        assertEquals(1046, run(Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD).getErrorCode());
        assertEquals(1040, run(Task.INICIAR_CARGA_BANCARD, facturacion("monto", "5000000")).getErrorCode());
        assertEquals(1049, run(Task.INICIAR_CARGA_BANCARD, facturacion("monto", "20000", "ruc", "80012345")).getErrorCode());
        ResponseHttp iniciada = run(Task.INICIAR_CARGA_BANCARD, facturacion("monto", "20000"));
        // This load stays pending, so the next start with 30000 gets 1035.
        assertEquals(1033, iniciada.getErrorCode());
        assertTrue(extra(iniciada).getProcessId().length() > 0);
        assertEquals(1035, run(Task.INICIAR_CARGA_BANCARD, facturacion("monto", "30000")).getErrorCode());

        Extra ultima = extra(run(Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD));
        assertEquals("PENDING", ultima.getEstado());
        assertEquals(Long.valueOf(20000), ultima.getMonto());
        // An unknown transaction gives 1, and the pending one is cancelled with 1034.
        assertEquals(1, run(Task.CANCELAR_TRANSACCION_BANCARD, "preferenceId", "999").getErrorCode());
        assertEquals(1034, run(Task.CANCELAR_TRANSACCION_BANCARD, "preferenceId", ultima.getTransactionId()).getErrorCode());
        assertEquals("CANCELLED", extra(run(Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD)).getEstado());
    }

    @Test
    public void voluntaryPayments() {
        assertEquals(1047, run(Task.CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD).getErrorCode());
        // 601 is another user's fine
        assertEquals(1036, run(Task.INICIAR_PAGO_VOLUNTARIO_BANCARD, facturacion("idMulta", "601")).getErrorCode());
        assertEquals(1033, run(Task.INICIAR_PAGO_VOLUNTARIO_BANCARD, facturacion("idMulta", "501")).getErrorCode());
        // Fine 502 is refused with 1042 only because 501's payment is still pending.
        assertEquals(1042, run(Task.INICIAR_PAGO_VOLUNTARIO_BANCARD, facturacion("idMulta", "502")).getErrorCode());

        ResponseHttp ultimo = run(Task.CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD);
        assertEquals(1044, ultimo.getErrorCode());
        assertEquals("PENDING", extra(ultimo).getEstado());
        // The fine type and code come from fine 501 in the seed data.
        assertEquals("A - 12345", extra(ultimo).getTipoMulta() + " - " + extra(ultimo).getCodigoMulta());
        assertEquals(Long.valueOf(501), extra(ultimo).getIdMulta());
        assertEquals(1034, run(Task.CANCELAR_TRANSACCION_BANCARD, "preferenceId", extra(ultimo).getTransactionId()).getErrorCode());
    }

    @Test
    public void bancardSubscriptions() {
        Object[] abono = facturacion("matricula", "ABC123", "abono", "1", "inicio", "2026-12-20 08:00");
        assertEquals(1048, run(Task.SUBSCRIPTION_CHECK_LAST_BANCARD_TASK, "matricula", "ABC123").getErrorCode());
        assertEquals(1033, run(Task.SUBSCRIPTION_START_BANCARD_TASK, abono).getErrorCode());
        // A second start for the same plate while the first is pending gets 1034.
        assertEquals(1034, run(Task.SUBSCRIPTION_START_BANCARD_TASK, abono).getErrorCode());

        ResponseHttp ultimo = run(Task.SUBSCRIPTION_CHECK_LAST_BANCARD_TASK, "matricula", "ABC123");
        assertEquals(1045, ultimo.getErrorCode());
        assertEquals("PENDIENTE", extra(ultimo).getEstado());
        // The end is the start plus the plan's days: 2026-12-20 08:00 plus 30 days gives
        // 2027-01-19 08:00.
        assertEquals("2027-01-19 08:00", extra(ultimo).getFinAbono());
        String id = extra(ultimo).getTransactionId();
        assertEquals(1038, run(Task.SUBSCRIPTION_CANCEL_BANCARD_TASK, "matricula", "ABC123", "transactionId", id).getErrorCode());
        // The first cancel ends the pending payment, so the repeat finds nothing and gets 1.
        assertEquals(1, run(Task.SUBSCRIPTION_CANCEL_BANCARD_TASK, "matricula", "ABC123", "transactionId", id).getErrorCode());
    }

    @Test
    public void macroclickSubscriptions() {
        ResponseHttp ninguno = run(Task.SUBSCRIPTION_CHECK_LAST_MACROCLICK_TASK, "matricula", "XYZ789");
        // With no subscription, Macroclick still answers 1011, with an empty extra, so estado is
        // null.
        assertEquals(1011, ninguno.getErrorCode());
        assertEquals(null, extra(ninguno).getEstado());
        // Plan 1 is not offered for this plate, so the start is rejected with 1012.
        assertEquals(1012, run(Task.SUBSCRIPTION_START_MACROCLICK_TASK, "matricula", "XYZ789", "abono", "1",
                "inicio", "2026-12-20 08:00", "email", SemTestBase.EMAIL).getErrorCode());
        ResponseHttp iniciado = run(Task.SUBSCRIPTION_START_MACROCLICK_TASK, "matricula", "XYZ789", "abono", "3",
                "inicio", "2026-12-20 08:00", "email", SemTestBase.EMAIL);
        assertEquals(954, iniciado.getErrorCode());
        assertTrue(extra(iniciado).getUrl().startsWith(server.getUrl() + "/macroclick/checkout"));

        Extra ultimo = extra(run(Task.SUBSCRIPTION_CHECK_LAST_MACROCLICK_TASK, "matricula", "XYZ789"));
        assertEquals("PENDIENTE", ultimo.getEstado());
        // Macroclick reports the price times 100, so a plan amount of 250000 shows as 25000000.
        assertEquals(Long.valueOf(25000000), ultimo.getProductPrice());
        Object[] cancelar = {"matricula", "XYZ789", "transactionId", ultimo.getTransactionId()};
        assertEquals(955, run(Task.SUBSCRIPTION_CANCEL_MACROCLICK_TASK, cancelar).getErrorCode());
        // The payment is already cancelled, so a second cancel gets 1012.
        assertEquals(1012, run(Task.SUBSCRIPTION_CANCEL_MACROCLICK_TASK, cancelar).getErrorCode());
    }

    @Test
    public void accountDeletionWithTheMailedCode() {
        assertEquals(132, run(Task.SOLICITAR_CODIGO_ELIMINAR_CUENTA_TASK).getErrorCode());
        String correo = server.getCorreos().get(0);
        assertTrue(correo.startsWith("Para: " + SemTestBase.EMAIL));
        // The code is the mail's last six characters, a zero-padded number.
        String codigo = correo.substring(correo.length() - 6);
        // A wrong code gives 1 and leaves the stored code in place, so the right one still works
        // next.
        assertEquals(1, run(Task.ELIMINAR_CUENTA_TASK, "code", "x" + codigo).getErrorCode());
        assertEquals(225, run(Task.ELIMINAR_CUENTA_TASK, "code", codigo).getErrorCode());
        // the user no longer exists: the session is closed
        assertEquals(11, run(Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD).getErrorCode());
    }

    @Test
    public void sensorsByCodeAndAroundAPoint() {
        ResponseHttp porCodigo = run(Task.BUSCAR_SENSOR_POR_CODIGO, "externalSensorId", "S-002");
        assertEquals(1060, porCodigo.getErrorCode());
        assertEquals("S-002: ocupado", porCodigo.getMessageError());
        assertEquals(1061, run(Task.BUSCAR_SENSOR_POR_CODIGO, "externalSensorId", "S-999").getErrorCode());

        Object[] punto = {"latitud", -25.2821, "longitud", -57.6351};
        // The point's values are passed one by one as two key/value pairs.
        String todos = run(Task.BUSCAR_SENSOR_POR_COORDENADAS, punto[0], punto[1], punto[2], punto[3], "onlyFree", false).getMessageError();
        // Nearest first, rounded to whole metres; S-003 at 230 m is still inside the seed radius.
        assertEquals("S-001: libre, a 15 m\nS-002: ocupado, a 23 m\nS-003: libre, a 230 m", todos);
        String libres = run(Task.BUSCAR_SENSOR_POR_COORDENADAS, punto[0], punto[1], punto[2], punto[3], "onlyFree", true).getMessageError();
        // Only the occupied S-002 drops out; the order and distances stay the same.
        assertEquals("S-001: libre, a 15 m\nS-003: libre, a 230 m", libres);
    }

    @Test
    public void connectionFailuresAreTheScreensErrorCodes() throws IOException {
        int puerto;
        // Binding port 0 and closing the socket leaves a port that nothing listens on, so the
        // connection is refused and the client reports -1.
        try (ServerSocket libre = new ServerSocket(0)) {
            puerto = libre.getLocalPort();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("usuario", JUAN);
        map.put("urlSem", "http://127.0.0.1:" + puerto);
        assertEquals(-1, Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD.getFunctionTask().execute(map, null).getErrorCode());
        // a server that takes the call and never answers
        try (ServerSocket mudo = new ServerSocket(0)) {
            // The system accepts the connection into the socket's backlog, but nothing ever reads
            // or answers, so the call times out and the client reports -2.
            map.put("urlSem", "http://127.0.0.1:" + mudo.getLocalPort());
            assertEquals(-2, Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD.getFunctionTask().execute(map, null).getErrorCode());
        }
        // an address that answers with no SEM reply: an HTTP error
        map.put("urlSem", server.getUrl() + "/nada");
        // The server has no handler for this path and answers with an HTTP error status, which the
        // client turns into 7.
        assertEquals(7, Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD.getFunctionTask().execute(map, null).getErrorCode());
    }
}
