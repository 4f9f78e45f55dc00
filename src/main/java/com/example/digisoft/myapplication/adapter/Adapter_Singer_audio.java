package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_singer_audio;
import com.example.digisoft.myapplication.util.SD;

import java.util.ArrayList;

/**
 * The grid of a guru's or singer's bhajans in its Audio tab (Gurusaudio, SingersAudio); the
 * thumbnail is a file name under SD.image_url_all, as on the Home tabs.
 */
public class Adapter_Singer_audio extends Adapter_thumb_title<Model_singer_audio> {

    public Adapter_Singer_audio(Context mContext, ArrayList<Model_singer_audio> list) {
        super(mContext, list, R.layout.row_thumb_title);
    }

    @Override
    String thumb(Model_singer_audio audio) {
        return SD.image_url_all + audio.getThumb();
    }

    @Override
    String title(Model_singer_audio audio) {
        return audio.getTitle();
    }
}
