/*
 * Shows a payment page in a WebView for the municipality stored in preferences, loading the
 * server's getHTML page with the stored Bancard process id. Any page start whose URL lacks
 * "getHTML" ends the flow: it opens MainActivity with a fade, shows a toast chosen from words in
 * the URL, and finishes this activity. Credit loads and voluntary payments are told apart by
 * "credito" or "voluntaryPaymentBancard", and the outcome by "true" or "false".
 */
package ar.edu.ixterio.semmobile.activity.mediosdepago;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.MainActivity;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;
import ar.edu.ixterio.semmobile.model.ParametroBancard;

public class BancardWebActivity extends AppCompatActivity {

    /**
     * Read from preferences in onCreate; only its name is used here, as the screen title.
     */
    private Municipio municipio;
    /**
     * Supplies the process id that is appended to the getHTML URL.
     */
    private ParametroBancard parametroBancard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bancard_web);

        Toolbar myToolbar = findViewById(R.id.appbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final SharedPreference preference = new SharedPreference(this);
        municipio = preference.getMunicipio();
        parametroBancard = preference.getBancard();

        // getNombre is called on the stored municipality, so one must already be saved in
        // preferences when this activity opens.
        setTitle(municipio.getNombre());

        WebView web = findViewById(R.id.bancard_webview);
        // JavaScript and DOM storage are turned on before loadUrl, so the payment page gets them
        // from its first load.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);

        web.setWebViewClient(new WebViewClient() {

            // La URL de retorno indica el tipo de operacion y si fue exitosa
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Toast toast;
                Intent mainIntent;
                String domain = new SharedPreference(BancardWebActivity.this).getUrlMunicipio().split("/")[2];
                // Branch order matters: "credito" is checked before "voluntaryPaymentBancard", and
                // "true" before "false", so a credit URL containing both words counts as a
                // success.
                if(url.contains("credito") && url.contains("true")){
                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    toast = Toast.makeText(getApplicationContext(), "Su pago fue realizado con éxito", Toast.LENGTH_LONG);
                } else if(url.contains("credito") && url.contains("false")){
                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    toast = Toast.makeText(getApplicationContext(), "Error en carga de crédito", Toast.LENGTH_LONG);
                } else if(url.contains("voluntaryPaymentBancard") && url.contains("true")){
                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    toast = Toast.makeText(getApplicationContext(), "Su pago fue realizado con éxito", Toast.LENGTH_LONG);
                } else if(url.contains("voluntaryPaymentBancard") && url.contains("false")){
                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    toast = Toast.makeText(getApplicationContext(), "Error en pago voluntario", Toast.LENGTH_LONG);
                } else if(url.contains("getHTML")){
                    return;
                } else {
                    // Any other URL lands here, including one with "credito" but neither "true"
                    // nor "false", and gets the generic message.
                    mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    toast = Toast.makeText(getApplicationContext(), "Operacion finalizada", Toast.LENGTH_LONG);
                }

                // Every branch that reaches this point has assigned toast.
                toast.show();
                finish();
            }
        });

        // The base comes from getUrlSem, not from the municipality; for process id 42 the request
        // is that base plus "/getHTML?processIDValue=42".
        web.loadUrl(preference.getUrlSem() + "/getHTML" + "?processIDValue=" + parametroBancard.getProcessId());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than navigating to a declared parent.
        this.finish();
        return false;
    }
}
