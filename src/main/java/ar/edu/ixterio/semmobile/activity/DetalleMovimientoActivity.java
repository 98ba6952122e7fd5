/*
 * Shows the detail of one account movement, which arrives as JSON in the launching intent.
 * onCreate reads the municipality from shared preferences, binds the views and a vertical list,
 * and parses the transaction. It then copies each field that is present into its view. The nested
 * adapter lists the transaction's operations, one row per operation showing its date-time and
 * type. fillUpView depends on the municipality's currency symbol and on the parsed transaction, so
 * it must run after the other setup steps.
 */
package ar.edu.ixterio.semmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.Operacion;
import ar.edu.ixterio.semmobile.model.Transaccion;
import ar.edu.ixterio.semmobile.util.JsonUtils;
import ar.edu.ixterio.semmobile.util.SEMUtil;

import java.util.ArrayList;
import java.util.List;

public class DetalleMovimientoActivity extends AppCompatActivity {


    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mOperaciones;
    private Municipio municipio;

    private RelativeLayout layoutZona;
    private OperacionesAdapter operacionesAdapter;
    private Transaccion transaccion;
    private TextView mMonto;
    private TextView mNumeroControl;
    private TextView mOperacion;
    private TextView mPatente;
    private TextView mSaldoPrevio;
    private TextView mZona;


    /**
     * Each field is written only when the transaction carries it, so an absent value leaves the
     * layout's own text in place.
     */
    private void fillUpView() {

        if (transaccion.getCodigo() != null)
            mNumeroControl.setText(SEMUtil.fromHtml(getString(R.string.em_nro_control_inicio_tx, transaccion.getCodigo())));
        if (transaccion.getMonto() != null) {
            String simboloMoneda = municipio.getSimboloMoneda();
            // A null currency symbol is replaced by an empty string before the amount is
            // formatted.
            mMonto.setText(SEMUtil.doubleToString(transaccion.getMonto(), simboloMoneda == null ? "" : simboloMoneda));
            // A negative amount, such as -150.0, is shown in the red button color; zero and
            // positive amounts keep the default color.
            if (transaccion.getMonto() < 0) mMonto.setTextColor(ContextCompat.getColor(this,
                    R.color.colorButtonRed));
        }

        if (transaccion.getDescripcion() != null)
            mOperacion.setText(transaccion.getDescripcion());
        if (transaccion.getSaldoPrevio() != null) {
            mSaldoPrevio.setText(SEMUtil.doubleToString(transaccion.getSaldoPrevio(), municipio.getSimboloMoneda() == null ? "" : municipio.getSimboloMoneda()));
            if (transaccion.getSaldoPrevio() < 0)
                mSaldoPrevio.setTextColor(ContextCompat.getColor(this,
                        R.color.colorButtonRed));
        }
        // The zone row is made visible only for a non-null, non-empty zone; otherwise its
        // visibility stays as the layout sets it.
        if (transaccion.getZona() != null && !transaccion.getZona().isEmpty()) {

            layoutZona.setVisibility(View.VISIBLE);
            mZona.setText(transaccion.getZona());
        }
        if (transaccion.getMatricula() != null)
            mPatente.setText(transaccion.getMatricula());

        // A missing or empty operations list skips the adapter, which keeps its initial empty list
        // and shows no rows.
        if (transaccion.getOperaciones() != null && !transaccion.getOperaciones().isEmpty()) {


            operacionesAdapter.addAll(transaccion.getOperaciones());


        }

    }


    /**
     * Binds the views and attaches an empty adapter to the operations list before any data exists;
     * fillUpView later fills that same adapter instance.
     */
    private void setUpControls() {
        mNumeroControl = findViewById(R.id.tv_numero_control);
        mMonto = findViewById(R.id.tv_monto);
        mOperacion = findViewById(R.id.tv_operacion);
        mPatente = findViewById(R.id.tv_patente);
        mSaldoPrevio = findViewById(R.id.tv_saldo_previo);
        mOperaciones = findViewById(R.id.rv_operaciones);
        layoutZona = findViewById(R.id.layout_zona);
        mZona = findViewById(R.id.tv_zona);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        operacionesAdapter = new OperacionesAdapter();
        mOperaciones.setAdapter(operacionesAdapter);
        mOperaciones.setLayoutManager(mLinearLayoutManager);

    }

    private void setUpTransaccion() {


        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("transaccion");
        // Gson maps the JSON extra stored under "transaccion" onto a Transaccion; fields absent
        // from the JSON stay null, which is why fillUpView checks each one.
        transaccion = JsonUtils.gson().fromJson(stringExtra, Transaccion.class);
        Log.d("TX",stringExtra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_movimiento);
        // Read before fillUpView because both amounts need its currency symbol.
        municipio = new SharedPreference(this).getMunicipio();


        setSupportActionBar(findViewById(R.id.appbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: the views and adapter must exist and the transaction must be parsed
        // before fillUpView writes into them.
        setUpControls();
        setUpTransaccion();
        fillUpView();

    }


    /**
     * Backs the operations list with its own list, which only addAll replaces.
     */
    private static class OperacionesAdapter extends RecyclerView.Adapter<OperacionesAdapter.ViewHolder> {

        private final List<Operacion> operaciones;

        public OperacionesAdapter() {
            this.operaciones = new ArrayList<>();
        }

        /**
         * Replaces rather than appends: the list is cleared first, so a second call with three
         * operations leaves exactly those three, and notifyDataSetChanged redraws every row.
         */
        private void addAll(List<Operacion> operaciones) {
            this.operaciones.clear();
            this.operaciones.addAll(operaciones);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return operaciones.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Operacion operacion = operaciones.get(position);

            holder.tvFechaHora.setText(operacion.getFechaHora());
            holder.tvOperacion.setText(operacion.getTipoOperacion());


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that the RecyclerView itself adds the row to the
            // list.
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.operacion_transaccion_row, parent, false);
            return new ViewHolder(itemView);
        }

        /**
         * Holds the two text views of one row so that binding does not look them up again.
         */
        private static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvFechaHora;
            private final TextView tvOperacion;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvFechaHora = itemView.findViewById(R.id.tv_fecha_hora);
                tvOperacion = itemView.findViewById(R.id.tv_tipo_operacion);

            }
        }
    }


}
