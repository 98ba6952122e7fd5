/*
 * Runs the Bancard subscription purchase screen for a vehicle plate. Each time the fragment
 * resumes, it asks the server for the plate's last Bancard subscription. The confirm and cancel
 * buttons also send requests through startTask, which runs one SEMAsyncTask at a time and hands
 * its result to recibirRespuesta. That method switches on the response error code to choose what
 * happens: pick the visible layout, show a pending subscription, store Bancard parameters and open
 * the activity's Bancard web view, show a message, or close the session. The municipality, user
 * and pending purchase come from the fragment arguments and are kept by the retained instance.
 */
package ar.edu.ixterio.semmobile.fragment.abonos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.comprarabono.ConfirmarCompraAbonoActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.FragmentTask;
import ar.edu.ixterio.semmobile.fragment.SEMAsyncTask;
import ar.edu.ixterio.semmobile.model.Extra;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.PagoAbono;
import ar.edu.ixterio.semmobile.model.ParametroBancard;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.model.abono.EstadoAbonoBancard;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

public class CompraAbonoBancardFragment extends Fragment implements FragmentTask {

    /**
     * The task currently running, if any; a new one is created for each accepted request.
     */
    private SEMAsyncTask mAsyncTask;
    /**
     * Guards startTask so that only one request runs at a time. It is set in startTask and cleared
     * only through setRunning.
     */
    private boolean mRunning;
    private View mFormView;
    private View mProgressView;
    private View mErrorConexionView;
    /**
     * The last response handled by recibirRespuesta. It is set back to null for the codes that
     * show the error layout or fall back to the form.
     */
    private ResponseHttp response;
    private Dialog dialog;

    private Usuario usuario;
    private Municipio municipio;
    private PagoAbono pagoAbono;
    private SharedPreference preference;
    private Extra extra;

    private Spinner mMetodoPagoSpinner;
    private LinearLayout mContainerNuevoPago;
    private LinearLayout mContainerPagoExistente;
    private TextView mEstadoView;
    private TextView mMontoView;
    private TextView mInicioAbonoView;
    private TextView mFinAbonoView;
    private TextView mZonaAbonoView;
    private EditText mEmailView;
    private AppCompatButton mButton;
    private AppCompatButton mButtonCancelar;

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

    private void cancelarCompra() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlSem", municipio.getUrlSem());
        params.put("matricula", pagoAbono.getMatricula());
        // extra is set only by checkSubscriptionState, so a 1045 response must have been handled
        // before a cancel. Until then extra is null and this line throws.
        params.put("transactionId", extra.getTransactionId());

        Task opcion = Task.SUBSCRIPTION_CANCEL_BANCARD_TASK;
        startTask(opcion, params);
        Log.d(mainActivity().getClass().getCanonicalName(), "start -> " + opcion);
    }

    /**
     * Asks for the latest Bancard subscription of the plate. It is called from onResume, so it
     * repeats each time the screen returns to the foreground.
     */
    private void checkLastSubscriptionBancard() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlSem", municipio.getUrlSem());
        params.put("matricula", pagoAbono.getMatricula());

        Task opcion = Task.SUBSCRIPTION_CHECK_LAST_BANCARD_TASK;
        startTask(opcion, params);
        Log.d(getClass().getCanonicalName(), "start -> " + opcion);
    }

    /**
     * Chooses between the new-payment form and the pending-payment panel. The state text is
     * compared case-insensitively with PENDIENTE's toString value, so "pendiente" and "PENDIENTE"
     * both count; any other state shows the new-payment form.
     */
    private void checkSubscriptionState(ResponseWS responseWS) {
        extra = responseWS.getExtra();

        Boolean pendiente = extra.getEstado().equalsIgnoreCase(EstadoAbonoBancard.PENDIENTE.toString());

        mContainerNuevoPago.setVisibility(pendiente ? View.GONE : View.VISIBLE);
        mContainerPagoExistente.setVisibility(pendiente ? View.VISIBLE : View.GONE);

        // The detail fields are filled only for a pending subscription; otherwise they keep
        // whatever text they held before.
        if (pendiente) {
            mEstadoView.setText(String.format("Estado: %s", extra.getEstado()));
            mMontoView.setText(String.format("Monto: Gs. %s", extra.getMonto()));
            mInicioAbonoView.setText(String.format("Inicio Abono: %s hs", extra.getInicioAbono()));
            mFinAbonoView.setText(String.format("Fin Abono: %s hs", extra.getFinAbono()));
            mZonaAbonoView.setText(String.format("Zona: %s", extra.getZonaAbono()));
        }
    }

    /**
     * Builds the start-payment request. A null or empty document or name is sent as an empty
     * string, while tipoDocumento is passed exactly as given.
     */
    private void iniciarPago(Task opcion, String matricula, String idAbono, String inicio, String email,
                             String documento, String nombre, String tipoDocumento) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlSem", municipio.getUrlSem());
        params.put("usuario", usuario);
        params.put("matricula", matricula);
        params.put("abono", idAbono);
        params.put("inicio", inicio);
        params.put("email", email);
        params.put("ruc", TextUtils.isEmpty(documento) ? "" : documento);
        params.put("taxPayerType", tipoDocumento);
        params.put("corporateName", TextUtils.isEmpty(nombre) ? "" : nombre);

        startTask(opcion, params);
        Log.d(CompraAbonoBancardFragment.class.getCanonicalName(), "start -> " + opcion);
    }

    /**
     * The host activity must be a ConfirmarCompraAbonoActivity, or this cast throws
     * ClassCastException. Before the fragment is attached, getActivity() returns null.
     */
    private ConfirmarCompraAbonoActivity mainActivity() {
        return ((ConfirmarCompraAbonoActivity) getActivity());
    }

    /**
     * Asks for confirmation before starting the payment. Only the accept button sends the request,
     * and it reads the plate, plan id and start date from pagoAbono at click time.
     */
    private void mostrarIniciarPagoDialog(String email, String documento, String nombre, String tipoDocumento) {
        Resources res = getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity());
        builder.setTitle(res.getString(R.string.confirmacion));

        String mensaje = String.format(
                "Usted va a iniciar la compra del plan %s para la chapa %s con fecha de inicio %s",
                pagoAbono.getAbono().toString(),
                pagoAbono.getMatricula(),
                pagoAbono.getInicio());

        // A name adds both the name and the document; a document alone is added in parentheses.
        // For example, an empty name with document "1234567" appends ". (1234567)". With neither,
        // the message ends at the start date.
        if (!TextUtils.isEmpty(nombre)) {
            mensaje += String.format(". %s (%s)", nombre, documento);
        } else if (!TextUtils.isEmpty(documento)) {
            mensaje += String.format(". (%s)", documento);
        }

        builder.setMessage(mensaje);
        builder.setCancelable(false);
        builder.setPositiveButton(res.getString(R.string.aceptar), (dialog, which) -> {
            String matricula = pagoAbono.getMatricula();
            String idAbono = pagoAbono.getAbono().getId().toString();
            String inicio = pagoAbono.getInicio();

            iniciarPago(Task.SUBSCRIPTION_START_BANCARD_TASK, matricula, idAbono,
                    inicio, email, documento, nombre, tipoDocumento);
        });
        builder.setNegativeButton(res.getString(R.string.cancelar), (dialog, which) -> dialog.dismiss());

        // The dialog itself is also made non-cancelable, so back presses and outside taps cannot
        // dismiss it; only its two buttons close it.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Maps the document-type spinner position to the visible fields: 0 hides both groups, 1 and 2
     * show the RUC fields, and 3 shows the cédula fields. Any other position leaves visibility
     * unchanged.
     */
    private void mostrarOcultarCamposDocumentos(int position) {
        switch (position) {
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

        // Each selection change empties all four inputs and clears their errors, so values typed
        // for one document type never carry over to another.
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
     * Handles each task result by error code. -2, -1 and 7 show the connection error layout; 11
     * closes the session with the server message; 1045 shows the subscription state in the form;
     * 1048 only shows the form. 1033 stores the Bancard parameters and opens the web view; 1034
     * shows a cancelable message; any other code shows the form plus a message.
     */
    private void recibirRespuesta(final ResponseHttp response) {
        this.response = response;
        switch (response.getErrorCode()) {
            case -2:
            case -1:
            case 7:
                this.response = null;
                showLayout(3);
                break;
            case 11:
                SEMUtil.cerrarSesion(mainActivity(), response.getMessageError());
                break;
            case 1045:
                // This cast assumes a response with code 1045 is a ResponseWS, because its extra
                // is needed.
                checkSubscriptionState((ResponseWS) response);
                showLayout(1);
                break;
            case 1048:
                this.response = null;
                showLayout(1);
                break;
            case 1033:
                // This local extra shadows the field, so the stored subscription state is left
                // unchanged.
                Extra extra = ((ResponseWS) response).getExtra();
                ParametroBancard parametroBancard = new ParametroBancard(extra);
                // The parameters are saved to preferences rather than passed to
                // openWebViewBancard.
                preference.guardarBancard(parametroBancard);
                mainActivity().openWebViewBancard();
                break;
            case 1034:
                // The 1033, 11 and 1034 branches do not change the layout, so the progress view
                // set by onPreExecute stays visible.
                showDialog(getString(R.string.informacion), response.getMessageError(), true, false);
                break;
            default:
                this.response = null;
                showLayout(1);
                showDialog(getString(R.string.informacion), response.getMessageError(), false, true);
                break;
        }
    }

    private void setUpComboTiposDocumento() {
        mComboTiposDocumento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mostrarOcultarCamposDocumentos(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void showDialog(String title, String mensaje, Boolean esCancelable, Boolean esDescartable) {
        dialog = DialogUtils.crearDialogo(title, mensaje, mainActivity(), esCancelable, esDescartable);
        dialog.show();
    }

    // 0: progress bar, 1: form, 3: connection error
    private void showLayout(int layout) {
        // All three views are hidden before the chosen one is shown, so at most one stays visible.
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);

        View showView;
        switch (layout) {
            case 1:
                showView = mFormView;
                break;
            case 0:
                showView = mProgressView;
                break;
            case 3:
                showView = mErrorConexionView;
                break;
            // An unlisted value such as 2 returns here with all three views hidden.
            default:
                return;
        }

        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the request only when no task is running; while one runs, further calls are dropped
     * without notice.
     */
    private void startTask(Task opcion, HashMap<String, Object> params) {
        if (!mRunning) {
            mRunning = true;
            mAsyncTask = new SEMAsyncTask(this, mainActivity());
            // The callbacks move the screen to the progress view on start and back to the form on
            // cancel; on completion they pass the result to recibirRespuesta.
            mAsyncTask.setCallbacks(new TaskCallbacks() {
                @Override
                public void onPreExecute() {
                    showLayout(0);
                }

                @Override
                public void onProgressUpdate(int percent) {
                }

                @Override
                public void onCancelled() {
                    showLayout(1);
                }

                @Override
                public void onPostExecute(ResponseHttp response) {
                    recibirRespuesta(response);
                }

                @Override
                public void realizarOperacion(Task opcion) {
                }

                @Override
                public void setResponse(ResponseHttp response) {
                }
            });
            mAsyncTask.executeTask(opcion, params);
        }
    }

    /**
     * Validates in order: the email must be non-empty, then the fields of the selected document
     * type must hold non-blank text. Each failure shows a message and stops; success opens the
     * confirmation dialog. The email is checked only for emptiness, not for format.
     */
    public void confirmarCompra() {
        String email = mEmailView.getText().toString();
        String ruc = mRucNumeroText.getText().toString();
        String dv = mRucDvText.getText().toString();
        String cedulaNumero = mCedulaNumeroText.getText().toString();
        String cedulaNombre = mCedulaNombreApellidoText.getText().toString();
        Integer tipoDocumentoPosition = mComboTiposDocumento.getSelectedItemPosition();
        String documento;

        if (TextUtils.isEmpty(email)) {
            showDialog(getString(R.string.informacion), getString(R.string.ingresar_mail_valido), false, true);
            return;
        }

        switch (tipoDocumentoPosition) {
            case 1:
            case 2:
                // The RUC number and check digit must both be non-blank. They are joined with a
                // dash, so "80012345" and "7" give "80012345-7".
                if (TextUtils.isEmpty(ruc) || TextUtils.isEmpty(ruc.trim()) || TextUtils.isEmpty(dv) || TextUtils.isEmpty(dv.trim())) {
                    showDialog(getString(R.string.informacion), getString(R.string.ingresar_ruc_valido), false, true);
                    return;
                }

                documento = String.format("%s-%s", ruc, dv);
                break;
            case 3:
                if (TextUtils.isEmpty(cedulaNumero) || TextUtils.isEmpty(cedulaNumero.trim()) || TextUtils.isEmpty(cedulaNombre) || TextUtils.isEmpty(cedulaNombre.trim())) {
                    showDialog(getString(R.string.informacion), getString(R.string.ingresar_cedula_valido), false, true);
                    return;
                }

                // For a cédula only the number becomes the document; the name is passed
                // separately.
                documento = cedulaNumero;
                break;
            default:
                // Position 0 sends no document; iniciarPago then turns the null into an empty
                // string.
                documento = null;
                break;
        }

        // The taxpayer type name comes from the spinner through SEMUtil and is sent for every
        // position, including 0.
        String tipoDocumento = SEMUtil.getTipoContribuyente(mComboTiposDocumento).getNombre();

        // The cédula name field is passed as the name for every document type. For RUC types it is
        // normally empty, because changing the type clears it.
        mostrarIniciarPagoDialog(email, documento, cedulaNombre, tipoDocumento);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so onCreate runs once and the
        // arguments, fields and running task are kept.
        setRetainInstance(true);

        // The arguments must contain "municipio", "usuario" and "pagoAbono". They are read once
        // here and used by every request.
        preference = new SharedPreference(mainActivity());
        municipio = (Municipio) getArguments().getSerializable("municipio");
        usuario = (Usuario) getArguments().getSerializable("usuario");
        pagoAbono = (PagoAbono) getArguments().getSerializable("pagoAbono");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(
                R.layout.fragment_compra_abono_bancard, container, false);

        mFormView = fragmentLayout.findViewById(R.id.form);
        mProgressView = fragmentLayout.findViewById(R.id.progress_bar);
        mErrorConexionView = fragmentLayout.findViewById(R.id.error_conexion_layout);
        mContainerNuevoPago = fragmentLayout.findViewById(R.id.container_nuevo_pago);
        mContainerPagoExistente = fragmentLayout.findViewById(R.id.container_pago_existente);
        mEstadoView = fragmentLayout.findViewById(R.id.estado_view);
        mMontoView = fragmentLayout.findViewById(R.id.monto_view);
        mInicioAbonoView = fragmentLayout.findViewById(R.id.inicio_abono_view);
        mFinAbonoView = fragmentLayout.findViewById(R.id.fin_abono_view);
        mZonaAbonoView = fragmentLayout.findViewById(R.id.zona_view);
        mEmailView = fragmentLayout.findViewById(R.id.email_edit_text);
        mMetodoPagoSpinner = fragmentLayout.findViewById(R.id.cmb_metodo_pago);
        mButton = fragmentLayout.findViewById(R.id.boton_confirmar);

        mButton.setOnClickListener((view) -> confirmarCompra());

        mButtonCancelar = fragmentLayout.findViewById(R.id.boton_cancelar);

        mButtonCancelar.setOnClickListener((view) -> cancelarCompra());

        mComboTiposDocumento = fragmentLayout.findViewById(R.id.listTiposDocumento);
        mCedulaContainer = fragmentLayout.findViewById(R.id.layout_cedula);
        mRucContainer = fragmentLayout.findViewById(R.id.layout_ruc);
        mCedulaNombreApellidoText = fragmentLayout.findViewById(R.id.cedula_nombre_apellido_edit_text);
        mCedulaNombreApellidoInputLayout = fragmentLayout.findViewById(R.id.cedula_nombre_apellido_input_layout);
        mCedulaNumeroText = fragmentLayout.findViewById(R.id.cedula_numero_edit_text);
        mCedulaNumeroInputLayout = fragmentLayout.findViewById(R.id.cedula_numero_input_layout);
        mRucDvText = fragmentLayout.findViewById(R.id.ruc_dv_edit_text);
        mRucDvLayout = fragmentLayout.findViewById(R.id.ruc_dv_input_layout);
        mRucNumeroText = fragmentLayout.findViewById(R.id.ruc_numero_edit_text);
        mRucNumeroLayout = fragmentLayout.findViewById(R.id.ruc_numero_input_layout);

        // The listener is attached only after all document views are found, because it touches
        // every one of them.
        setUpComboTiposDocumento();

        return fragmentLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from the Bancard web view or
        // another screen refreshes the subscription state. The call is dropped if a task is still
        // running.
        checkLastSubscriptionBancard();
    }

    @Override
    public void setRunning(Boolean running) {
        // The only place mRunning can be cleared; until it is set to false, startTask ignores new
        // requests.
        mRunning = running;
    }

}
