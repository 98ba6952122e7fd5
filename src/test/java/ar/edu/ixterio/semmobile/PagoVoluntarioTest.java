package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import ar.edu.ixterio.semmobile.activity.mediosdepago.BancardWebActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.BuscarInfraccionesActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.EstadoInfraccionBancardActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionBancardActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/**
 * The voluntary payment of a fine: its state screen and its Bancard payment screen.
 */
public class PagoVoluntarioTest extends SemTestBase {

    /**
     * The extras carry the record number, the amount formatted for display, the amount to pay as a
     * long and the fine id; the state screen later forwards the same four.
     */
    private PagoInfraccionBancardActivity abrirPago() {
        Intent intent = new Intent(context, PagoInfraccionBancardActivity.class)
                .putExtra("acta", "A - 12345").putExtra("monto", "$ 150.000,00")
                .putExtra("montoPagar", 150000L).putExtra("fineId", 501L);
        return abrir(PagoInfraccionBancardActivity.class, intent);
    }

    private void iniciar(PagoInfraccionBancardActivity activity) {
        activity.findViewById(R.id.iniciar_button).performClick();
        esperarRespuesta(activity);
    }

    private EstadoInfraccionBancardActivity abrirEstado() {
        return abrir(EstadoInfraccionBancardActivity.class, new Intent(context, EstadoInfraccionBancardActivity.class));
    }

    @Test
    public void withNoPaymentTheStateOpensTheFineSearch() {
        // With no payment on the server, the state screen opens the fine search and finishes
        // itself.
        EstadoInfraccionBancardActivity estado = abrirEstado();
        assertEquals(BuscarInfraccionesActivity.class.getName(), siguientePantalla().getComponent().getClassName());
        assertTrue(estado.isFinishing());
    }

    @Test
    public void paysAFineThroughBancardThenTheStateReopensThePendingPaymentToCancelIt() {
        PagoInfraccionBancardActivity pago = abrirPago();
        assertTrue(texto(pago, R.id.acta).contains("A - 12345"));
        assertTrue(texto(pago, R.id.monto).contains("$ 150.000,00"));
        assertFalse(visible(pago, R.id.cardView));
        ((EditText) pago.findViewById(R.id.email_edit_text)).setText(EMAIL);
        iniciar(pago);
        assertEquals(BancardWebActivity.class.getName(), siguientePantalla().getComponent().getClassName());

        // Now that a payment is pending, the state screen forwards to the payment screen with the
        // four extras rebuilt from it.
        EstadoInfraccionBancardActivity estado = abrirEstado();
        Intent pendiente = siguientePantalla();
        assertEquals(PagoInfraccionBancardActivity.class.getName(), pendiente.getComponent().getClassName());
        assertEquals("A - 12345", pendiente.getStringExtra("acta"));
        assertEquals("$ 150.000,00", pendiente.getStringExtra("monto"));
        assertEquals(150000L, pendiente.getLongExtra("montoPagar", 0));
        assertEquals(501L, pendiente.getLongExtra("fineId", 0));
        assertTrue(estado.isFinishing());

        // Opening the forwarded intent shows the pending payment's card and hides the form.
        PagoInfraccionBancardActivity reabierto = abrir(PagoInfraccionBancardActivity.class, pendiente);
        assertTrue(texto(reabierto, R.id.estadoUltOp).contains("Pendiente"));
        assertTrue(texto(reabierto, R.id.actaUltop).contains("A - 12345"));
        assertFalse(visible(reabierto, R.id.form_transaccion));
        reabierto.findViewById(R.id.cancelar_button).performClick();
        esperarRespuesta(reabierto);
        // Cancelling brings the form back for a new attempt.
        assertTrue(texto(reabierto, R.id.estadoUltOp).contains("Cancelado por el usuario"));
        assertTrue(visible(reabierto, R.id.form_transaccion));
    }

    @Test
    public void paymentFormChecksEmailThenTheDocument() {
        PagoInfraccionBancardActivity pago = abrirPago();
        // Without an e-mail, the error appears on the e-mail field first.
        iniciar(pago);
        assertEquals("Ingrese un correo electrónico válido", ((TextInputLayout) pago.findViewById(R.id.email_input_layout)).getError());

        ((EditText) pago.findViewById(R.id.email_edit_text)).setText(EMAIL);
        ((Spinner) pago.findViewById(R.id.listTiposDocumento)).setSelection(2);
        // On this screen position 2 shows the RUC fields; esperar keeps idling until they appear.
        esperar(() -> visible(pago, R.id.layout_ruc));
        ((EditText) pago.findViewById(R.id.ruc_numero_edit_text)).setText("80012345");
        iniciar(pago);
        // The number without a check digit is refused and the form stays.
        assertEquals("Este campo es obligatorio", ((TextInputLayout) pago.findViewById(R.id.ruc_dv_input_layout)).getError());
        assertTrue(visible(pago, R.id.form_transaccion));
    }
}
