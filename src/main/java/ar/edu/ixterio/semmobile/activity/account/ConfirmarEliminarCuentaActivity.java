/*
 * Second step of deleting an account: the user types the code received and confirms in a dialog,
 * and the code is sent with the user and the municipality's server URL. The request runs through a
 * task fragment kept under a fixed tag, so a recreated activity finds the same task and shows
 * progress if it is still running. The fragment calls back onPreExecute, onPostExecute and
 * onCancelled, which switch between the progress, form and connection-error views through
 * showLayout. recibirRespuesta maps the server's error code to one of three outcomes: ending the
 * session, showing a connection error, or returning to the form with the server's message.
 */
package ar.edu.ixterio.semmobile.activity.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashMap;
import java.util.Map;

public class ConfirmarEliminarCuentaActivity extends AppCompatActivity implements TaskCallbacks {

    private static final String TAG_TASK_FRAGMENT = "fragment";
    private EditText etCodeView;
    private Municipio municipio;
    private View mErrorConexionView;
    private View mFormView, mProgressView;
    private ResponseHttp response;
    private SEMFragmentTask semFragmentTask;
    private Usuario usuario;

    /**
     * An empty code only shows a hint toast and sends nothing; any other text is sent as typed,
     * without trimming.
     */
    private void eliminarCuenta() {
        String codigo = etCodeView.getText().toString();
        if (codigo.isEmpty()) {
            showToastMessage(getString(R.string.ingresar_codigo));
        } else {
            // These three keys are the parameters handed to the deletion task.
            Map<String, Object> parametros = new HashMap<>();
            parametros.put("urlSem", municipio.getUrlSem());
            parametros.put("usuario", usuario);
            parametros.put("code", codigo);
            semFragmentTask.start(Task.ELIMINAR_CUENTA_TASK, parametros);
            Log.d(ConfirmarEliminarCuentaActivity.class.getCanonicalName(), "start -> " + Task.ELIMINAR_CUENTA_TASK);
        }
    }

    /**
     * The deletion runs only through the positive button; because the dialog is not cancelable,
     * back or an outside tap cannot dismiss it.
     */
    private void mostrarDialogoEliminarCuenta() {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.eliminar_cuenta);
        builder.setMessage(R.string.disclaimer_eliminar_cuenta);
        builder.setNegativeButton(getString(R.string.cancelar), (dialog, which) -> dialog.dismiss());
        // eliminarCuenta runs before dismiss, so with an empty code the toast appears as the
        // dialog closes and the form stays as it was.
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            eliminarCuenta();
            dialog.dismiss();
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * A cancelled task returns the user to the form.
     */
    @Override
    public void onCancelled() {
        showLayout(1);
    }

    /**
     * setupModel must run before setupViews, which reads the user's e-mail for the instruction
     * text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmar_eliminar_cuenta);
        setupToolbar();
        setupModel();
        setupViews();
    }

    @Override
    public void onPostExecute(ResponseHttp response) {
        recibirRespuesta(response);
    }

    @Override
    public void onPreExecute() {
        showLayout(0);
    }

    @Override
    public void onProgressUpdate(int percent) {
    }

    @Override
    protected void onResume() {
        // Every resume shows the form again, replacing any progress or error view, unless the
        // retained deletion task is still running.
        super.onResume();
        showLayout(semFragmentTask.isRunning() ? 0 : 1);
    }

    /**
     * No operation is re-run from this screen, so requests from the task are ignored.
     */
    @Override
    public void realizarOperacion(Task operation) {
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }

    /**
     * The response is stored in the field first; connection errors and the default branch then
     * clear it, so it stays set only for codes 11 and 225.
     */
    private void recibirRespuesta(ResponseHttp response) {
        this.response = response;
        switch (response.getErrorCode()) {
            // connection errors
            case -2:
            case -1:
            case 7:
                this.setResponse(null);
                showLayout(3);
                break;
            // unauthorized
            case 11:
                SEMUtil.cerrarSesion(this, response.getMessageError());
                break;
            // account deleted
            case 225:
                // After deletion the session ends as when the server closes it: it is cleared and
                // LoginActivity opens in a new task, so back returns to none of the account screens.
                SEMUtil.cerrarSesion(this, getString(R.string.cuenta_eliminada_correctamente));
                break;
            // Any other code returns to the form and shows the server's message as a toast.
            default:
                this.setResponse(null);
                showLayout(1);
                showToastMessage(response.getMessageError());
                break;
        }
    }

    /**
     * findFragmentByTag returns the fragment left by a previous instance, so a configuration
     * change reuses the running task instead of starting a second one; a new fragment is added
     * only when none exists.
     */
    private void setupModel() {
        SharedPreference sharedPreference = new SharedPreference(this);
        this.usuario = sharedPreference.getUsuario();
        this.municipio = sharedPreference.getMunicipio();
        FragmentManager fm = getSupportFragmentManager();
        semFragmentTask = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (semFragmentTask == null) {
            semFragmentTask = new SEMFragmentTask();
            fm.beginTransaction().add(semFragmentTask, TAG_TASK_FRAGMENT).commit();
        }
    }

    /**
     * An exception while installing the toolbar is printed and creation continues.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.appbar);
        toolbar.setTitle(getString(R.string.confirmacion_eliminar_cuenta));
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        etCodeView = findViewById(R.id.etCode);
        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        findViewById(R.id.btnEliminarCuenta).setOnClickListener(v -> mostrarDialogoEliminarCuenta());
        ((TextView) findViewById(R.id.tv_introducir_codigo)).setText(getString(R.string.tv_introducir_codigo_enviado, SEMUtil.blurMail(usuario.getEmail())));
    }

    // 0: progress, 1: form, 3: connection error
    private void showLayout(int show) {
        // All three views are hidden first so that exactly one is visible afterwards; a value
        // other than 0, 1 or 3 leaves all three hidden.
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);
        switch (show) {
            case 0:
                mProgressView.setVisibility(View.VISIBLE);
                break;
            case 1:
                mFormView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mErrorConexionView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
