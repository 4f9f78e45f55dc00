package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

/**
 * The festival wishes: full-width images, shown as the quotes are.
 */
public class Adapter_wishes extends Adapter_special_quotes {

    public Adapter_wishes(Context mContext, ArrayList<Model_guru_wallpaper> list) {
        super(mContext, list);
    }
}
