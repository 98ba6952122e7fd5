/*
 * First step of deleting an account: the user asks for a confirmation code to be sent, then
 * continues on ConfirmarEliminarCuentaActivity. The request carries the municipality's server URL
 * and the stored user. It runs through a task fragment kept under a fixed tag, so a recreated
 * activity reuses it and shows progress while it runs. Task callbacks switch the screen between
 * the progress, form and connection-error views. recibirRespuesta turns the server's error code
 * into a session end, the error view, the next screen or a snackbar message.
 */
package ar.edu.ixterio.semmobile.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

public class EliminarCuentaActivity extends AppCompatActivity implements TaskCallbacks {

    private static final String TAG_TASK_FRAGMENT = "fragment";

    /**
     * Loaded from shared preferences in setupModel; enviarCodigo reads both municipio and usuario,
     * so they must be set before the button can be tapped.
     */
    private Municipio municipio;
    private View mErrorConexionView;
    private View mFormView, mProgressView;
    private ResponseHttp response;
    private SEMFragmentTask semFragmentTask;
    private Usuario usuario;
    private LinearLayout mContainer;

    @Override
    public void onCancelled() {
        showLayout(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eliminar_cuenta);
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
        super.onResume();
        showLayout(semFragmentTask.isRunning() ? 0 : 1);
    }

    /**
     * Only the code request is re-run on demand; any other operation is ignored.
     */
    @Override
    public void realizarOperacion(Task operation) {
        if (operation == Task.SOLICITAR_CODIGO_ELIMINAR_CUENTA_TASK) {
            enviarCodigo();
        }
    }

    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
    }

    /**
     * Code 132 keeps the response in the field, while connection errors and the default branch
     * clear it.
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
            // code sent
            case 132:
                showToastMessage(response.getMessageError());
                Intent intent = new Intent(this, ConfirmarEliminarCuentaActivity.class);
                startActivity(intent);
                break;
            // Any other code returns to the form and shows the server's message in a snackbar
            // anchored to the container.
            default:
                this.setResponse(null);
                showLayout(1);
                showMessage(response.getMessageError());
                break;
        }
    }

    /**
     * Same lookup as on the confirmation screen: an existing fragment under the tag is reused, so
     * a recreation does not start the request twice.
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

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.appbar);
        toolbar.setTitle(getString(R.string.eliminar_cuenta));
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after setupModel because both texts are formatted with the value of
     * usuario.getUsuario().
     */
    private void setupViews() {
        mContainer = findViewById(R.id.container);
        mFormView = findViewById(R.id.form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        MaterialButton mEnviarCodigoBtn = findViewById(R.id.btnEnviarCodigo);
        mEnviarCodigoBtn.setOnClickListener(v -> enviarCodigo());
        ((TextView) findViewById(R.id.tv_eliminar_cuenta_nro)).setText(getString(R.string.tv_envio_eliminar_cuenta_celular, usuario.getUsuario()));
        ((TextView) findViewById(R.id.tv_envio_codigo_celular)).setText(getString(R.string.tv_envio_codigo_a_celular, usuario.getUsuario()));
    }

    // 0: progress, 1: form, 3: connection error
    private void showLayout(int show) {
        // Hiding all three first leaves exactly one visible; a value other than 0, 1 or 3 hides
        // them all.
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

    private void showMessage(String message) {
        Snackbar.make(mContainer, message, Snackbar.LENGTH_LONG).show();
    }

    private void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Called both by the button and by realizarOperacion; each call starts a new request with the
     * same two parameters.
     */
    public void enviarCodigo() {
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("urlSem", municipio.getUrlSem());
        parametros.put("usuario", usuario);
        semFragmentTask.start(Task.SOLICITAR_CODIGO_ELIMINAR_CUENTA_TASK, parametros);
        Log.d(EliminarCuentaActivity.class.getCanonicalName(), "start -> " + Task.SOLICITAR_CODIGO_ELIMINAR_CUENTA_TASK);
    }
}
