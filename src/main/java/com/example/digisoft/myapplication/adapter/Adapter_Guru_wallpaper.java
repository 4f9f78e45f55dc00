package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.model.Model_guru_wallpaper;
import com.example.digisoft.myapplication.util.SD;

import java.util.ArrayList;

/**
 * The wallpapers of a god, guru or singer, shown as the quotes are. Their parsers keep the bare
 * file name, so the picture loads from SD.image_url_all.
 */
public class Adapter_Guru_wallpaper extends Adapter_special_quotes {

    public Adapter_Guru_wallpaper(Context mContext, ArrayList<Model_guru_wallpaper> list) {
        super(mContext, list);
    }

    @Override
    String thumb(Model_guru_wallpaper image) {
        return SD.image_url_all + image.getImg_file();
    }
}
