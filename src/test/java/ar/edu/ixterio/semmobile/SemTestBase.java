/*
 * Provides the shared JUnit setup for the Robolectric tests. Before each test it starts a
 * SemServer on a free port, loaded from the JSON under stubs. It also writes a user and a
 * municipio pointing at that server into the app's preferences, and after the test it stops the
 * server. The helpers make the app's asynchronous work observable by idling the main looper in a
 * polling loop. Depending on the helper, the loop runs until a condition holds, until no
 * SEMFragmentTask is running, or until a new activity has been started.
 */
package ar.edu.ixterio.semmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.util.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import semserver.SemServer;

/**
 * Each test gets a fresh SEM stand-in on a free port and a stored session (what the login would
 * leave) whose municipio points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SemTestBase {

    /**
     * USUARIO and EMAIL are shared with the subclasses, which compare screen text and recorded
     * mail against them.
     */
    public static final String USUARIO = "0981123456";
    public static final String EMAIL = "juan.perez@correo.com.py";

    protected SemServer server;
    protected Context context;

    @Before
    public void iniciarServidor() throws IOException {
        // Port 0 lets the server pick a free port; its URL becomes the base that every screen
        // calls through the stored municipio.
        server = new SemServer(0, Paths.get("stubs/sem-data.json"));
        context = RuntimeEnvironment.getApplication();
        guardarSesion(context, USUARIO, EMAIL, server.getUrl());
    }

    @After
    public void detenerServidor() {
        // Runs after every test, so the next test gets a fresh server with the initial data.
        server.stop();
    }

    /**
     * Writes the JSON a login would leave, with commit so that an activity built right after reads
     * it; urlSem lets a test aim the app at a port with no server behind it.
     */
    public static void guardarSesion(Context context, String usuario, String email, String urlSem) {
        context.getSharedPreferences(SharedPreference.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(SharedPreference.KEY_USUARIO, JsonUtils.gson().toJson(new Usuario(usuario, email)))
                .putString(SharedPreference.KEY_MUNICIPIO, JsonUtils.gson().toJson(new Municipio("Asunción", urlSem, "Gs.")))
                .commit();
    }

    /** Runs the main looper until the condition holds, as the app's replies arrive. */
    public static void esperar(BooleanSupplier condicion) {
        // A ten-second ceiling makes a condition that never holds fail the test rather than hang
        // it.
        long limite = System.currentTimeMillis() + 10_000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                fail("timed out waiting for the app");
            }
            // Idling runs posted callbacks, and the short sleep gives background threads time to
            // post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the time limit still ends the
                // loop.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Opens a screen as Android would and lets its first reply arrive. */
    protected static <T extends FragmentActivity> T abrir(Class<T> pantalla, Intent intent) {
        T activity = Robolectric.buildActivity(pantalla, intent).setup().get();
        esperarRespuesta(activity);
        return activity;
    }

    /** Waits until the screen's task fragments have handed their replies over. */
    public static void esperarRespuesta(FragmentActivity activity) {
        // Holds once no SEMFragmentTask attached to the activity reports running, so a screen with
        // no such fragment passes at once.
        esperar(() -> activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SEMFragmentTask && ((SEMFragmentTask) f).isRunning()));
    }

    protected static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean visible(Activity activity, int id) {
        // isShown is false when the view or any ancestor is hidden, so fields inside a hidden
        // container count as not visible.
        return activity.findViewById(id).isShown();
    }

    /** The next screen the app started, waiting for it to be started. */
    protected Intent siguientePantalla() {
        // Peeks while waiting so nothing is consumed; getNextStartedActivity then removes the
        // intent, so successive calls return the started screens in order.
        esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The call the gateway makes when a payment goes through. */
    protected void confirmarPago(String transactionId) throws IOException {
        // Sends the confirmation to /confirmar with the transaction id as a JSON body.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/confirmar").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"transactionId\":\"" + transactionId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the whole response makes the call complete before the caller reopens a screen.
        connection.getInputStream().readAllBytes();
    }
}
