package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

/**
 * Singer wallpapers: only named as the type of an unused field of GodsWallpaper; they show as the
 * other wallpapers do.
 */
public class Adapter_singers_wallpaper extends Adapter_Guru_wallpaper {

    public Adapter_singers_wallpaper(Context mContext, ArrayList<Model_guru_wallpaper> list) {
        super(mContext, list);
    }
}
