/*
 * Shows a web page inside the app. onCreate sets the layout, titles the toolbar with the
 * municipality stored in shared preferences, and loads the intent's "url" extra into a WebView. A
 * progress bar is shown while each page loads.
 */
package ar.edu.ixterio.semmobile.activity.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.data.SharedPreference;
import ar.edu.ixterio.semmobile.model.Municipio;

public class ContenedorWebActivity extends AppCompatActivity {

    private Municipio municipio;

    private void configToolbar() {
        Toolbar toolbar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        municipio = new SharedPreference(this).getMunicipio();
        setTitle(municipio.getNombre());
    }

    private void configWebView() {
        // The launching intent must carry extras with a "url" string. getExtras() returns null
        // when no extras were set, and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden on every finished load and shown again on every start, so it
                // also tracks redirects and links followed inside the WebView.
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
        });

        // JavaScript and DOM storage are enabled before loadUrl, so the first page already runs
        // with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contenedor_web);

        configToolbar();
        configWebView();
    }

}
