package com.example.digisoft.myapplication.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.digisoft.myapplication.R;

/**
 * Sign-in with the Google account on the device: stores the status "google", the name and the
 * email in the "BhaktiDarshan" preferences that the follow, like and notification jobs read, and
 * closes. Without such an account it says so and stores nothing.
 */
public class LoginTask extends AppCompatActivity {

    public static String login_status = "nothing1";
    public static String login_name = "nothing3";
    public static String login_mail = "nothing4";
    public static String BD_pref = "BhaktiDarshan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_task);

        Button google_sign_in = findViewById(R.id.google_sign_in);
        google_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Account[] accounts = AccountManager.get(getApplicationContext()).getAccountsByType("com.google");
                if (accounts.length == 0) {
                    Toast.makeText(getApplicationContext(), "No Google account on this device", Toast.LENGTH_LONG).show();
                    return;
                }
                // A Google account is named by its email; the name is the part before the @.
                String email = accounts[0].name;
                SharedPreferences.Editor edit = getSharedPreferences(BD_pref, MODE_PRIVATE).edit();
                edit.putString(login_status, "google");
                edit.putString(login_name, email.split("@")[0]);
                edit.putString(login_mail, email);
                edit.apply();
                finish();
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });
    }
}
