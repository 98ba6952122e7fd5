/*
 * Turns two system properties into a running screen. The class name is resolved by reflection, and
 * the JSON extras are turned into typed Intent extras. The activity is then built and the test
 * waits for its first reply and for the progress bar to clear. After that it reports either the
 * screen the activity opened when it closed itself, or its visible texts followed by a PNG of the
 * whole window.
 */
package ar.edu.ixterio.semmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ar.edu.ixterio.semmobile.model.MetodoPago;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.util.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * The start: Robolectric plays the host. It starts the SEM stand-in, stores a session of one of its
 * users (as the login would), opens the screen named by -Dscreen (a class under
 * ar.edu.ixterio.semmobile.activity, MainActivity when none) with the extras of -Dextras (a JSON
 * object), lets the first reply arrive, prints the visible texts and saves a PNG under target/screens
 * (or, when the screen closes itself, names the screen it opened).
 * Not a test: run it as the README says.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends SemTestBase {

    @Test
    public void start() throws Exception {
        // A name not found under the activity package throws ClassNotFoundException, and a class
        // that is not a FragmentActivity fails later in asSubclass.
        Class<?> pantalla = Class.forName("ar.edu.ixterio.semmobile.activity." + System.getProperty("screen", "MainActivity"));
        Intent intent = new Intent(context, pantalla);
        JsonObject extras = JsonUtils.gson().fromJson(System.getProperty("extras", "{}"), JsonObject.class);
        // Typing rule: pagoAbono is parsed into a PagoAbono and metodoPago by enum constant name.
        // Any other JSON number becomes a long, so {"fineId":501} gives the long 501 that
        // PagoInfraccionBancardActivity reads. Everything else becomes a string. An object or
        // array under any other key makes getAsJsonPrimitive throw.
        for (Map.Entry<String, JsonElement> extra : extras.entrySet()) {
            String clave = extra.getKey();
            if (clave.equals("pagoAbono")) {
                intent.putExtra(clave, JsonUtils.gson().fromJson(extra.getValue(), PagoAbono.class));
            } else if (clave.equals("metodoPago")) {
                intent.putExtra(clave, MetodoPago.valueOf(extra.getValue().getAsString()));
            } else if (extra.getValue().getAsJsonPrimitive().isNumber()) {
                intent.putExtra(clave, extra.getValue().getAsLong());
            } else {
                intent.putExtra(clave, extra.getValue().getAsString());
            }
        }
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(pantalla.asSubclass(FragmentActivity.class), intent).setup().get();
        esperarRespuesta(activity);
        // The test goes on once the screen is closing, has no progress bar in its layout, or has
        // hidden the bar.
        esperar(() -> activity.isFinishing() || activity.findViewById(R.id.progress_bar) == null || !activity.findViewById(R.id.progress_bar).isShown());
        // Runs whatever the reply posted to the main thread, so the views read below show their
        // final texts.
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.isFinishing()) {
            System.out.println("==== " + pantalla.getSimpleName() + " closed and opened " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            return;
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("==== " + pantalla.getSimpleName());
        imprimir(decor);
        guardarPng(decor, pantalla.getSimpleName());
    }

    /**
     * Walks the tree depth first in child order and skips hidden subtrees whole. EditText is
     * tested before TextView because it is one. Spinner comes before ViewGroup because a Spinner
     * is also a ViewGroup: one with no selection falls through and prints its children instead. A
     * TextView with empty text prints nothing.
     */
    private static void imprimir(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            EditText campo = (EditText) view;
            System.out.println("[" + (campo.getHint() == null ? "campo" : campo.getHint()) + ": " + campo.getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            System.out.println("<" + ((Spinner) view).getSelectedItem() + ">");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void guardarPng(View decor, String nombre) throws IOException {
        // The path is relative, so the file lands under the directory the run starts in.
        File png = new File("target/screens/" + nombre + ".png");
        png.getParentFile().mkdirs();
        // The configured qualifiers make the window 360x640 dp at xhdpi's factor of 2, so the
        // bitmap is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels rather than an empty bitmap.
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(captura: " + png.getPath() + ")");
    }
}
