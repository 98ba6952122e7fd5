/*
 * Shows the static help layout and makes its appbar toolbar the action bar; the screen keeps no
 * state and starts no tasks.
 */
package ar.edu.ixterio.semmobile.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ar.edu.ixterio.semmobile.R;

/**
 * Help on paying through the app.
 */
public class AyudaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);
        setSupportActionBar(findViewById(R.id.appbar));
    }
}
