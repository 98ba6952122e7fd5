/*
 * Exercises ComprarCreditoBancardActivity, the credit-load screen paid through Bancard, against
 * the local server. Each test opens the screen with abrir and presses start through iniciar, and
 * both wait for the screen's task fragments to finish. A started load leaves a process id in
 * SharedPreference and a pending operation on the server. Reopening the screen therefore shows a
 * last-operation card, and the form is hidden while that operation is pending. Field errors are
 * read from the TextInputLayouts, and refusals from the server from the latest toast.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import ar.edu.ixterio.semmobile.activity.AyudaActivity;
import ar.edu.ixterio.semmobile.activity.comprarcredito.ComprarCreditoBancardActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.BancardWebActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;

import semserver.SemServer;

public class ComprarCreditoBancardActivityTest extends SemTestBase {

    /**
     * Built without extras; waiting for the first reply settles whether the last-operation card or
     * the form is shown.
     */
    private ComprarCreditoBancardActivity abrir() {
        ComprarCreditoBancardActivity activity = Robolectric.buildActivity(ComprarCreditoBancardActivity.class).setup().get();
        esperarRespuesta(activity);
        return activity;
    }

    private void escribir(ComprarCreditoBancardActivity activity, int id, String valor) {
        ((EditText) activity.findViewById(id)).setText(valor);
    }

    /**
     * Waits until no SEMFragmentTask of the screen is running, so assertions see the outcome of
     * the press.
     */
    private void iniciar(ComprarCreditoBancardActivity activity) {
        activity.findViewById(R.id.iniciar_button).performClick();
        esperarRespuesta(activity);
    }

    private void elegirDocumento(ComprarCreditoBancardActivity activity, int posicion) {
        ((Spinner) activity.findViewById(R.id.listTiposDocumento)).setSelection(posicion);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the layout shows no error, which the tests use to check that a corrected
     * field is cleared.
     */
    private CharSequence error(ComprarCreditoBancardActivity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    @Test
    public void startsALoadThroughBancardThenCancelsThePendingOne() {
        ComprarCreditoBancardActivity activity = abrir();
        assertTrue(visible(activity, R.id.form_transaccion));
        assertFalse(visible(activity, R.id.cardView));

        escribir(activity, R.id.monto_edit_text, "20000");
        escribir(activity, R.id.email_edit_text, EMAIL);
        iniciar(activity);
        assertEquals(BancardWebActivity.class.getName(), siguientePantalla().getComponent().getClassName());
        // The process id stored here is what BancardWebActivity later loads.
        assertNotNull(new SharedPreference(context).getBancard().getProcessId());
        // Starting a load also closes this screen.
        assertTrue(activity.isFinishing());

        // Reopening shows the pending load as the last operation and hides the form until it is
        // dealt with.
        ComprarCreditoBancardActivity pendiente = abrir();
        assertTrue(texto(pendiente, R.id.estadoUltOp).contains("Pendiente"));
        // The amount 20000 is displayed grouped, as 20.000.
        assertTrue(texto(pendiente, R.id.montoUltOp).contains("20.000"));
        assertFalse(visible(pendiente, R.id.form_transaccion));

        pendiente.findViewById(R.id.cancelar_button).performClick();
        esperarRespuesta(pendiente);
        assertTrue(texto(pendiente, R.id.estadoUltOp).contains("Cancelado por el usuario"));
        assertTrue(visible(pendiente, R.id.form_transaccion));
        // After cancelling, the form returns prefilled with the cancelled amount.
        assertEquals("20000", texto(pendiente, R.id.monto_edit_text));
    }

    @Test
    public void aPaidLoadReopensTheForm() throws IOException {
        ComprarCreditoBancardActivity activity = abrir();
        escribir(activity, R.id.monto_edit_text, "35000.90");
        escribir(activity, R.id.email_edit_text, EMAIL);
        iniciar(activity);
        // Posting the gateway's confirmation for this transaction marks the load as paid on the
        // server before the screen is reopened.
        confirmarPago("1001");

        ComprarCreditoBancardActivity pagada = abrir();
        assertTrue(texto(pagada, R.id.estadoUltOp).contains("Pagado"));
        assertTrue(visible(pagada, R.id.fechaUltOp));
        // The amount 35000.90 comes back into the form as 35000, and a paid load leaves the form
        // open for a new one.
        assertEquals("35000", texto(pagada, R.id.monto_edit_text));
        assertTrue(visible(pagada, R.id.form_transaccion));
    }

    @Test
    public void formChecksAmountEmailAndTheDocumentOfTheChosenType() {
        ComprarCreditoBancardActivity activity = abrir();
        // With an empty form, the amount is the field reported.
        iniciar(activity);
        assertEquals("Este campo es obligatorio", error(activity, R.id.monto_input_layout));

        escribir(activity, R.id.monto_edit_text, "20000");
        escribir(activity, R.id.email_edit_text, "juan.perez");
        iniciar(activity);
        // Once an amount is given, its error is cleared, and the malformed e-mail is reported
        // instead.
        assertNull(error(activity, R.id.monto_input_layout));
        assertEquals("Ingrese un correo electrónico válido", error(activity, R.id.email_input_layout));

        escribir(activity, R.id.email_edit_text, EMAIL);
        // Position 1 shows the RUC fields; the number and the check digit are each required in
        // turn.
        elegirDocumento(activity, 1);
        assertTrue(visible(activity, R.id.layout_ruc));
        iniciar(activity);
        assertEquals("Este campo es obligatorio", error(activity, R.id.ruc_numero_input_layout));
        escribir(activity, R.id.ruc_numero_edit_text, "80012345");
        iniciar(activity);
        assertEquals("Este campo es obligatorio", error(activity, R.id.ruc_dv_input_layout));

        // Position 3 swaps the RUC fields for the cédula fields, which need a number and a name.
        elegirDocumento(activity, 3);
        assertTrue(visible(activity, R.id.layout_cedula));
        assertFalse(visible(activity, R.id.layout_ruc));
        iniciar(activity);
        assertEquals("Este campo es obligatorio", error(activity, R.id.cedula_numero_input_layout));
        escribir(activity, R.id.cedula_numero_edit_text, "1234567");
        iniciar(activity);
        assertEquals("Este campo es obligatorio", error(activity, R.id.cedula_nombre_apellido_input_layout));
        // None of the refused attempts started another screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // the server's own rules: below the minimum amount, refused with its message
        escribir(activity, R.id.cedula_nombre_apellido_edit_text, "Juan Pérez");
        escribir(activity, R.id.monto_edit_text, "100");
        iniciar(activity);
        assertEquals("El monto mínimo de carga es 5000.", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the form on screen for another attempt.
        assertTrue(visible(activity, R.id.form_transaccion));
    }

    @Test
    public void aConnectionErrorOffersARetry() throws IOException {
        int puerto;
        // Binding port 0 and closing the socket at once yields a port that is very likely free, so
        // the stored SEM url points where nothing listens.
        try (ServerSocket libre = new ServerSocket(0)) {
            puerto = libre.getLocalPort();
        }
        // Overwrites the session written by the base setup, so the screen's first request fails to
        // connect.
        guardarSesion(context, USUARIO, EMAIL, "http://127.0.0.1:" + puerto);
        ComprarCreditoBancardActivity activity = abrir();
        assertTrue(visible(activity, R.id.error_conexion_layout));
        assertFalse(visible(activity, R.id.cta_cte_form));

        // A server started later on that same port lets the retry succeed.
        SemServer alfin = new SemServer(puerto, Paths.get("stubs/sem-data.json"));
        try {
            activity.findViewById(R.id.reintentar_button).performClick();
            esperarRespuesta(activity);
            assertTrue(visible(activity, R.id.form_transaccion));
            assertFalse(visible(activity, R.id.error_conexion_layout));
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the port bound; the base
            // server is stopped separately in @After.
            alfin.stop();
        }
    }

    @Test
    public void moreInformationOpensTheHelp() {
        ComprarCreditoBancardActivity activity = abrir();
        activity.findViewById(R.id.mas_informacion_button).performClick();
        assertEquals(AyudaActivity.class.getName(), siguientePantalla().getComponent().getClassName());
    }
}
