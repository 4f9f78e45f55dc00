package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

/**
 * A full-width list of images (quotes; wishes and wallpapers extend it): each picture, with its
 * title under it when it has one. The quote parsers give the picture's address in full.
 */
public class Adapter_special_quotes extends Adapter_thumb_title<Model_guru_wallpaper> {

    public Adapter_special_quotes(Context mContext, ArrayList<Model_guru_wallpaper> list) {
        super(mContext, list, R.layout.row_wallpaper);
    }

    @Override
    String thumb(Model_guru_wallpaper image) {
        return image.getImg_file();
    }

    @Override
    String title(Model_guru_wallpaper image) {
        return image.getTitle();
    }
}
