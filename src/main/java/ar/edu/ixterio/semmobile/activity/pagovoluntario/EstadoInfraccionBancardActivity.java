/*
 * Asks the server for the user's last voluntary Bancard payment and routes by its state: a pending
 * payment opens PagoInfraccionBancardActivity with the fine's data, anything else opens
 * BuscarInfraccionesActivity. The request runs in a SEMFragmentTask that is looked up by tag so it
 * survives configuration changes, and its result comes back through onPostExecute into
 * recibirRespuesta. That method picks one of three views (progress, form, connection error) by
 * error code through the layout field and showLayout. A non-error response is kept in a field,
 * written to the saved state as JSON and replayed in onResume.
 */
package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.AyudaActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.EstadoBancard;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.HashMap;
import java.util.Map;

public class EstadoInfraccionBancardActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag used to find the existing task fragment after the activity is recreated.
     */
    private static final String TAG_TASK_FRAGMENT = "pago_infraccion_fragment";
    /**
     * Values for the layout field; showLayout hides all three views for any other value.
     */
    private static final int SHOW_PROGRESS = 0;
    private static final int SHOW_FORM = 1;
    private static final int SHOW_ERROR = 3;
    private SEMFragmentTask mTaskFragment;
    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;

    private SharedPreference preference;
    private ResponseHttp response;
    private int layout = SHOW_FORM;
    private Usuario usuario;
    private Municipio municipio;

    /**
     * Si el ultimo pago voluntario esta pendiente, abre el pago de la infraccion con sus datos;
     * en otro caso vuelve a la busqueda de infracciones.
     * @param response
     */
    private void cargarEstado(ResponseWS response) {
        // The state is compared against the name string of EstadoBancard.PENDING.
        if (response.getExtra().getEstado().equals(EstadoBancard.PENDING.getNombre())) {
            Intent mainIntent = new Intent().setClass(getApplicationContext(), PagoInfraccionBancardActivity.class);
            // Built as "tipo - codigo", so type "A" with code "123" becomes "A - 123".
            mainIntent.putExtra("acta", response.getExtra().getTipoMulta()+ " - "+response.getExtra().getCodigoMulta());
            // monto is the formatted display text with "$"; montoPagar carries the raw amount as
            // returned by the server.
            mainIntent.putExtra("monto", SEMUtil.doubleToString(SEMUtil.convertirMonto(response.getExtra().getMonto()), "$"));
            mainIntent.putExtra("montoPagar", response.getExtra().getMonto());
            mainIntent.putExtra("fineId", response.getExtra().getIdMulta());
            startActivity(mainIntent);
        } else{
            startActivity(new Intent(getApplicationContext(), BuscarInfraccionesActivity.class));
        }
        // Called in both branches, so Back from the next screen does not return here.
        finish();
    }

    /**
     * Inicia la consulta del ultimo pago voluntario, cuya respuesta se recibe en onPostExecute().
     */
    private void consultarEstado() {
        // Prevents a second concurrent query, for example when onResume and reintentar both call
        // this.
        if (mTaskFragment.isRunning()) {
            return;
        }

        // Only the state changes here; the progress view appears when onPreExecute calls
        // showLayout.
        setLayout(SHOW_PROGRESS);
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("usuario", usuario);
        // The server URL is taken from the municipality object, not read separately from
        // preferences.
        request.put("urlSem", municipio.getUrlSem());

        mTaskFragment.start(Task.CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD, request);
        Log.d(EstadoInfraccionBancardActivity.class.getCanonicalName(), "start -> " + Task.CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD);
    }

    private void recibirRespuesta(ResponseHttp result) {
        // The result is kept so it can be saved with the instance state and replayed in onResume.
        // The error branches, 1 included, clear it, so an error is neither saved nor replayed.
        setResponse(result);
        // Codes -2, -1 and 7 show the error view; 1 shows the form with the server message; 11
        // ends the session; 1044 carries the payment state; 1047 goes straight to the search. Any
        // other code leaves the views as they are and keeps the stored response, so onResume
        // replays it.
        switch (result.getErrorCode()) {
            case -2:
            case -1:
                setResponse(null);
                setLayout(SHOW_ERROR);
                showLayout();
                break;
            case 1:
                setResponse(null);
                setLayout(SHOW_FORM);
                showLayout();
                Toast.makeText(getApplicationContext(), result.getMessageError(), Toast.LENGTH_LONG).show();
                break;
            case 11:
                SEMUtil.cerrarSesion(this, result.getMessageError());
                break;
            case 1044:
                setLayout(SHOW_FORM);
                showLayout();
                // Code 1044 results must be ResponseWS; restored responses are always rebuilt as
                // ResponseWS, so the cast also holds on replay.
                cargarEstado((ResponseWS) result);
                break;
            case 1047:
                // The response stays set, but finish ends this activity so it is not replayed.
                startActivity(new Intent(getApplicationContext(), BuscarInfraccionesActivity.class));
                finish();
                break;
            case 7:
                setResponse(null);
                setLayout(SHOW_ERROR);
                showLayout();
                break;
        }
    }

    /**
     * Asigna la vista que que debe ser visible en funcion del estado.
     */
    private void showLayout() {
        // Hiding all three first ensures only the chosen view ends up visible.
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);

        View viewResult = null;

        switch (getLayout()){
            case SHOW_PROGRESS:
                viewResult = mProgressView;
                break;
            case SHOW_FORM:
                viewResult = mFormView;
                break;
            case SHOW_ERROR:
                viewResult = mErrorConexionView;
                break;
            default:
                // An unknown layout value returns here and leaves every view hidden.
                return;
        }

        viewResult.setVisibility(View.VISIBLE);
    }

    /* --------------------------------- Listener Functions --------------------------------- */
    public void masInformacion(View v) {
        // Opens the help screen; the query and the stored response are not touched.
        startActivity(new Intent(EstadoInfraccionBancardActivity.this, AyudaActivity.class));
    }

    @Override
    public void onPostExecute(ResponseHttp result) {
        recibirRespuesta(result);
    }

    /**
     * Progress percentages are ignored; only the progress view signals work in progress.
     */
    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onCancelled() {
        // Redraws whatever layout is stored, which consultarEstado has set to SHOW_PROGRESS.
        showLayout();
    }

    @Override
    public void onPreExecute() {
        showLayout();
    }

    /* --------------------------------- Life Cycle --------------------------------- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estado_infraccion_bancard);

        Toolbar myToolbar = findViewById(R.id.appbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preference = new SharedPreference(this);
        usuario = preference.getUsuario();
        municipio = preference.getMunicipio();

        mFormView = findViewById(R.id.pago_infraccion_form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);

        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        // If the Fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (mTaskFragment == null) {
            // Created and added only when no fragment with the tag exists, so a retained one keeps
            // its running task.
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Error branches clear the response, so only a kept result is written, under the key
        // "response" as Gson JSON.
        if (getResponse() != null) {
            savedInstanceState.putString("response", JsonUtils.gson().toJson(getResponse()));
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            String response = savedInstanceState.getString("response");
            if (response != null) {
                // Always deserialized as ResponseWS, whatever subtype was saved, which
                // recibirRespuesta relies on for code 1044.
                setResponse(JsonUtils.gson().fromJson(response, ResponseWS.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The replay happens only when no task is running, so a result is not handled twice while
        // a query is in progress.
        if (getResponse() != null && !mTaskFragment.isRunning()) {
            recibirRespuesta(getResponse());
        }
        // This check is independent of the replay above: on a first launch the response is null
        // and the fragment has no task, so the query starts here.
        if (mTaskFragment.getmTask() == null) {
            consultarEstado();
        }
    }

    /* --------------------------------- Getter & Setter --------------------------------- */
    public SharedPreference getPreference() {
        return preference;
    }

    public void setPreference(SharedPreference preference) {
        this.preference = preference;
    }

    public ResponseHttp getResponse() {
        return response;
    }

    public void setResponse(ResponseHttp response) {
        this.response = response;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /* --------------------------------- AppBarActivity Overrides --------------------------------- */

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes the screen, as in the other payment screens.
        this.finish();
        return false;
    }

    /* --------------------------------- Listeners --------------------------------- */
    public void realizarOperacion(Task task) {
        // A null task does nothing; only the last-payment query can be repeated.
        if(task != null){
            switch (task){
                case CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD:
                    consultarEstado();
                    break;
                default:
                    break;
            }
        }
    }

    public void reintentar(View view) {
        // Retry repeats the task the fragment remembers; if it holds none, the button does
        // nothing.
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }
}
