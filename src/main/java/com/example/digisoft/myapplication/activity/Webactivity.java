/*
 * The activity reads two intent extras once, in onCreate: "title" goes into the custom toolbar
 * title and "link" is loaded in the WebView. The up arrow acts as back.
 */
package com.example.digisoft.myapplication.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.digisoft.myapplication.R;

/**
 * Shows the page or book at the "link" extra in a WebView, with the "title" extra in the toolbar.
 */
public class Webactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webactivity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf"));
        toolbar_title.setText(getIntent().getStringExtra("title"));

        WebView webview = findViewById(R.id.webview);
        // Without a WebViewClient, a link clicked on the page would open outside the app; this
        // plain client keeps navigation inside the view.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back finishes the activity; it does not step back through the WebView's own history.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
