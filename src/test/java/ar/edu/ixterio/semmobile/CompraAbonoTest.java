/*
 * Runs ConfirmarCompraAbonoActivity against the local SemServer for both payment methods. Each
 * test opens the screen with a MetodoPago and a PagoAbono as extras, fills in the e-mail, confirms
 * and accepts the dialog, then checks which screen was started. Opening the same purchase a second
 * time shows the pending payment the server now holds. The steps must therefore run in order:
 * first purchase, then reopen, then cancel. The helpers wait on the progress bar and on the main
 * looper because the screen's replies arrive asynchronously.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import ar.edu.ixterio.semmobile.activity.comprarabono.ConfirmarCompraAbonoActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.BancardWebActivity;
import ar.edu.ixterio.semmobile.activity.web.ContenedorWebActivity;
import ar.edu.ixterio.semmobile.model.MetodoPago;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.abono.Abono;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a subscription for a plate through Bancard or Macroclick.
 */
public class CompraAbonoTest extends SemTestBase {

    /**
     * Builds the activity with both extras and returns only once the progress bar has gone, when
     * the server's answer has been applied. Callers rely on this to find either the new-payment
     * container or the existing-payment container.
     */
    private ConfirmarCompraAbonoActivity abrirCompra(MetodoPago metodo, PagoAbono pagoAbono) {
        Intent intent = new Intent(context, ConfirmarCompraAbonoActivity.class)
                .putExtra("metodoPago", metodo).putExtra("pagoAbono", pagoAbono);
        ConfirmarCompraAbonoActivity activity = Robolectric.buildActivity(ConfirmarCompraAbonoActivity.class, intent).setup().get();
        esperar(() -> !visible(activity, R.id.progress_bar));
        return activity;
    }

    /**
     * Validation failures and the purchase prompt both come back as an alert dialog, which the
     * caller then reads with mensajeDelDialogo.
     */
    private void confirmar(ConfirmarCompraAbonoActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText(email);
        activity.findViewById(R.id.boton_confirmar).performClick();
    }

    /**
     * Reads only the latest dialog tracked by ShadowAlertDialog, so the message checked is always
     * the one shown last.
     */
    private static String mensajeDelDialogo() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * ShadowDialog.getLatestDialog may hand back either the platform AlertDialog or the AndroidX
     * one, so both casts are covered; any other dialog type would fail the cast.
     */
    private static void aceptar(DialogInterface dialogo) {
        if (dialogo instanceof AlertDialog) {
            ((AlertDialog) dialogo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialogo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idling runs the work posted by the positive button, so the next screen or request has
        // started before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bancardSubscriptionStartsAfterConfirmingThenItsPendingPaymentCanBeCancelled() {
        PagoAbono pagoAbono = new PagoAbono("ABC123", "2026-12-20 08:00", new Abono(1, "Mensual Centro"));
        ConfirmarCompraAbonoActivity activity = abrirCompra(MetodoPago.BANCARD, pagoAbono);
        assertTrue(visible(activity, R.id.container_nuevo_pago));

        confirmar(activity, EMAIL);
        assertEquals("Usted va a iniciar la compra del plan Mensual Centro para la chapa ABC123 con fecha de inicio 2026-12-20 08:00",
                mensajeDelDialogo());
        aceptar(ShadowDialog.getLatestDialog());
        // Accepting the prompt hands off to the Bancard web screen.
        assertEquals(BancardWebActivity.class.getName(), siguientePantalla().getComponent().getClassName());

        // Reopening with the same PagoAbono finds the pending payment the first purchase left on
        // the server, so the existing-payment container replaces the new-payment form.
        ConfirmarCompraAbonoActivity pendiente = abrirCompra(MetodoPago.BANCARD, pagoAbono);
        assertTrue(visible(pendiente, R.id.container_pago_existente));
        assertFalse(visible(pendiente, R.id.container_nuevo_pago));
        assertEquals("Estado: PENDIENTE", texto(pendiente, R.id.estado_view));
        // The end shown is 30 days after the start date passed in: 2026-12-20 08:00 plus 30 days
        // is 2027-01-19 08:00.
        assertEquals("Fin Abono: 2027-01-19 08:00 hs", texto(pendiente, R.id.fin_abono_view));
        pendiente.findViewById(R.id.boton_cancelar).performClick();
        // Cancelling is asynchronous, so the test polls until a dialog is showing with the
        // cancellation text; only then is the form back.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && mensajeDelDialogo().equals("El pago del abono fue cancelado."));
        assertTrue(visible(pendiente, R.id.form));
    }

    @Test
    public void bancardFormAsksForEmailAndTheDocumentOfTheChosenType() {
        ConfirmarCompraAbonoActivity activity = abrirCompra(MetodoPago.BANCARD,
                new PagoAbono("ABC123", "2026-12-20 08:00", new Abono(2, "Semanal Centro")));
        // An empty e-mail is refused before anything else is checked.
        confirmar(activity, "");
        assertEquals("Ingrese un correo electrónico válido.", mensajeDelDialogo());

        ((Spinner) activity.findViewById(R.id.listTiposDocumento)).setSelection(3);
        // Position 3 brings up the cédula fields; idling lets the spinner's selection work run
        // before the number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.cedula_numero_edit_text)).setText("1234567");
        confirmar(activity, EMAIL);
        // A number alone is refused: the number and the name are both required.
        assertEquals("Ingrese el número de cédula y el nombre y apellido.", mensajeDelDialogo());

        ((EditText) activity.findViewById(R.id.cedula_nombre_apellido_edit_text)).setText("Juan Pérez");
        confirmar(activity, EMAIL);
        // With both filled in, the prompt ends with the name and the number in parentheses after
        // the start date.
        assertTrue(mensajeDelDialogo().endsWith("fecha de inicio 2026-12-20 08:00. Juan Pérez (1234567)"));
    }

    @Test
    public void macroclickSubscriptionOpensTheCheckoutPageThenItsPendingPaymentCanBeCancelled() {
        PagoAbono pagoAbono = new PagoAbono("XYZ789", "2026-12-20 08:00", new Abono(3, "Mensual Costanera"));
        ConfirmarCompraAbonoActivity activity = abrirCompra(MetodoPago.MACROCLICK, pagoAbono);
        assertTrue(visible(activity, R.id.container_nuevo_pago));

        confirmar(activity, EMAIL);
        aceptar(ShadowDialog.getLatestDialog());
        Intent checkout = siguientePantalla();
        assertEquals(ContenedorWebActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout id is generated by the server, so only the URL prefix is stable.
        assertTrue(checkout.getStringExtra("url").startsWith(server.getUrl() + "/macroclick/checkout?id="));

        ConfirmarCompraAbonoActivity pendiente = abrirCompra(MetodoPago.MACROCLICK, pagoAbono);
        assertTrue(visible(pendiente, R.id.container_pago_existente));
        assertEquals("Monto: $ 250.000,00", texto(pendiente, R.id.monto_view));
        pendiente.findViewById(R.id.boton_cancelar).performClick();
        // For Macroclick, cancelling closes the screen and reports through a toast, unlike
        // Bancard, which shows a dialog and reopens the form.
        esperar(pendiente::isFinishing);
        assertEquals("El pago del abono fue cancelado.", ShadowToast.getTextOfLatestToast());
    }
}
