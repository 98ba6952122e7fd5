/*
 * Walks account deletion through its two screens against the local server. EliminarCuentaActivity
 * asks the server to mail a code, and ConfirmarEliminarCuentaActivity takes that code and confirms
 * through a dialog. When the server accepts the code, the screen sends the user to login. The code
 * is read back from the mail the server recorded, so the second test runs the first step before
 * opening the second screen.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.activity.account.ConfirmarEliminarCuentaActivity;
import ar.edu.ixterio.semmobile.activity.account.EliminarCuentaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Deleting the account: asking for the mailed code, then confirming with it.
 */
public class CuentaTest extends SemTestBase {

    /**
     * Accepts the AndroidX confirmation dialog and idles the looper so the click's work starts,
     * then waits for the reply; the outcome is reported by toast.
     */
    private void confirmarConCodigo(ConfirmarEliminarCuentaActivity activity, String codigo) {
        ((EditText) activity.findViewById(R.id.etCode)).setText(codigo);
        activity.findViewById(R.id.btnEliminarCuenta).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        esperarRespuesta(activity);
    }

    @Test
    public void theFirstStepAsksForTheCodeThenOpensTheSecond() {
        EliminarCuentaActivity activity = abrir(EliminarCuentaActivity.class, new Intent(context, EliminarCuentaActivity.class));
        assertTrue(texto(activity, R.id.tv_eliminar_cuenta_nro).contains(USUARIO));
        activity.findViewById(R.id.btnEnviarCodigo).performClick();
        esperarRespuesta(activity);
        assertEquals("Enviamos un código de confirmación a " + EMAIL, ShadowToast.getTextOfLatestToast());
        assertEquals(ConfirmarEliminarCuentaActivity.class.getName(), siguientePantalla().getComponent().getClassName());
        // The server records exactly one mail for the one request.
        assertEquals(1, server.getCorreos().size());
    }

    @Test
    public void theSecondStepDeletesTheAccountWithTheRightCodeOnly() {
        EliminarCuentaActivity primerPaso = abrir(EliminarCuentaActivity.class, new Intent(context, EliminarCuentaActivity.class));
        primerPaso.findViewById(R.id.btnEnviarCodigo).performClick();
        esperarRespuesta(primerPaso);
        String correo = server.getCorreos().get(0);
        // The code is taken as the last six characters of the recorded mail.
        String codigo = correo.substring(correo.length() - 6);

        ConfirmarEliminarCuentaActivity activity = abrir(ConfirmarEliminarCuentaActivity.class,
                new Intent(context, ConfirmarEliminarCuentaActivity.class));
        // All but the first two characters before the @ are masked: juan.perez has ten characters,
        // shown as ju plus eight asterisks.
        assertEquals("Ingrese el código que enviamos a ju********@correo.com.py.", texto(activity, R.id.tv_introducir_codigo));

        confirmarConCodigo(activity, "");
        assertEquals("Ingrese el código recibido.", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that surely differs from the real one.
        confirmarConCodigo(activity, codigo.equals("000000") ? "111111" : "000000");
        assertEquals("El código ingresado no es correcto.", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the form on screen for another try.
        assertTrue(visible(activity, R.id.form));

        confirmarConCodigo(activity, codigo);
        assertEquals("Su cuenta fue eliminada.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), siguientePantalla().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
