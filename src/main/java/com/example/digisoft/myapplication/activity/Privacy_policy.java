package com.example.digisoft.myapplication.activity;

/**
 * Shows the app's privacy policy: the HTML of the extra "privacy_policy".
 */
public class Privacy_policy extends Text {

    public Privacy_policy() {
        super("privacy_policy", "Privacy Policy");
    }
}
