/*
 * Runs the screen for buying credit through Bancard: it checks the user's last Bancard load,
 * validates an amount, email and optional taxpayer document, and can start or cancel a
 * transaction. Every server call goes through a task fragment that is looked up by tag, and
 * results come back through the TaskCallbacks methods into recibirRespuesta. That method picks
 * which of three panels to show (progress, form or connection error) via the layout field and
 * showLayout. The last response, the layout value and the typed document values are written to the
 * saved instance state and read back before onResume. onResume then replays any stored response
 * and queries the server again when no task has been recorded.
 */
package ar.edu.ixterio.semmobile.activity.comprarcredito;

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
import androidx.fragment.app.FragmentManager;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.AyudaActivity;
import ar.edu.ixterio.semmobile.activity.mediosdepago.BancardWebActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.SEMFragmentTask;
import ar.edu.ixterio.semmobile.model.EstadoBancard;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ParametroBancard;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public class ComprarCreditoBancardActivity extends AppCompatActivity implements TaskCallbacks {

    /**
     * Tag used to find the task fragment again after the activity is recreated, so a new instance
     * is only added when none is registered under it.
     */
    private static final String TAG_TASK_FRAGMENT = "cta_cte_fragment";
    /**
     * Runs every server request for this screen; isRunning() guards against starting a second one,
     * and getmTask() holds the last task, which reintentar repeats.
     */
    private SEMFragmentTask mTaskFragment;
    /**
     * Last response received; it is kept for some result codes so that onResume and
     * onSaveInstanceState can replay it after recreation, and cleared for others.
     */
    private ResponseHttp response;

    private SharedPreference preference;
    private Usuario usuario;
    private Municipio municipio;

    private View mFormTransaccion;
    private TextInputEditText mMontoText;
    private TextInputLayout mMontoInputLayout;
    private TextInputEditText mEmailText;
    private TextInputLayout mEmailInputLayout;
    private AppCompatButton mPagarButton;
    private AppCompatButton mCancelarButton;

    private Spinner mComboTiposDocumento;

    private LinearLayout mRucContainer;
    private TextInputLayout mRucDvLayout;
    private TextInputEditText mRucDvText;
    private TextInputLayout mRucNumeroLayout;
    private TextInputEditText mRucNumeroText;

    private LinearLayout mCedulaContainer;
    private TextInputEditText mCedulaNombreApellidoText;
    private TextInputLayout mCedulaNombreApellidoInputLayout;
    private TextInputEditText mCedulaNumeroText;
    private TextInputLayout mCedulaNumeroInputLayout;

    private View mProgressView;
    private View mFormView;
    private View mErrorConexionView;

    private TextView mTextoAvisoCarga;

    private MaterialCardView mCardView;

    /**
     * Copies of the document fields, taken on each submit attempt so they can be written to the
     * saved state.
     */
    private String rucNumero;
    private String rucDv;
    private String cedulaNumero;
    private String cedulaNombreApellido;
    /**
     * Id of the last transaction loaded by cargarEstado in the pending or expired state;
     * cancelarTransaccion sends it as "preferenceId".
     */
    private String transactionId;
    private String email;
    /**
     * Amount as actually sent to the server, after SEMUtil.montoSinDecimales has processed the
     * typed value.
     */
    private String monto;

    /**
     * Selects the visible panel in showLayout: 0 shows progress, 1 shows the form, 3 shows the
     * connection error, and any other value hides all three. It starts at 1.
     */
    private int layout = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprar_credito_bancard);
        setSupportActionBar(findViewById(R.id.appbar));

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preference = new SharedPreference(this);
        usuario = preference.getUsuario();
        municipio = preference.getMunicipio();

        mTextoAvisoCarga = findViewById(R.id.text_aviso_carga);

        mFormTransaccion = findViewById(R.id.form_transaccion);
        mMontoText = findViewById(R.id.monto_edit_text);
        mMontoInputLayout = findViewById(R.id.monto_input_layout);
        mEmailText = findViewById(R.id.email_edit_text);
        mEmailInputLayout = findViewById(R.id.email_input_layout);

        mFormView = findViewById(R.id.cta_cte_form);
        mProgressView = findViewById(R.id.progress_bar);
        mErrorConexionView = findViewById(R.id.error_conexion_layout);

        mCardView = findViewById(R.id.cardView);
        mCardView.setVisibility(View.GONE);

        // The notice text and its visibility both depend on the municipality's settings; without a
        // notice the text is emptied and hidden.
        mTextoAvisoCarga.setVisibility(municipio.tieneAvisoCarga() ? View.VISIBLE : View.GONE);
        mTextoAvisoCarga.setText(municipio.tieneAvisoCarga() ? municipio.getMensajeAvisoCargaCredito() : "");

        //Boton Comprar
        MaterialButton button = findViewById(R.id.iniciar_button);
        // Submitting runs local validation first; the request starts only when every check passes.
        button.setOnClickListener(v -> iniciarTransaccion());

        //Boton Pago
        mPagarButton = findViewById(R.id.pago_button);
        // The pay button starts hidden, and habilitarIniciarPago keeps it hidden in both of its
        // branches.
        mPagarButton.setVisibility(View.GONE);
        mPagarButton.setOnClickListener(view -> completarPago());

        //Boton Cancelar
        mCancelarButton = findViewById(R.id.cancelar_button);
        // The cancel button appears only when cargarEstado finds a pending transaction.
        mCancelarButton.setVisibility(View.GONE);
        mCancelarButton.setOnClickListener(view -> cancelarTransaccion());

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

        // The spinner listener is attached before any selection happens, so the document fields
        // are shown and cleared to match each chosen position.
        setUpComboTiposDocumento();

        // Looking the fragment up by tag first keeps a single task fragment across recreation
        // instead of adding another each time onCreate runs.
        FragmentManager fm = getSupportFragmentManager();
        mTaskFragment = (SEMFragmentTask) fm.findFragmentByTag(TAG_TASK_FRAGMENT);
        if (mTaskFragment == null) {
            mTaskFragment = new SEMFragmentTask();
            fm.beginTransaction().add(mTaskFragment, TAG_TASK_FRAGMENT).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Restored state is already in place here, so showLayout draws the saved panel and a stored
     * response is processed again. A status query starts only when the fragment holds no task,
     * which means on first entry rather than after a recreation with a recorded task.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLayout();
        habilitarIniciarPago(true);
        if(getResponse() != null) {
            recibirRespuesta(getResponse());
        }
        if(mTaskFragment.getmTask() == null) {
            consultarEstado();
        }
    }

    /**
     * The response is saved as Gson JSON, and only when one is stored; the layout number is saved
     * so the same panel comes back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(getResponse() != null) {
            outState.putString("response", JsonUtils.gson().toJson(getResponse()));
        }
        outState.putString("monto", getMonto());
        outState.putString("rucNumero", getRucNumero());
        outState.putString("rucDv", getRucDv());
        outState.putString("cedulaNumero", getCedulaNumero());
        outState.putString("cedulaNombreApellido", getCedulaNombreApellido());
        outState.putString("email", getEmail());
        outState.putInt("layout", layout);
    }

    /**
     * The response is always rebuilt as ResponseWS, whatever its runtime class was when saved,
     * because recibirRespuesta casts to that type for some codes.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            String json = savedInstanceState.getString("response");
            if(json != null) {
                setResponse(JsonUtils.gson().fromJson(json, ResponseWS.class));
            }
            setMonto(savedInstanceState.getString("monto"));
            setEmail(savedInstanceState.getString("email"));
            setRucNumero(savedInstanceState.getString("rucNumero"));
            setRucDv(savedInstanceState.getString("rucDv"));
            setCedulaNumero(savedInstanceState.getString("cedulaNumero"));
            setCedulaNombreApellido(savedInstanceState.getString("cedulaNombreApellido"));
            setLayout(savedInstanceState.getInt("layout"));
        }
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    /**
     * Cancellation only redraws the current panel and leaves the layout value unchanged.
     */
    @Override
    public void onCancelled() {
        showLayout();
    }

    @Override
    public void onPostExecute(final ResponseHttp respuesta) {
        recibirRespuesta(respuesta);
    }

    /**
     * Runs when a task starts; the caller has already set layout to 0, so this shows the progress
     * view.
     */
    @Override
    public void onPreExecute() {
        showLayout();
    }


    public void masInformacion(View view) {
        startActivity(new Intent(this, AyudaActivity.class));
    }

    /**
     * Maps a task back to the method that starts it, so the same request can be issued again; a
     * null task, or one not listed, does nothing.
     */
    @Override
    public void realizarOperacion(Task task) {
        if(task == null) {
            return;
        }
        switch (task) {
            case INICIAR_CARGA_BANCARD: {
                iniciarTransaccion();
                break;
            }
            case CANCELAR_TRANSACCION_BANCARD: {
                cancelarTransaccion();
                break;
            }
            case CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD: {
                consultarEstado();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Returns without doing anything while another request runs. Otherwise it switches to the
     * progress panel and asks the server for the last Bancard credit load, sending only the user
     * and the municipality's service URL.
     */
    private void consultarEstado() {
        if(mTaskFragment.isRunning()) {
            return;
        }
        setLayout(0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("usuario", usuario);
        map.put("urlSem", municipio.getUrlSem());
        mTaskFragment.start(Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD, map);
        Log.d(ComprarCreditoBancardActivity.class.getCanonicalName(), "start -> " + Task.CONSULTAR_ULTIMA_CARGA_CREDITO_BANCARD);
    }

    /**
     * Only one error is reported per attempt: the checks run in order (amount, email, then the
     * document fields for the chosen type) and stop at the first failure. Positions 1 and 2 need
     * both RUC parts, position 3 needs the cedula number and the full name, and position 0 needs
     * no document.
     */
    private void iniciarTransaccion() {
        if(mTaskFragment.isRunning()) {
            return;
        }

        // Earlier errors are cleared first so that only the current attempt's error remains shown.
        mMontoInputLayout.setError(null);
        mMontoInputLayout.setErrorEnabled(false);
        mEmailInputLayout.setError(null);
        mEmailInputLayout.setErrorEnabled(false);
        mRucNumeroLayout.setError(null);
        mRucDvLayout.setError(null);
        mCedulaNumeroInputLayout.setErrorEnabled(false);
        mCedulaNombreApellidoInputLayout.setErrorEnabled(false);

        String monto = mMontoText.getText().toString();
        String email = mEmailText.getText().toString();
        String rucNumero = mRucNumeroText.getText().toString();
        String rucDv = mRucDvText.getText().toString();
        String cedulaNumero = mCedulaNumeroText.getText().toString();
        String cedulaNombreApellido = mCedulaNombreApellidoText.getText().toString();

        int position = mComboTiposDocumento.getSelectedItemPosition();

        View focusView = null;
        boolean cancel = false;
        // Documento enviado como "ruc": RUC con digito verificador, o numero de cedula
        String ruc = null;

        // The email is only checked once the amount is non-empty, so an empty amount with a bad
        // email flags just the amount.
        if (TextUtils.isEmpty(monto)) {
            mMontoInputLayout.setError(getString(R.string.error_field_required));
            focusView = mMontoText;
            cancel = true;
        } else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmailInputLayout.setError(getString(R.string.error_field_email));
            focusView = mEmailText;
            cancel = true;
        } else if(position == 1 || position == 2) {
            // Both checks are needed: trim() catches values made only of spaces, such as "   ",
            // which TextUtils.isEmpty alone accepts.
            if(TextUtils.isEmpty(rucNumero) || TextUtils.isEmpty(rucNumero.trim())) {
                mRucNumeroLayout.setError(getString(R.string.error_field_required));
                focusView = mRucNumeroText;
                cancel = true;
            } else if(TextUtils.isEmpty(rucDv) || TextUtils.isEmpty(rucDv.trim())) {
                mRucDvLayout.setError(getString(R.string.error_field_required));
                focusView = mRucDvText;
                cancel = true;
            } else {
                // Joins the number and the check digit with a hyphen, for example "80012345" and
                // "6" give "80012345-6".
                ruc = String.format("%s-%s", rucNumero, rucDv);
            }
        } else if(position == 3) {
            if(TextUtils.isEmpty(cedulaNumero) || TextUtils.isEmpty(cedulaNumero.trim())) {
                mCedulaNumeroInputLayout.setError(getString(R.string.error_field_required));
                focusView = mCedulaNumeroText;
                cancel = true;
            } else if(TextUtils.isEmpty(cedulaNombreApellido) || TextUtils.isEmpty(cedulaNombreApellido.trim())) {
                mCedulaNombreApellidoInputLayout.setError(getString(R.string.error_field_required));
                focusView = mCedulaNombreApellidoText;
                cancel = true;
            } else {
                ruc = cedulaNumero;
            }
        }

        // These values are stored whether or not validation passed, so a rotation after a failed
        // attempt still saves what was typed.
        setRucNumero(rucNumero);
        setRucDv(rucDv);
        setCedulaNumero(cedulaNumero);
        setCedulaNombreApellido(cedulaNombreApellido);

        // cancel is only set together with focusView, so focusView is never null when it is used
        // here.
        if (cancel) {
            focusView.requestFocus();
        } else {
            setLayout(0);
            // The typed amount is parsed as a double and then passed through
            // SEMUtil.montoSinDecimales; the resulting string is both stored and sent as "monto".
            setMonto(SEMUtil.montoSinDecimales(Double.valueOf(monto)).toString());
            HashMap<String, Object> map = new HashMap<>();
            map.put("usuario", usuario);
            map.put("urlSem", municipio.getUrlSem());
            map.put("monto", getMonto());
            map.put("email", email);
            map.put("ruc", TextUtils.isEmpty(ruc) ? "" : ruc);
            // The taxpayer type comes from the spinner's current selection through SEMUtil,
            // independent of whether any document was sent.
            map.put("taxPayerType", SEMUtil.getTipoContribuyente(mComboTiposDocumento).getNombre());
            // The name is only non-empty when the user typed it, which validation requires for the
            // cedula position; otherwise an empty string is sent.
            map.put("corporateName", TextUtils.isEmpty(cedulaNombreApellido) ? "" : cedulaNombreApellido);
            mTaskFragment.start(Task.INICIAR_CARGA_BANCARD, map);
            Log.d(ComprarCreditoBancardActivity.class.getCanonicalName(), "start -> " + Task.INICIAR_CARGA_BANCARD);
        }
    }

    /**
     * Opens the Bancard web screen and finishes this one, so going back does not return here. For
     * code 1033 the parameters it needs are saved to preferences before it is called.
     */
    private void completarPago() {
        startActivity(new Intent().setClass(this, BancardWebActivity.class));
        finish();
    }

    /**
     * Sends the transaction id stored by cargarEstado; if no pending or expired state has been
     * loaded, that id is null.
     */
    private void cancelarTransaccion() {
        if(mTaskFragment.isRunning()) {
            return;
        }
        setLayout(0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("usuario", usuario);
        map.put("urlSem", municipio.getUrlSem());
        map.put("preferenceId", getTransactionId());
        mTaskFragment.start(Task.CANCELAR_TRANSACCION_BANCARD, map);
        Log.d(ComprarCreditoBancardActivity.class.getCanonicalName(), "start -> " + Task.CANCELAR_TRANSACCION_BANCARD);
    }

    /**
     * Takes a View so it can serve as a click handler. It repeats the fragment's last task and
     * does nothing when no task has been recorded.
     */
    public void reintentar(View view) {
        if(mTaskFragment.getmTask() != null) {
            realizarOperacion(mTaskFragment.getmTask());
        }
    }

    /**
     * Stores the response first, then either clears it or leaves it stored depending on the code;
     * codes not listed leave it stored and change nothing on screen.
     */
    private void recibirRespuesta(final ResponseHttp respuesta) {
        setResponse(respuesta);
        switch (respuesta.getErrorCode()) {
            // Codes -2, -1 and 7 drop the response and show the connection error panel, where
            // reintentar can repeat the task.
            case -2:
            case -1: {
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            }
            case 1: {
                setLayout(1);
                showLayout();
                Toast.makeText(getApplicationContext(), respuesta.getMessageError(), Toast.LENGTH_LONG).show();
                setResponse(null);
                break;
            }
            case 1049:
            case 1040:
            case 1039: {
                setLayout(1);
                showLayout();
                Toast.makeText(getApplicationContext(), respuesta.getMessageError(),Toast.LENGTH_LONG).show();
                setResponse(null);
                break;
            }
            // Unlike the codes above, 1042 and 1035 keep the response stored, so after a
            // recreation onResume runs it again and shows the toast again.
            case 1042:
            case 1035: {
                setLayout(1);
                showLayout();
                Toast.makeText(getApplicationContext(), respuesta.getMessageError(),Toast.LENGTH_LONG).show();
                break;
            }
            case 1046: {
                setLayout(1);
                showLayout();
                break;
            }
            // The cast to ResponseWS relies on the server result for this code carrying an Extra
            // with the last load's data.
            case 1043: {
                setLayout(1);
                showLayout();
                cargarEstado((ResponseWS) respuesta);
                break;
            }
            // The response's Extra is turned into ParametroBancard and saved in preferences before
            // the web payment screen opens and this activity finishes.
            case 1033: {
                setLayout(1);
                showLayout();
                Extra extra = ((ResponseWS)respuesta).getExtra();
                ParametroBancard bancard = new ParametroBancard(extra);
                preference.guardarBancard(bancard);
                completarPago();
                break;
            }
            // Triggers a fresh status query; consultarEstado returns early if the fragment still
            // reports a running task.
            case 1034: {
                consultarEstado();
                break;
            }
            case 7: {
                setResponse(null);
                setLayout(3);
                showLayout();
                break;
            }
            // Ends the session through SEMUtil, passing along the server's message.
            case 11: {
                SEMUtil.cerrarSesion(this, respuesta.getMessageError());
                break;
            }
        }
    }

    /**
     * Makes the status card visible and fills it from the response's Extra by comparing its state
     * string with EstadoBancard names. Cancelled, paid and refunded states prefill the amount
     * field and re-enable the form. Pending saves the transaction id and hides the form so only
     * cancel is offered; expired saves the id but keeps the form enabled. A state matching none
     * leaves the state text unchanged.
     */
    private void cargarEstado(ResponseWS response) {
        mCardView.setVisibility(View.VISIBLE);

        TextView estadoUltOp = findViewById(R.id.estadoUltOp);
        String estado = "";

        if(response.getExtra().getEstado().equals(EstadoBancard.CANCELLED.getNombre())) {
            estado = getString(R.string.estado_ult_pago, getString(R.string.estado_user_cancelled));
            estadoUltOp.setText(SEMUtil.fromHtml(estado));
            mMontoText.setText(SEMUtil.doubleToStringSinDecimales(SEMUtil.convertirMonto(response.getExtra().getMonto())));
            habilitarIniciarPago(true);
        } else if(response.getExtra().getEstado().equals(EstadoBancard.PAID.getNombre())) {
            estado = getString(R.string.estado_ult_pago, getString(R.string.estado_payed));
            estadoUltOp.setText(SEMUtil.fromHtml(estado));
            mMontoText.setText(SEMUtil.doubleToStringSinDecimales(SEMUtil.convertirMonto(response.getExtra().getMonto())));
            habilitarIniciarPago(true);
        } else if(response.getExtra().getEstado().equals(EstadoBancard.DEVUELTA.getNombre())) {
            estado = getString(R.string.estado_ult_pago, getString(R.string.estado_reintegrada));
            estadoUltOp.setText(SEMUtil.fromHtml(estado));
            mMontoText.setText(SEMUtil.doubleToStringSinDecimales(SEMUtil.convertirMonto(response.getExtra().getMonto())));
            habilitarIniciarPago(true);
        } else if(response.getExtra().getEstado().equals(EstadoBancard.PENDING.getNombre())){
            setTransactionId(response.getExtra().getTransactionId());
            estadoUltOp.setText(SEMUtil.fromHtml(getString(R.string.estado_ult_pago, getString(R.string.estado_pending))));
            habilitarIniciarPago(false);
        } else if(response.getExtra().getEstado().equals(EstadoBancard.EXPIRED.getNombre())) {
            setTransactionId(response.getExtra().getTransactionId());
            estadoUltOp.setText(SEMUtil.fromHtml(getString(R.string.estado_ult_pago, getString(R.string.estado_expired))));
            habilitarIniciarPago(true);
        }

        // The date row is shown only when a date is present; otherwise it keeps whatever
        // visibility the layout gives it.
        if(response.getExtra().getFecha() != null) {
            TextView fechaUltOp = findViewById(R.id.fechaUltOp);
            fechaUltOp.setVisibility(View.VISIBLE);
            fechaUltOp.setText(SEMUtil.fromHtml(getString(R.string.fecha_pago, response.getExtra().getFecha())));
        }

        // The last amount is always shown, converted by SEMUtil.convertirMonto and formatted with
        // a "$" prefix.
        TextView montoUltOp = findViewById(R.id.montoUltOp);
        montoUltOp.setText(SEMUtil.fromHtml(getString(R.string.monto_ult_pago, SEMUtil.doubleToString(SEMUtil.convertirMonto(response.getExtra().getMonto()), "$"))));
    }

    /**
     * true shows the entry form and hides the cancel button, false hides the form and shows
     * cancel; the pay button is hidden either way.
     */
    private void habilitarIniciarPago(Boolean habilitar) {
        if(habilitar) {
            this.mFormTransaccion.setVisibility(View.VISIBLE);
            this.mPagarButton.setVisibility(View.GONE);
            this.mCancelarButton.setVisibility(View.GONE);
        } else {
            this.mFormTransaccion.setVisibility(View.GONE);
            this.mPagarButton.setVisibility(View.GONE);
            this.mCancelarButton.setVisibility(View.VISIBLE);
        }

    }

    private void setUpComboTiposDocumento() {
        mComboTiposDocumento.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mostrarOcultarCamposDocumentos(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Position 0 hides both document groups, 1 and 2 show the RUC fields, and 3 shows the cedula
     * fields. After any selection every document field is emptied and its error cleared, so values
     * from a previous type are never sent with a new one.
     */
    private void mostrarOcultarCamposDocumentos(int position) {
        switch (position) {
            case 0: {
                mCedulaContainer.setVisibility(View.GONE);
                mRucContainer.setVisibility(View.GONE);
                break;
            }
            case 1:
            case 2: {
                mCedulaContainer.setVisibility(View.GONE);
                mRucContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                mCedulaContainer.setVisibility(View.VISIBLE);
                mRucContainer.setVisibility(View.GONE);
                break;
            }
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
     * All three panels are hidden first, so at most one is visible; a layout value outside 0, 1
     * and 3 leaves the screen blank.
     */
    private void showLayout() {
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);

        switch (getLayout()) {
            case 0: {
                mProgressView.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                mFormView.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                mErrorConexionView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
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

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public ResponseHttp getResponse() {
        return response;
    }

    /**
     * Part of TaskCallbacks, so the task side can also place a response here that onResume then
     * replays.
     */
    @Override
    public void setResponse(ResponseHttp response) {
        this.response = response;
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
}
