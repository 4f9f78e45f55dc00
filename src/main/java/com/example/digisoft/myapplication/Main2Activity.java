/*
 * The launcher builds a five-tab bar in code. Choosing a tab, or choosing it again, clears the
 * whole fragment back stack and puts a new fragment for that tab in R.id.home_frame. A back-stack
 * listener restores the tab's toolbar title once the stack is empty, and tabTitle shows the app
 * name for Home and Menu. The toolbar and title views are public static fields that each onCreate
 * reassigns.
 */
package com.example.digisoft.myapplication;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.example.digisoft.myapplication.activity.Calendar;
import com.example.digisoft.myapplication.activity.Granth;
import com.example.digisoft.myapplication.fragment.Gods;
import com.example.digisoft.myapplication.fragment.Gurus;
import com.example.digisoft.myapplication.fragment.Home;
import com.example.digisoft.myapplication.fragment.MenuFrag;
import com.example.digisoft.myapplication.fragment.Singers;
import com.example.digisoft.myapplication.service.MusicService;

/**
 * The launcher: a toolbar, the frame that each bottom tab fills with its fragment, and the
 * options menu. Detail screens are added to the back stack over the tab's fragment.
 */
public class Main2Activity extends AppCompatActivity {

    public static Toolbar toolbar;
    public static TextView toolbarTitle;
    public static ViewPager viewpager_data;
    public static boolean menu_selection = false;
    TabLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes in the custom toolbar_title view with the bundled font, instead of the
        // action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Bold.ttf"));
        toolbarTitle.setText(getString(R.string.app_name));

        tab_layout = findViewById(R.id.tab_layout);
        // The tab text is also the key in tabFragment and tabTitle, so renaming a tab here means
        // changing the strings in both switches.
        tab_layout.addTab(tab_layout.newTab().setText("Home"));
        tab_layout.addTab(tab_layout.newTab().setText("Gods"));
        tab_layout.addTab(tab_layout.newTab().setText("Gurus"));
        tab_layout.addTab(tab_layout.newTab().setText("Singers"));
        tab_layout.addTab(tab_layout.newTab().setText("Menu"));
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab resets it: any detail screen is popped and a new fragment
                // replaces the old one.
                showTab(tab);
            }
        });
        // Back to a tab's own fragment: its title again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // This runs only when the last detail screen has been popped. The position check
                // avoids -1, which means no tab is selected.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0 && tab_layout.getSelectedTabPosition() >= 0) {
                    toolbarTitle.setText(tabTitle(tab_layout.getTabAt(tab_layout.getSelectedTabPosition())));
                }
            }
        });
        // On a restore the fragment manager re-adds the saved fragment itself, so only a first
        // launch shows Home. The first addTab selected tab 0 before the listener was attached, so
        // nothing was shown yet.
        if (savedInstanceState == null && tab_layout.getTabCount() > 0) {
            showTab(tab_layout.getTabAt(0));
        }
        startService(new Intent(this, MusicService.class));
    }

    private Fragment tabFragment(String name) {
        switch (name) {
            case "Home":
                return new Home();
            case "Gods":
                return new Gods();
            case "Gurus":
                return new Gurus();
            case "Singers":
                return new Singers();
            case "Menu":
                return new MenuFrag();
            default:
                return null;
        }
    }

    private CharSequence tabTitle(TabLayout.Tab tab) {
        // String.valueOf turns a null tab text into "null", so the comparison cannot throw. For
        // example, Gods shows "Gods" and Menu shows the app name.
        return "Home".equals(String.valueOf(tab.getText())) || "Menu".equals(String.valueOf(tab.getText())) ? getString(R.string.app_name) : tab.getText();
    }

    private void showTab(TabLayout.Tab tab) {
        FragmentManager fm = getSupportFragmentManager();
        // Popping with a null name and the inclusive flag empties the back stack synchronously
        // before the replace, so the previous tab's detail screens do not stay above the new
        // fragment.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        toolbarTitle.setText(tabTitle(tab));
        fm.beginTransaction().replace(R.id.home_frame, tabFragment(String.valueOf(tab.getText()))).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home id is the toolbar up arrow; it acts as back.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_calendar:
                startActivity(new Intent(this, Calendar.class));
                return true;
            case R.id.action_granth:
                startActivity(new Intent(this, Granth.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
