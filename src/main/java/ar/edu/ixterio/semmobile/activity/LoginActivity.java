/*
 * Only inflates the login layout and installs its appbar as the action bar; SEMUtil.cerrarSesion
 * opens it with the task cleared, so it becomes the only screen left.
 */
package ar.edu.ixterio.semmobile.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ar.edu.ixterio.semmobile.R;

/**
 * The login screen, opened when the session ends; signing in is not part of this client.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar(findViewById(R.id.appbar));
    }
}
