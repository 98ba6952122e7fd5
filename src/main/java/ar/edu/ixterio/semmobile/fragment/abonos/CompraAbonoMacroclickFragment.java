/*
 * Drives one screen for a subscription payment: on each resume it asks the server for the latest
 * payment state of the matricula in pagoAbono, then lets the user start a new payment (after
 * entering an email and confirming) or cancel a pending one. Every request goes through startTask,
 * which runs one SEMAsyncTask at a time guarded by mRunning, and the task callbacks route the
 * result to recibirRespuesta. That method dispatches on the response error code to pick the
 * visible layout, fill the form, open the payment web view, close the session or show a message.
 * The municipio, usuario and pagoAbono arguments are read once in onCreate and reused by every
 * request, and cancelling depends on the extra stored by an earlier state check.
 */
package ar.edu.ixterio.semmobile.fragment.abonos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import ar.edu.ixterio.semmobile.model.ParametroMacroClick;
import ar.edu.ixterio.semmobile.model.ResponseHttp;
import ar.edu.ixterio.semmobile.model.ResponseWS;
import ar.edu.ixterio.semmobile.model.Usuario;
import ar.edu.ixterio.semmobile.tasks.Task;
import ar.edu.ixterio.semmobile.tasks.TaskCallbacks;
import ar.edu.ixterio.semmobile.util.DialogUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashMap;

public class CompraAbonoMacroclickFragment extends Fragment implements FragmentTask {

    /**
     * Set true by startTask and cleared only through setRunning, so while it is true any further
     * startTask call is dropped without feedback.
     */
    private boolean mRunning;
    private Municipio municipio;
    private Usuario usuario;
    private PagoAbono pagoAbono;
    private SEMAsyncTask mAsyncTask;
    /**
     * Last response received; recibirRespuesta sets it to null again for connection errors and
     * unhandled codes.
     */
    private ResponseHttp response;
    private SharedPreference preference;
    private View mProgressView;
    private View mFormView;
    private View mErrorConexionView;
    Dialog dialog;
    private LinearLayout mContainerNuevoPago;
    private LinearLayout mContainerPagoExistente;
    private TextView mEstadoView;
    private TextView mMontoView;
    private TextView mInicioAbonoView;
    private TextView mFinAbonoView;
    private TextView mZonaAbonoView;
    private EditText mEmailView;
    private AppCompatButton mButtonComprar;
    private AppCompatButton mButtonCancelar;
    /**
     * Filled by checkSubscriptionState on a 1011 response; cancelarCompra reads its transaction
     * id, so a cancel needs a prior state check to have succeeded.
     */
    private Extra extra;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mRunning, mAsyncTask and the stored extra across
        // configuration changes instead of rebuilding them.
        setRetainInstance(true);

        preference = new SharedPreference(mainActivity());
        // The arguments bundle must carry "municipio", "usuario" and "pagoAbono" with these types,
        // or the unchecked casts throw.
        municipio = (Municipio) getArguments().getSerializable("municipio");
        usuario = (Usuario) getArguments().getSerializable("usuario");
        pagoAbono = (PagoAbono) getArguments().getSerializable("pagoAbono");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compra_abono_macroclick, container, false);

        mFormView = rootView.findViewById(R.id.form);
        mProgressView = rootView.findViewById(R.id.progress_bar);
        mErrorConexionView = rootView.findViewById(R.id.error_conexion_layout);

        mContainerNuevoPago = rootView.findViewById(R.id.container_nuevo_pago);
        mContainerPagoExistente = rootView.findViewById(R.id.container_pago_existente);
        mEstadoView = rootView.findViewById(R.id.estado_view);
        mMontoView = rootView.findViewById(R.id.monto_view);
        mInicioAbonoView = rootView.findViewById(R.id.inicio_abono_view);
        mFinAbonoView = rootView.findViewById(R.id.fin_abono_view);
        mZonaAbonoView = rootView.findViewById(R.id.zona_view);
        mEmailView = rootView.findViewById(R.id.email_edit_text);

        mButtonComprar = rootView.findViewById(R.id.boton_confirmar);
        mButtonComprar.setOnClickListener(view -> confirmarCompra());

        mButtonCancelar = rootView.findViewById(R.id.boton_cancelar);
        // Cancel does not close the screen; it sends a cancel request for the pending payment.
        mButtonCancelar.setOnClickListener(view -> cancelarCompra());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the check on every resume refreshes the state whenever the user comes back to
        // this screen.
        checkLastSubscription();
    }

    private void checkLastSubscription() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("usuario", usuario);
        params.put("urlSem", municipio.getUrlSem());
        params.put("matricula", pagoAbono.getMatricula());

        Task task = Task.SUBSCRIPTION_CHECK_LAST_MACROCLICK_TASK;
        startTask(task, params);
        Log.d(mainActivity().getClass().getCanonicalName(), "start -> " + task);
    }

    private void iniciarPago(String matricula, String abono, String inicio, String email) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("urlSem", municipio.getUrlSem());
        params.put("usuario", usuario);
        params.put("matricula", matricula);
        params.put("abono", abono);
        params.put("inicio", inicio);
        params.put("email", email);

        Task task = Task.SUBSCRIPTION_START_MACROCLICK_TASK;
        startTask(task, params);
        Log.d(mainActivity().getClass().getCanonicalName(), "start -> " + task);
    }

    /**
     * Only an empty field is rejected; any other text is sent as the email without format checks.
     */
    private void confirmarCompra() {
        String email = mEmailView.getText().toString();

        if (TextUtils.isEmpty(email)) {
            showDialog(getString(R.string.informacion), getString(R.string.ingresar_mail_valido), Boolean.TRUE);
            return;
        }

        mostrarIniciarPagoDialog(email);
    }

    private void cancelarCompra() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("usuario", usuario);
        params.put("urlSem", municipio.getUrlSem());
        params.put("matricula", pagoAbono.getMatricula());
        params.put("transactionId", extra.getTransactionId());

        Task task = Task.SUBSCRIPTION_CANCEL_MACROCLICK_TASK;
        startTask(task, params);
        Log.d(mainActivity().getClass().getCanonicalName(), "start -> " + task);
    }

    /**
     * The message and the request both take matricula, abono and inicio from pagoAbono; only the
     * email comes from the form, and the abono id is sent as a string.
     */
    private void mostrarIniciarPagoDialog(String email) {
        Resources res = getResources();
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(mainActivity());
        alertDialogBuilder
                .setTitle(res.getString(R.string.confirmacion))
                .setMessage(String.format("Usted va a iniciar la compra del abono %s para la matrícula %s con fecha de inicio %s", pagoAbono.getAbono().toString(), pagoAbono.getMatricula(), pagoAbono.getInicio()))
                .setCancelable(false)
                .setPositiveButton(res.getString(R.string.aceptar), (dialog, id) -> iniciarPago(pagoAbono.getMatricula(), pagoAbono.getAbono().getId().toString(), pagoAbono.getInicio(), email))
                .setNegativeButton(res.getString(R.string.cancelar), (dialog, id) -> dialog.dismiss());
        // The dialog cannot be dismissed by tapping outside, so the user must pick accept or
        // cancel.
        alertDialogBuilder.show();
    }

    /**
     * Hides all layouts and shows the one for the given code:
     * 0 progress, 1 form, 3 connection error.
     */
    private void showLayout(final int layoutCode) {
        // Hiding all three first means at most one stays visible; codes other than 0, 1 and 3
        // leave all three hidden.
        mProgressView.setVisibility(View.GONE);
        mFormView.setVisibility(View.GONE);
        mErrorConexionView.setVisibility(View.GONE);

        switch (layoutCode) {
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

    /**
     * This is the callback that will be called from the connection.
     *
     * @param response result
     */
    private void recibirRespuesta(ResponseHttp response) {
        this.response = response;

        // Each code selects one outcome; for example 1011 fills the form from the state check and
        // shows it, while 954 leaves the progress view up and opens the web view.
        switch (response.getErrorCode()) {
            // These three codes count as connection failures: the response is discarded and the
            // connection error layout is shown.
            case -2:
            case -1:
            case 7:
                this.response = null;
                showLayout(3);
                break;
            // Shows the server message as a toast and asks the activity to search subscriptions
            // again; the layout is left as it is.
            case 955:
                showMessage(response.getMessageError());
                mainActivity().buscarAbonos();
                break;
            // Closes the session through SEMUtil, passing the server message.
            case 11:
                SEMUtil.cerrarSesion(mainActivity(), response.getMessageError());
                break;
            // State check result; the response is cast to ResponseWS to reach its extra before the
            // form is shown.
            case 1011:
                checkSubscriptionState((ResponseWS) response);
                showLayout(1);
                break;
            // Start payment result: the parameters built from extra are saved to preferences
            // before the activity opens the URL from extra. This local extra does not replace the
            // field, so a later cancel still uses the earlier check's transaction id.
            case 954:
                Extra extra = ((ResponseWS) response).getExtra();
                ParametroMacroClick parametro = new ParametroMacroClick(extra);
                preference.guardarMacroClick(parametro);
                mainActivity().openWebViewMacroclick(extra.getUrl());
                break;
            // Unlike the default branch, the response is kept and the form is shown before the
            // dialog.
            case 1012:
                showDialog(getString(R.string.informacion), response.getMessageError(), Boolean.TRUE);
                showLayout(1);
                break;
            default:
                this.response = null;
                showLayout(1);
                showDialog(getString(R.string.informacion), response.getMessageError(), Boolean.TRUE);
                break;
        }
    }

    private void checkSubscriptionState(ResponseWS response) {
        extra = response.getExtra();

        // A payment counts as existing only when estado is non-null and equals the pending-state
        // string resource, ignoring case; a null estado shows the new payment container.
        boolean pagoExistente = extra.getEstado() != null && extra.getEstado().equalsIgnoreCase(getString(R.string.macroclick_estado_pendiente));

        // The two containers get opposite visibility, so exactly one of them is shown.
        mContainerNuevoPago.setVisibility(pagoExistente ? View.GONE : View.VISIBLE);
        mContainerPagoExistente.setVisibility(pagoExistente ? View.VISIBLE : View.GONE);

        if (pagoExistente) {
            mEstadoView.setText(String.format("Estado: %s", extra.getEstado()));
            // The price goes through SEMUtil.convertirMontoMacroClick before being shown with the
            // currency prefix.
            mMontoView.setText(String.format("Monto: $ %s", SEMUtil.convertirMontoMacroClick(extra.getProductPrice())));
            mInicioAbonoView.setText(String.format("Inicio Abono: %s hs", extra.getInicioAbono()));
            mFinAbonoView.setText(String.format("Fin Abono: %s hs", extra.getFinAbono()));
            mZonaAbonoView.setText(String.format("Zona: %s", extra.getZonaAbono()));
        }

    }

    /**
     * Assumes the host is ConfirmarCompraAbonoActivity; the cast throws for any other activity and
     * returns null while detached.
     */
    private ConfirmarCompraAbonoActivity mainActivity() {
        return (ConfirmarCompraAbonoActivity) getActivity();
    }

    private void showDialog(String titulo, String mensaje, Boolean simple) {
        // The created dialog is also kept in the dialog field.
        dialog = DialogUtils.crearDialogo(titulo, mensaje, mainActivity(), Boolean.FALSE, simple);
        dialog.show();
    }

    private void showMessage(String message) {
        Toast.makeText(mainActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Wires the task callbacks: onPreExecute shows progress, onPostExecute hands the response to
     * recibirRespuesta and onCancelled returns to the form.
     */
    private void startTask(Task task, HashMap<String, Object> params) {
        if (!mRunning) {
            mRunning = true;
            // A new task object is built for every request, with this fragment passed as its
            // FragmentTask.
            mAsyncTask = new SEMAsyncTask(this, mainActivity());
            mAsyncTask.setCallbacks(new TaskCallbacks() {
                @Override
                public void onCancelled() {
                    showLayout(1);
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
                public void realizarOperacion(final Task task) {
                }

                @Override
                public void setResponse(final ResponseHttp response) {

                }
            });
            mAsyncTask.executeTask(task, params);
        }
    }

    @Override
    public void setRunning(Boolean running) {
        mRunning = running;
    }
}
