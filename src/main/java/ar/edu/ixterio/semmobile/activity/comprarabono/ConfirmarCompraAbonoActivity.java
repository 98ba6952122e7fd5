/*
 * Builds the payment screen for one subscription. On first creation it reads the signed-in user
 * and municipio from SharedPreference and packs them with the intent's PagoAbono into fragment
 * arguments. It then adds either the Macroclick or the Bancard fragment under one tag. The public
 * methods open the gateway's web screen or close this one.
 */
package ar.edu.ixterio.semmobile.activity.comprarabono;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.mediosdepago.BancardWebActivity;
import ar.edu.ixterio.semmobile.activity.web.ContenedorWebActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.fragment.abonos.CompraAbonoBancardFragment;
import ar.edu.ixterio.semmobile.fragment.abonos.CompraAbonoMacroclickFragment;
import ar.edu.ixterio.semmobile.model.MetodoPago;

/**
 * Pays the subscription in extra "pagoAbono" through the gateway in extra "metodoPago".
 */
public class ConfirmarCompraAbonoActivity extends AppCompatActivity {

    /**
     * The tag by which onCreate finds an existing fragment, so a recreated activity never adds a
     * second one.
     */
    private static final String TAG_FRAGMENT = "compra_abono_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmar_compra_abono);
        setSupportActionBar(findViewById(R.id.appbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The retained fragment comes back by itself after a configuration change.
        if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT) == null) {
            SharedPreference preference = new SharedPreference(this);
            Bundle arguments = new Bundle();
            arguments.putSerializable("municipio", preference.getMunicipio());
            arguments.putSerializable("usuario", preference.getUsuario());
            arguments.putSerializable("pagoAbono", getIntent().getSerializableExtra("pagoAbono"));
            // Enum constants keep their identity through serialization, so == works here; a
            // missing extra or any other value, null included, picks the Bancard fragment.
            Fragment fragment = getIntent().getSerializableExtra("metodoPago") == MetodoPago.MACROCLICK
                    ? new CompraAbonoMacroclickFragment() : new CompraAbonoBancardFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, TAG_FRAGMENT).commit();
        }
    }

    /**
     * Opens the Bancard web screen with no extras; this activity stays under it in the back stack.
     */
    public void openWebViewBancard() {
        startActivity(new Intent(this, BancardWebActivity.class));
    }

    /**
     * The checkout address reaches the web container under the "url" extra.
     */
    public void openWebViewMacroclick(String url) {
        startActivity(new Intent(this, ContenedorWebActivity.class).putExtra("url", url));
    }

    /**
     * Back to the list where the subscription was chosen.
     */
    public void buscarAbonos() {
        finish();
    }

    /**
     * Up finishes the screen the same way back does, returning to whatever started it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }
}
