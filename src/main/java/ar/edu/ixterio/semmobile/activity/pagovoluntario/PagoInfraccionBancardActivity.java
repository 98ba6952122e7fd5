/*
 * Runs the voluntary payment of one fine through an external payment web flow. The fine comes from
 * the Intent's extras. Server calls go through a headless SEMFragmentTask, which reports back via
 * the TaskCallbacks methods; recibirRespuesta routes each result by its error code. On resume the
 * activity first queries the last payment's status. The shared `layout` code then picks which of
 * progress, form or connection error is visible, and iniciarPago picks between the start-payment
 * form and a cancel button. A successful start saves the provider parameters to SharedPreference,
 * opens BancardWebActivity and finishes this screen.
 */
package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.AyudaActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.BancardWebActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.EstadoBancard;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.MetodoPago;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ParametroBancard;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

/**
 * Implements TaskCallbacks so the task fragment can report its lifecycle and its result back to
 * this screen.
 */
public class PagoInfraccionBancardActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Looks up the task fragment on recreation, so an existing fragment is reused instead of a
     * second one being added.
     */
    private static final String TAG_TASK_FRAGMENT = "pago_infraccion_fragment";

    private Usuario usuario;

    private Municipio municipio;

    /**
     * Runs one server Task at a time; isRunning() guards every start, and getmTask() remembers the
     * last task for retry.
     */
    private SEMFragmentTask mTaskFragment;

    // UI references.
    private View mFormView;

    private View mProgressView;

    private View mErrorConexionView;

    private View mFormTransaccionView;

    private AppCompatButton mPagarButton;

    private AppCompatButton mCancelarButton;

    private MaterialCardView mCardView;

    private TextView mTextoAvisoPago;

    private Spinner mComboTiposDocumento;

    private LinearLayout mCedulaContainer;

    private LinearLayout mRucContainer;

    private TextInputEditText mCedulaNombreApellidoText;

    private TextInputLayout mCedulaNombreApellidoInputLayout;

    private TextInputEditText mCedulaNumeroText;

    private TextInputLayout mCedulaNumeroInputLayout;

    private TextInputEditText mRucDvText;

    private TextInputLayout mRucDvLayout;

    private TextInputEditText mRucNumeroText;

    private TextInputLayout mRucNumeroLayout;

    private TextInputEditText mEmailText;

    private TextInputLayout mEmailInputLayout;

    /**
     * Display text for the amount, shown as given in the "monto" extra; montoPagar is the numeric
     * amount.
     */
    private String monto;

    private String acta;

    private Long montoPagar;

    /**
     * Identifier sent as "idMulta" when starting the payment; it becomes 0 if the extra is
     * missing.
     */
    private Long fineId;

    /**
     * Last server response, kept so onResume can replay it and onSaveInstanceState can serialize
     * it as JSON.
     */
    private ResponseHttp response;

    private MetodoPago metodoPago;

    /**
     * Document values captured at each payment attempt, so they can be written into the
     * saved-instance Bundle.
     */
    private String rucNumero;

    private String rucDv;

    private String cedulaNumero;

    private String cedulaNombreApellido;

    private String email;

    /**
     * Which view showLayout makes visible: 0 progress, 1 form, 3 connection error; any other value
     * hides all three.
     */
    private int layout = 1;

    /**
     * True shows the start-payment form; false hides it and shows the cancel button for a pending
     * transaction.
     */
    private Boolean iniciarPago = true;

    private Boolean confirmarPago = false;

    /**
     * Sent as "preferenceId" to cancel a transaction. For a PENDING status it holds the
     * transaction id instead.
     */
    private String preferenceId;

    private String idPago;

    private String tipo;

    private SharedPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_infraccion_bancard);

        // Both long extras become 0L when absent; onRestoreInstanceState later overwrites all four
        // values from the Bundle.
        acta = getIntent().getStringExtra("acta");
        monto = getIntent().getStringExtra("monto");
        montoPagar = getIntent().getLongExtra("montoPagar", 0L);
        fineId = getIntent().getLongExtra("fineId", 0L);

        final Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Reads the logged-in user and municipality once; both go into every task's parameters.
        preference = new SharedPreference(this);
        usuario = preference.getUsuario();
        municipio = preference.getMunicipio();

        TextView textMonto = findViewById(R.id.monto);
        textMonto.setText(SEMUtil.fromHtml(getString(R.string.monto_ult_pago, monto)));

        TextView textActa = findViewById(R.id.acta);
        textActa.setText(SEMUtil.fromHtml(getString(R.string.acta_ult_pago, acta)));

        mFormView = findViewById(R.id.pago_infraccion_form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);
        mFormTransaccionView = findViewById(R.id.form_transaccion);

        mTextoAvisoPago = findViewById(R.id.text_aviso_pago);

        mComboTiposDocumento = findViewById(R.id.listTiposDocumento);
        mCedulaContainer = findViewById(R.id.layout_cedula);
        mRucContainer = findViewById(R.id.layout_ruc);
        mCedulaNombreApellidoText = findViewById(R.id.cedula_nombre_apellido_edit_text);
        mCedulaNombreApellidoInputLayout = findViewById(R.id.cedula_nombre_apellido_input_layout);
        mCedulaNumeroText = findViewById(R.id.cedula_numero_edit_text);
        mCedulaNumeroInputLayout = findViewById(R.id.cedula_numero_input_layout);
        mRucDvText = findViewById(R.id.ruc_dv_edit_text);
        mRucDvLayout = findViewById(R.id.ruc_dv_input_layout);
        mRucNumeroText = findViewById(R.id.ruc_numero_edit_text);
        mRucNumeroLayout = findViewById(R.id.ruc_numero_input_layout);

        setUpComboTiposDocumento();

        mEmailText = findViewById(R.id.email_edit_text);
        mEmailInputLayout = findViewById(R.id.email_input_layout);

        mCardView = findViewById(R.id.cardView);
        // The last-operation card stays hidden until cargarEstado fills it from a status response.
        mCardView.setVisibility(View.GONE);

        // cargo el texto del aviso de pago voluntario
        mTextoAvisoPago.setVisibility(municipio.tieneAvisoPagoVoluntario() ? View.VISIBLE : View.GONE);
        mTextoAvisoPago.setText(municipio.tieneAvisoPagoVoluntario() ? municipio.getMensajeAvisoPagoVoluntario() : "");

        // iniciar pago
        AppCompatButton mButtonWeb = findViewById(R.id.iniciar_button);
        // Opens the payment web flow only indirectly: this button validates the form and starts
        // the INICIAR task, and the 1033 response then launches the web activity.
        mButtonWeb.setOnClickListener((view) -> iniciarTransaccion());

        // pagar pago
        mPagarButton = findViewById(R.id.pago_button);
        // Hidden here, and habilitarIniciarPago keeps it hidden in both of its branches.
        mPagarButton.setVisibility(View.GONE);
        mPagarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transaccionIniciada();
            }
        });

        // cancelar pago
        mCancelarButton = findViewById(R.id.cancelar_button);
        mCancelarButton.setVisibility(View.GONE);
        mCancelarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelarTransaccion();
            }
        });

        // Check for the presence of the Fragment instance
        FragmentManager fm = getSupportFragmentManager();
        // A fragment already added under this tag is reused after recreation, so the running task
        // and its callbacks are not duplicated.
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    /**
     * Shows the fields for the chosen document type each time the spinner reports a selection;
     * nothing happens when no item is selected.
     */
    private void setUpComboTiposDocumento() {
        mComboTiposDocumento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                mostrarOcultarCamposDocumentos(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Validates the form and, if the input passes, starts the INICIAR_PAGO_VOLUNTARIO_BANCARD
     * task. The 1033 response then hands off to the web payment flow.
     */
    private void iniciarTransaccion() {
        // Ignores taps while any task is in flight, so only one request runs at a time.
        if (mTaskFragment.isRunning())
            return;

        // Clears errors left from the previous attempt, so only the current validation's messages
        // show.
        mEmailInputLayout.setError(null);
        mEmailInputLayout.setErrorEnabled(false);
        mRucNumeroLayout.setError(null);
        mRucDvLayout.setError(null);
        mCedulaNumeroInputLayout.setErrorEnabled(false);
        mCedulaNombreApellidoInputLayout.setErrorEnabled(false);

        // Store values at the time of the payment attempt.
        String email = mEmailText.getText().toString();
        String rucNumero = mRucNumeroText.getText().toString();
        String rucDv = mRucDvText.getText().toString();
        String cedulaNumero = mCedulaNumeroText.getText().toString();
        String cedulaNombreApellido = mCedulaNombreApellidoText.getText().toString();

        // Spinner positions: 0 means no document, 1 and 2 use the RUC fields, and 3 uses the
        // cedula fields.
        int posicionTipoDocumento = mComboTiposDocumento.getSelectedItemPosition();

        boolean cancel = false;

        String numDocumento = null;
        View focusView = null;

        // El email de usuario es requerido
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // check for a valid email address.
            mEmailInputLayout.setError(getString(R.string.error_field_email));
            focusView = mEmailText;
            cancel = true;
        } else {
            // The document is checked only after the email passes, so an invalid email shows just
            // the email error. For each type, only the first missing field is flagged.
            if (posicionTipoDocumento == 1 || posicionTipoDocumento == 2) {
                if (TextUtils.isEmpty(rucNumero) || TextUtils.isEmpty(rucNumero.trim())) {
                    mRucNumeroLayout.setError(getString(R.string.error_field_required));
                    focusView = mRucNumeroText;
                    cancel = true;
                } else if (TextUtils.isEmpty(rucDv) || TextUtils.isEmpty(rucDv.trim())) {
                    mRucDvLayout.setError(getString(R.string.error_field_required));
                    focusView = mRucDvText;
                    cancel = true;
                }
                // Sends number and check digit joined by a hyphen; for example, number 80012345
                // with DV 6 becomes "80012345-6".
                numDocumento = String.format("%s-%s", rucNumero, rucDv);
            } else if (posicionTipoDocumento == 3) {
                if (TextUtils.isEmpty(cedulaNumero) || TextUtils.isEmpty(cedulaNumero.trim())) {
                    mCedulaNumeroInputLayout.setError(getString(R.string.error_field_required));
                    focusView = mCedulaNumeroText;
                    cancel = true;
                } else if (TextUtils.isEmpty(cedulaNombreApellido) || TextUtils.isEmpty(cedulaNombreApellido.trim())) {
                    mCedulaNombreApellidoInputLayout.setError(getString(R.string.error_field_required));
                    focusView = mCedulaNombreApellidoText;
                    cancel = true;
                }
                // For a cedula the number goes out alone, and the name is sent separately as
                // corporateName.
                numDocumento = cedulaNumero;
            }
        }

        // Stores the values as they were at this attempt, even on failure, so a configuration
        // change saves them.
        setRucNumero(rucNumero);
        setRucDv(rucDv);
        setCedulaNumero(cedulaNumero);
        setCedulaNombreApellido(cedulaNombreApellido);

        // focusView is non-null here, because every branch that sets cancel also sets it.
        if (cancel) {
            // There was an error; don't start the payment and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Layout 0 is shown when onPreExecute calls showLayout, so the progress view replaces
            // the form during the request.
            setLayout(0);
            HashMap<String, Object> parametros = new HashMap<>();
            parametros.put("usuario", usuario);
            parametros.put("urlSem", municipio.getUrlSem());
            parametros.put("idMulta", getFineId().toString());
            parametros.put("email", email);
            // With position 0 no document is built, so "ruc" goes out as an empty string.
            parametros.put("ruc", TextUtils.isEmpty(numDocumento) ? "" : numDocumento);
            parametros.put("taxPayerType", SEMUtil.getTipoContribuyente(mComboTiposDocumento).getNombre());
            // For RUC types this is usually empty, because switching type clears the cedula name
            // field.
            parametros.put("corporateName", TextUtils.isEmpty(cedulaNombreApellido) ? "" : cedulaNombreApellido);
            mTaskFragment.start(Task.INICIAR_PAGO_VOLUNTARIO_BANCARD, parametros);
            Log.d(PagoInfraccionBancardActivity.class.getCanonicalName(), "start -> " + Task.INICIAR_PAGO_VOLUNTARIO_BANCARD);
        }
    }


    /**
     * Shows the container for the selected type; an unlisted position leaves visibility as it is.
     * It then always wipes all four document fields and their errors, so values typed for one type
     * never carry over to another.
     */
    private void mostrarOcultarCamposDocumentos(int pos) {
        switch (pos) {
            case 0:
                mCedulaContainer.setVisibility(View.GONE);
                mRucContainer.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                mCedulaContainer.setVisibility(View.GONE);
                mRucContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                mCedulaContainer.setVisibility(View.VISIBLE);
                mRucContainer.setVisibility(View.GONE);
                break;
        }
        mRucNumeroText.setText(null);
        mRucDvText.setText(null);
        mCedulaNumeroText.setText(null);
        mCedulaNombreApellidoText.setText(null);

        mRucNumeroLayout.setError(null);
        mRucDvLayout.setError(null);
        mCedulaNumeroInputLayout.setError(null);
        mCedulaNombreApellidoInputLayout.setError(null);

        mRucNumeroLayout.setErrorEnabled(false);
        mRucDvLayout.setErrorEnabled(false);
        mCedulaNumeroInputLayout.setErrorEnabled(false);
        mCedulaNombreApellidoInputLayout.setErrorEnabled(false);
    }

    /**
     * Fills the last-operation card from a status response. The provider id and type are stored
     * first. Then the status string, compared with the EstadoBancard names, picks the label and
     * whether a new payment may start.
     */
    private void cargarEstado(ResponseWS respuesta) {
        String estado;
        mCardView.setVisibility(View.VISIBLE);
        // guardar los datos del id de preferencia
        setPreferenceId(respuesta.getExtra().getPreferenceId());
        setTipo(respuesta.getExtra().getTipo());
        // otros datos
        TextView textEstado = findViewById(R.id.estadoUltOp);
        // An estado matching none of the four names leaves the status label and the form
        // visibility unchanged, but acta and amount are still filled in below.
        if (respuesta.getExtra().getEstado().equals(EstadoBancard.CANCELLED.getNombre())) {
            estado = getString(R.string.estado_ult_pago, getString(R.string.estado_user_cancelled));
            textEstado.setText(SEMUtil.fromHtml(estado));
            setIniciarPago(true);
            habilitarIniciarPago();
        } else if (respuesta.getExtra().getEstado().equals(EstadoBancard.DEVUELTA.getNombre())) {
            estado = getString(R.string.estado_ult_pago, getString(R.string.estado_reintegrada));
            textEstado.setText(SEMUtil.fromHtml(estado));
            setIniciarPago(true);
            habilitarIniciarPago();
        } else if (respuesta.getExtra().getEstado().equals(EstadoBancard.PAID.getNombre())) {
            estado = getString(R.string.estado_ult_pago, getString(R.string.estado_payed));
            textEstado.setText(SEMUtil.fromHtml(estado));
            setIniciarPago(true);
            habilitarIniciarPago();
        } else if (respuesta.getExtra().getEstado().equals(EstadoBancard.PENDING.getNombre())) {
            // recibo el id del pago
            setPreferenceId(respuesta.getExtra().getTransactionId());
            estado = getString(R.string.estado_ult_pago, getString(R.string.estado_pending));
            textEstado.setText(SEMUtil.fromHtml(estado));
            // Only a pending transaction blocks a new payment: the form is hidden and the cancel
            // button shown, and that button cancels using the id just stored.
            setIniciarPago(false);
            habilitarIniciarPago();
        }
        TextView textActa = findViewById(R.id.actaUltop);
        // Joins fine type and code with " - "; for example, type "A" with code "123" shows "A -
        // 123".
        String actaTexto = respuesta.getExtra().getTipoMulta() + " - " + respuesta.getExtra().getCodigoMulta();
        textActa.setText(SEMUtil.fromHtml(getString(R.string.acta_ult_pago, actaTexto)));

        TextView textMonto = findViewById(R.id.montoUltOp);
        // The response amount is converted to a Double before formatting with the "$" symbol.
        Double montoPagado = SEMUtil.convertirMonto(respuesta.getExtra().getMonto());
        textMonto.setText(SEMUtil.fromHtml(getString(R.string.monto_ult_pago, SEMUtil.doubleToString(montoPagado, "$"))));
    }

    /**
     * Asks the server for the user's last voluntary payment; the result comes back as 1044 with
     * the status data, and other codes follow the usual handling. It is skipped while another task
     * runs.
     */
    private void consultarEstado() {
        if (mTaskFragment.isRunning())
            return;

        setLayout(0);
        HashMap<String, Object> parametros = new HashMap<>();
        parametros.put("usuario", usuario);
        parametros.put("urlSem", municipio.getUrlSem());
        mTaskFragment.start(Task.CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD, parametros);
        Log.d(PagoInfraccionBancardActivity.class.getCanonicalName(), "start -> " + Task.CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD);
    }

    /**
     * Replays a response stored or restored while the screen was away, as long as no task is still
     * producing a newer one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ResponseHttp respuesta = getResponse();
        if (respuesta != null && !mTaskFragment.isRunning()) {
            recibirRespuesta(respuesta);
        }
        // When the fragment has never run a task, as on first entry, the status query starts
        // automatically.
        if (mTaskFragment.getmTask() == null)
            consultarEstado();
    }

    /**
     * Central dispatcher for every task result, keyed on the server error code. The response is
     * stored first so onResume can replay it.
     */
    private void recibirRespuesta(ResponseHttp respuesta) {
        setResponse(respuesta);
        // códigos de respuesta del servidor
        switch (respuesta.getErrorCode()) {
            // Connection-type failures show the error layout. The response is cleared, so resuming
            // does not replay the failure and the retry handler re-runs the task instead.
            case -2:
            case -1:
            case 7:
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            case 1:
                setLayout(1);
                showLayout();
                Toast.makeText(getApplicationContext(), respuesta.getMessageError(), Toast.LENGTH_LONG).show();
                break;
            // The payment was started: the provider parameters from the response's extra are saved
            // to SharedPreference, then the web activity opens and this one finishes.
            case 1033:
                setLayout(1);
                showLayout();
                Extra extra = ((ResponseWS) respuesta).getExtra();
                ParametroBancard parametroBancard = new ParametroBancard(extra);
                preference.guardarBancard(parametroBancard);
                transaccionIniciada();
                break;
            // This code triggers a fresh status query instead of updating the UI directly.
            case 1034:
                consultarEstado();
                break;
            case 1044:
                setLayout(1);
                showLayout();
                cargarEstado((ResponseWS) respuesta);
                break;
            case 1036:
            case 1042:
            case 1049:
                setLayout(1);
                showLayout();
                Toast.makeText(getApplicationContext(), respuesta.getMessageError(), Toast.LENGTH_LONG).show();
                break;
            // Returns to the form with the start-payment section enabled, for example after a
            // cancellation is accepted.
            case 1047:
                setLayout(1);
                showLayout();
                setIniciarPago(true);
                habilitarIniciarPago();
                break;
            // Ends the session with the server's message instead of updating this screen.
            case 11:
                SEMUtil.cerrarSesion(this, respuesta.getMessageError());
                break;
            // Only a toast appears; layout and visibility are left as they were.
            default:
                Toast.makeText(getApplicationContext(), respuesta.getMessageError(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Toggles between the start form and the cancel button based on iniciarPago; callers set the
     * flag first.
     */
    private void habilitarIniciarPago() {
        if (getIniciarPago()) {
            mFormTransaccionView.setVisibility(View.VISIBLE);
            mPagarButton.setVisibility(View.GONE);
            mCancelarButton.setVisibility(View.GONE);
        } else {
            mFormTransaccionView.setVisibility(View.GONE);
            mPagarButton.setVisibility(View.GONE);
            mCancelarButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishing removes this screen from the back stack, so returning from the web flow does not
     * land here.
     */
    private void transaccionIniciada() {
        startActivity(new Intent().setClass(this, BancardWebActivity.class));
        finish();
    }

    /**
     * Shows whatever layout was set before start(), normally 0 for progress.
     */
    @Override
    public void onPreExecute() {
        showLayout();
    }

    @Override
    public void onProgressUpdate(int percent) {
        //nothing
    }

    /**
     * Every task result, whatever its Task, goes through the same dispatcher.
     */
    @Override
    public void onPostExecute(ResponseHttp response) {
        recibirRespuesta(response);
    }

    /**
     * Redraws the current layout code; nothing resets it, so it stays as set before the task
     * started.
     */
    @Override
    public void onCancelled() {
        showLayout();
    }

    @Override
    public void setResponse(ResponseHttp responseHttp) {
        this.response = responseHttp;
    }

    /**
     * Re-runs the given task with the current form and state values, rebuilding its parameters; a
     * null task does nothing.
     */
    @Override
    public void realizarOperacion(Task task) {
        if (task != null) {
            switch (task) {
                case CONSULTAR_ULTIMO_PAGO_VOLUNTARIO_BANCARD:
                    consultarEstado();
                    break;
                case INICIAR_PAGO_VOLUNTARIO_BANCARD:
                    iniciarTransaccion();
                    break;
                case CANCELAR_TRANSACCION_BANCARD:
                    cancelarTransaccion();
                    break;
            }
        }
    }

    /**
     * Retries the fragment's last task, if any; each operation's own isRunning guard still
     * applies.
     */
    public void reintentar(View view) {
        if (mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    /**
     * Shows the view for the current layout state (progress, form or connection error).
     */
    private void showLayout() {
        View view = null;
        // All three views are hidden first, so at most one is visible afterwards.
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);
        switch (getLayout()) {
            case 0:
                // Shows the progress UI
                view = mProgressView;
                break;
            case 1:
                view = mFormView;
                break;
            case 3:
                view = mErrorConexionView;
                break;
        }

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen directly instead of using default up navigation, then returns false.
        finish();
        return false;
    }

    public void masInformacion(View view) {
        Intent intent = new Intent(this, AyudaActivity.class);
        startActivity(intent);
    }

    /**
     * Asks the server to cancel the transaction identified by preferenceId, showing progress
     * meanwhile. It is ignored while a task runs.
     */
    private void cancelarTransaccion() {
        if (mTaskFragment.isRunning())
            return;

        setLayout(0);
        HashMap<String, Object> parametros = new HashMap<>();
        parametros.put("usuario", usuario);
        parametros.put("urlSem", municipio.getUrlSem());
        parametros.put("preferenceId", getPreferenceId());
        mTaskFragment.start(Task.CANCELAR_TRANSACCION_BANCARD, parametros);
        Log.d(PagoInfraccionBancardActivity.class.getCanonicalName(), "start -> " + Task.CANCELAR_TRANSACCION_BANCARD);

    }

    /**
     * Layout code read by showLayout; see the field for its values.
     */
    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public Long getMontoPagar() {
        return montoPagar;
    }

    public void setMontoPagar(Long montoPagar) {
        this.montoPagar = montoPagar;
    }

    public Long getFineId() {
        return fineId;
    }

    public void setFineId(Long fineId) {
        this.fineId = fineId;
    }

    public String getActa() {
        return acta;
    }

    public void setActa(String acta) {
        this.acta = acta;
    }

    /**
     * Runs after onCreate, so the values saved here replace the ones onCreate read from the
     * Intent. Missing keys become null, false or 0, and a stored response is rebuilt as a
     * ResponseWS for onResume to replay.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString("response");
            if (json != null)
                setResponse(JsonUtils.gson().fromJson(json, ResponseWS.class));
            setMonto(savedInstanceState.getString("monto"));
            setActa(savedInstanceState.getString("acta"));
            setFineId(savedInstanceState.getLong("fineId"));
            setIniciarPago(savedInstanceState.getBoolean("iniciarPago"));
            setPreferenceId(savedInstanceState.getString("preferenceId"));
            setIdPago(savedInstanceState.getString("idPago"));
            setConfirmarPago(savedInstanceState.getBoolean("confirmarPago"));
            setTipo(savedInstanceState.getString("tipo"));
            setMontoPagar(savedInstanceState.getLong("montoPagar"));
            setRucNumero(savedInstanceState.getString("rucNumero"));
            setRucDv(savedInstanceState.getString("rucDv"));
            setCedulaNumero(savedInstanceState.getString("cedulaNumero"));
            setCedulaNombreApellido(savedInstanceState.getString("cedulaNombreApellido"));
            setEmail(savedInstanceState.getString("email"));
        }
    }

    /**
     * Serializes the last response with Gson and stores the payment state under the same keys that
     * onRestoreInstanceState reads.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        ResponseHttp respuesta = getResponse();
        if (respuesta != null) {
            String json = JsonUtils.gson().toJson(respuesta);
            savedInstanceState.putString("response", json);
        }
        savedInstanceState.putString("monto", getMonto());
        savedInstanceState.putLong("montoPagar", getMontoPagar());
        savedInstanceState.putString("acta", getActa());
        savedInstanceState.putLong("fineId", getFineId());
        savedInstanceState.putBoolean("iniciarPago", getIniciarPago());
        savedInstanceState.putString("preferenceId", getPreferenceId());
        savedInstanceState.putString("idPago", getIdPago());
        savedInstanceState.putBoolean("confirmarPago", getConfirmarPago());
        savedInstanceState.putString("tipo", getTipo());
        savedInstanceState.putLong("montoPagar", getMontoPagar());
        savedInstanceState.putString("rucNumero", getRucNumero());
        savedInstanceState.putString("rucDv", getRucDv());
        savedInstanceState.putString("cedulaNumero", getCedulaNumero());
        savedInstanceState.putString("cedulaNombreApellido", getCedulaNombreApellido());
        savedInstanceState.putString("email", getEmail());
    }

    /**
     * Returns the pending response that onResume replays and onSaveInstanceState serializes.
     */
    public ResponseHttp getResponse() {
        return response;
    }

    public MetodoPago getMetodoPago() {
        return metodoPago;
    }

    public void setMetodoPago(MetodoPago metodoPago) {
        this.metodoPago = metodoPago;
    }

    public String getRucNumero() {
        return rucNumero;
    }

    public void setRucNumero(String rucNumero) {
        this.rucNumero = rucNumero;
    }

    public String getRucDv() {
        return rucDv;
    }

    public void setRucDv(String rucDv) {
        this.rucDv = rucDv;
    }

    public String getCedulaNumero() {
        return cedulaNumero;
    }

    public void setCedulaNumero(String cedulaNumero) {
        this.cedulaNumero = cedulaNumero;
    }

    public String getCedulaNombreApellido() {
        return cedulaNombreApellido;
    }

    public void setCedulaNombreApellido(String cedulaNombreApellido) {
        this.cedulaNombreApellido = cedulaNombreApellido;
    }

    public Boolean getConfirmarPago() {
        return confirmarPago;
    }

    public void setConfirmarPago(Boolean confirmarPago) {
        this.confirmarPago = confirmarPago;
    }

    /**
     * Holds the value sent by cancelarTransaccion; cargarEstado sets it on every status response.
     */
    public String getPreferenceId() {
        return preferenceId;
    }

    public void setPreferenceId(String preferenceId) {
        this.preferenceId = preferenceId;
    }

    /**
     * Read by habilitarIniciarPago and saved with the instance state.
     */
    public Boolean getIniciarPago() {
        return iniciarPago;
    }

    public void setIniciarPago(Boolean iniciarPago) {
        this.iniciarPago = iniciarPago;
    }

    public String getIdPago() {
        return idPago;
    }

    public void setIdPago(String idPago) {
        this.idPago = idPago;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public SharedPreference getPreference() {
        return preference;
    }

    public void setPreference(SharedPreference preference) {
        this.preference = preference;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
