/*
 * Gives Adapter_thumb_title the row_home_thumb_title layout, each item's thumb exactly as stored
 * and its title field. Unlike Adapter_god_audio in the Audio tab, it adds no SD.image_url_all
 * prefix.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

/**
 * The god's audio on its Home tab (GodsHome).
 */
public class Adapter_God_home_audio extends Adapter_thumb_title<Model_god_home> {

    public Adapter_God_home_audio(Context mContext, ArrayList<Model_god_home> list) {
        super(mContext, list, R.layout.row_home_thumb_title);
    }

    @Override
    String thumb(Model_god_home audio) {
        return audio.getThumb();
    }

    @Override
    String title(Model_god_home audio) {
        return audio.getTitle();
    }
}
