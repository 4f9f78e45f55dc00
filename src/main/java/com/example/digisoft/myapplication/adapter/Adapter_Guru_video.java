package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_guru_video;
import com.example.digisoft.myapplication.util.SD;

import java.util.ArrayList;

/**
 * A guru's Bhajan, Katha or Kirtan videos in its Video tab (GurusVideo); the thumbnail is a file
 * name under SD.image_url_all, as on the guru's Home tab.
 */
public class Adapter_Guru_video extends Adapter_thumb_title<Model_guru_video> {

    public Adapter_Guru_video(Context mContext, ArrayList<Model_guru_video> list) {
        super(mContext, list, R.layout.row_thumb_title);
    }

    @Override
    String thumb(Model_guru_video video) {
        return SD.image_url_all + video.getThumb();
    }

    @Override
    String title(Model_guru_video video) {
        return video.getVid_title();
    }
}
