/*
 * Static helpers for screens: amount formatting and conversion between server units and display
 * text, spinner position to taxpayer type, email masking, and ending the session. None of them
 * keeps state.
 */
package ar.edu.ixterio.semmobile.util;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.widget.Spinner;
import android.widget.Toast;

import ar.edu.ixterio.semmobile.activity.LoginActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.TipoContribuyente;

import java.util.Locale;

public class SEMUtil {

    /**
     * Fixes the separators of doubleToString to Paraguayan Spanish regardless of the device
     * language.
     */
    private static final Locale LOCALE = new Locale("es", "PY");

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * An amount for display, with two decimals and thousands separators, after its currency symbol.
     */
    public static String doubleToString(Double monto, String simbolo) {
        // trim drops the leading space when simbolo is empty, as convertirMontoMacroClick passes
        // it.
        return String.format(LOCALE, "%s %,.2f", simbolo, monto).trim();
    }

    /**
     * An amount rounded to a whole number, with no separators, as the amount field takes it.
     */
    public static String doubleToStringSinDecimales(Double monto) {
        // Math.round rounds half up, so 1500.5 becomes 1501, while montoSinDecimales truncates the
        // same value to 1500.
        return String.valueOf(Math.round(monto));
    }

    /**
     * The amount sent to the server: whole units, decimals dropped.
     */
    public static Long montoSinDecimales(Double monto) {
        return monto.longValue();
    }

    /**
     * The server's amount, in whole units, as a number to show; none counts as zero.
     */
    public static Double convertirMonto(Long monto) {
        return monto == null ? 0d : monto.doubleValue();
    }

    /**
     * Macroclick sends its price in cents; this is the price to show.
     */
    public static String convertirMontoMacroClick(Long productPrice) {
        // For example, 123450 cents gives 1234.5, shown with two decimals and no symbol.
        return doubleToString(productPrice == null ? 0d : productPrice / 100d, "");
    }

    public static TipoContribuyente getTipoContribuyente(Spinner spinner) {
        // When nothing is selected the position is -1, which falls outside values(), so a
        // selection is required.
        return TipoContribuyente.values()[spinner.getSelectedItemPosition()];
    }

    /**
     * The email with its name hidden but for its first two letters, e.g. ju******@correo.com.
     */
    public static String blurMail(String email) {
        // For a local part of four letters, arroba is 4 and visibles 2, so two letters and two
        // asterisks precede the domain. With no '@', arroba is -1 and visibles 0, and the email
        // comes back whole. A one-letter name keeps its letter.
        int arroba = email.indexOf('@');
        int visibles = Math.min(2, Math.max(arroba, 0));
        StringBuilder oculto = new StringBuilder(email.substring(0, visibles));
        for (int i = visibles; i < arroba; i++) {
            oculto.append('*');
        }
        return oculto.append(email.substring(Math.max(arroba, visibles))).toString();
    }

    /**
     * The server closed the session: the stored user is forgotten and the login screen opens.
     */
    public static void cerrarSesion(Activity activity, String mensaje) {
        new SharedPreference(activity).cerrarSesion();
        Toast.makeText(activity.getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clearing the task leaves the login screen alone, so back cannot reach a screen of the
        // closed session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
