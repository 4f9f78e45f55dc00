package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.Model_fav;
import com.example.digisoft.myapplication.R;

import java.util.ArrayList;

/**
 * A row of the home feed: picture and title of each featured video, favourite, event, god, guru,
 * singer or menu category.
 */
public class Adapter_home extends Adapter_thumb_title<Model_fav> {

    public Adapter_home(Context mContext, ArrayList<Model_fav> list) {
        super(mContext, list, R.layout.row_home_thumb_title);
    }

    @Override
    String thumb(Model_fav fav) {
        return fav.getThumb_url();
    }

    @Override
    String title(Model_fav fav) {
        return fav.getTitle();
    }
}
