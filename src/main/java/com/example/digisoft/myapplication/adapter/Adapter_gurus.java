package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.example.digisoft.myapplication.fragment.GurusData;
import com.example.digisoft.myapplication.model.Model_guru;

import java.util.ArrayList;

/**
 * The guru list: banner, round picture and name of each guru. A tap opens the guru's tabs
 * (GurusData) over the list.
 */
public class Adapter_gurus extends Adapter_profile<Model_guru> {

    public Adapter_gurus(Context mContext, ArrayList<Model_guru> list) {
        super(mContext, list, "guru");
    }

    @Override
    String[] row(Model_guru guru) {
        // The parser keeps the banner in thumb and the round picture in profile.
        return new String[]{guru.getId(), guru.getName(), guru.getThumb(), guru.getProfile()};
    }

    @Override
    Fragment pager() {
        return new GurusData();
    }
}
