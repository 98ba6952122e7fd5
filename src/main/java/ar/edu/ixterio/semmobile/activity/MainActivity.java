/*
 * Inflates the main layout and sets its appbar toolbar as the action bar; nothing else happens
 * here, so whatever the screen shows comes from its layout.
 */
package ar.edu.ixterio.semmobile.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ar.edu.ixterio.semmobile.R;

/**
 * The launcher screen, where payments and the notification return.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.appbar));
    }
}
