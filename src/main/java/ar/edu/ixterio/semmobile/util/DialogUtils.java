/*
 * Builds simple AlertDialogs without showing them; the caller calls show and owns dismissal.
 */
package ar.edu.ixterio.semmobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import ar.edu.ixterio.semmobile.R;

public class DialogUtils {

    /**
     * A message dialog. A descartable one has an "Aceptar" button that closes it; a cancelable one
     * also closes with back or a tap outside.
     */
    public static Dialog crearDialogo(String titulo, String mensaje, Activity activity,
                                      Boolean cancelable, Boolean descartable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(cancelable);
        // cancelable and descartable are unboxed, so null throws NullPointerException; with
        // descartable false the dialog has no button and closes only by cancelling, if allowed, or
        // from code.
        if (descartable) {
            builder.setPositiveButton(R.string.aceptar, (dialog, which) -> dialog.dismiss());
        }
        return builder.create();
    }
}
