/*
 * Inflates the fine-search layout and sets its appbar as the action bar; the class keeps no state
 * and does no searching of its own.
 */
package ar.edu.ixterio.semmobile.activity.pagovoluntario;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ar.edu.ixterio.semmobile.R;

/**
 * The fine search, where a voluntary payment starts.
 */
public class BuscarInfraccionesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_infracciones);
        setSupportActionBar(findViewById(R.id.appbar));
    }
}
