package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

/**
 * A list of videos, audio tracks or books: the thumbnail and title of each item.
 */
public class Adapter_menu_video_audio extends Adapter_thumb_title<Model_god_home> {

    public Adapter_menu_video_audio(Context mContext, ArrayList<Model_god_home> list) {
        super(mContext, list, R.layout.row_video);
    }

    @Override
    String thumb(Model_god_home item) {
        return item.getThumb();
    }

    @Override
    String title(Model_god_home item) {
        return item.getTitle();
    }
}
