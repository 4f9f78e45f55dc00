/*
 * Shows a titled screen whose body is HTML taken from one string extra of the starting intent; the
 * no-argument form reads "txt" under the title "Text", and subclasses such as Privacy_policy pass
 * their own extra and title through the package-private constructor.
 */
package com.example.digisoft.myapplication.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.example.digisoft.myapplication.R;

/**
 * Shows one text item of a menu category: the HTML of the extra "txt".
 */
public class Text extends AppCompatActivity {

    /**
     * Set once at construction and read in onCreate, so a subclass fixes them before the screen is
     * built.
     */
    private final String extra, title;

    public Text() {
        this("txt", "Text");
    }

    /** A screen like this one that shows the HTML of another extra under another title. */
    Text(String extra, String title) {
        this.extra = extra;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden, so only the custom toolbar_title view shows the
        // title, in Poppins bold.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf"));
        toolbar_title.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView txt = findViewById(R.id.txt);
        // The HTML is shown as styled text, not as markup.
        txt.setText(Html.fromHtml(getIntent().getStringExtra(extra)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate acts as back and closes this screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
