package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

/**
 * Gallery tiles (temples, events, the guru gallery, the older quote and wish screens): the picture,
 * whose address the parsers give in full, with its title under it when it has one.
 */
public class Adapter_gallery_temple extends Adapter_thumb_title<Model_guru_wallpaper> {

    public Adapter_gallery_temple(Context mContext, ArrayList<Model_guru_wallpaper> list) {
        super(mContext, list, R.layout.row_photo);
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
