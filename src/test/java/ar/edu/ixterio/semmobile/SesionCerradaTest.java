/*
 * Each screen that calls the server is opened with a session for a user that the SemServer does
 * not know, so every call gets reply 11. The test then checks one shared outcome on each screen:
 * the screen finishes, the login opens on a cleared task, the expiry toast shows and the stored
 * user is gone. The screens are checked one after another in a single test.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.activity.account.EliminarCuentaActivity;
import ar.edu.ixterio.semmobile.activity.comprarabono.ConfirmarCompraAbonoActivity;
import ar.edu.ixterio.semmobile.activity.comprarcredito.ComprarCreditoBancardActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.EstadoInfraccionBancardActivity;
import ar.edu.ixterio.semmobile.activity.pagovoluntario.PagoInfraccionBancardActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.MetodoPago;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.abono.Abono;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A user the server no longer knows gets reply 11 on any screen: the session ends there.
 */
public class SesionCerradaTest extends SemTestBase {

    private void sesionDesconocida() {
        // This number and mail are not among the seeded users, so the server's user lookup misses
        // and it answers 11.
        guardarSesion(context, "0999000000", "nadie@correo.com.py", server.getUrl());
    }

    private void assertSesionCerrada(Activity pantalla) {
        esperar(pantalla::isFinishing);
        Intent login = siguientePantalla();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login must replace the whole back stack, so that Back cannot return to a screen
        // whose session has ended.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Su sesión ha expirado. Ingrese nuevamente.", ShadowToast.getTextOfLatestToast());
        // The stored user must be erased as well, or the next start would reuse the rejected
        // session.
        assertNull(new SharedPreference(context).getUsuario());
    }

    /**
     * The unknown session is stored before the build, because setup() runs create, start and
     * resume, and a screen that calls the server on opening reads the stored user then.
     */
    private <T extends FragmentActivity> T abrirSinEsperar(Class<T> pantalla, Intent intent) {
        sesionDesconocida();
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    @Test
    public void everyScreenThatAsksTheServerClosesTheSession() {
        assertSesionCerrada(abrirSinEsperar(ComprarCreditoBancardActivity.class, new Intent()));
        assertSesionCerrada(abrirSinEsperar(EstadoInfraccionBancardActivity.class, new Intent()));
        // fineId goes in as a long (501L), the type this screen reads it as.
        assertSesionCerrada(abrirSinEsperar(PagoInfraccionBancardActivity.class, new Intent().putExtra("fineId", 501L)));

        EliminarCuentaActivity cuenta = abrirSinEsperar(EliminarCuentaActivity.class, new Intent());
        // This screen calls the server only when the code is requested, so the click is what
        // brings the 11.
        cuenta.findViewById(R.id.btnEnviarCodigo).performClick();
        assertSesionCerrada(cuenta);

        // The subscription screen needs both a payment method and the PagoAbono it confirms.
        Intent abono = new Intent().putExtra("metodoPago", MetodoPago.MACROCLICK)
                .putExtra("pagoAbono", new PagoAbono("XYZ789", "2026-12-20 08:00", new Abono(3, "Mensual Costanera")));
        assertSesionCerrada(abrirSinEsperar(ConfirmarCompraAbonoActivity.class, abono));
    }
}
