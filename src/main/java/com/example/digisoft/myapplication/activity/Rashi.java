package com.example.digisoft.myapplication.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Holds the horoscope duration that JsonParseHoroscope writes; no screen starts it.
 */
public class Rashi extends AppCompatActivity {
    public static String Horoscope;
}
