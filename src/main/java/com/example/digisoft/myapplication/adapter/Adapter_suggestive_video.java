/*
 * Shows the player's suggested videos in row_video rows, taking each picture from thumb and
 * turning vid_title's HTML markup into styled text with Html.fromHtml.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.text.Html;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_video;

import java.util.ArrayList;

/**
 * The videos the player suggests next: the thumbnail and title of each.
 */
public class Adapter_suggestive_video extends Adapter_thumb_title<Model_god_video> {

    public Adapter_suggestive_video(Context mContext, ArrayList<Model_god_video> list) {
        super(mContext, list, R.layout.row_video);
    }

    @Override
    String thumb(Model_god_video video) {
        return video.getThumb();
    }

    @Override
    CharSequence title(Model_god_video video) {
        // Entities such as &amp; display as their characters.
        return Html.fromHtml(video.getVid_title());
    }
}
