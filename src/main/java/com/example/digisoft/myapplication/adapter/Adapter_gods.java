package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.example.digisoft.myapplication.fragment.GodsData;
import com.example.digisoft.myapplication.model.Model_gods;

import java.util.ArrayList;

/**
 * The god list: banner, round picture and name of each god. A tap opens the god's GodsData.
 */
public class Adapter_gods extends Adapter_profile<Model_gods> {

    public Adapter_gods(Context mContext, ArrayList<Model_gods> list) {
        super(mContext, list, "gods");
    }

    @Override
    String[] row(Model_gods god) {
        return new String[]{god.getId(), god.getGodName(), god.getBanner(), god.getThumb()};
    }

    @Override
    Fragment pager() {
        return new GodsData();
    }
}
