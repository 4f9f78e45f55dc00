package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_audio;
import com.example.digisoft.myapplication.util.SD;

import java.util.ArrayList;

/**
 * The grid of a god's bhajans in its Audio tab (GodsAudio); the thumbnail is a file name under
 * SD.image_url_all, as on the god's Home tab.
 */
public class Adapter_god_audio extends Adapter_thumb_title<Model_god_audio> {

    public Adapter_god_audio(Context mContext, ArrayList<Model_god_audio> list) {
        super(mContext, list, R.layout.row_thumb_title);
    }

    @Override
    String thumb(Model_god_audio audio) {
        return SD.image_url_all + audio.getThumb();
    }

    @Override
    String title(Model_god_audio audio) {
        return audio.getTitle();
    }
}
