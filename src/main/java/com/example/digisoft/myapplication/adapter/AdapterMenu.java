/*
 * Gives Adapter_thumb_title the row_menu layout and two accessors for each category: the thumb as
 * stored, with no prefix added, and the category name as the title.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_gods;

import java.util.ArrayList;

/**
 * The menu's grid of categories: picture and name of each category.
 */
public class AdapterMenu extends Adapter_thumb_title<Model_gods> {

    public AdapterMenu(Context mContext, ArrayList<Model_gods> list) {
        super(mContext, list, R.layout.row_menu);
    }

    @Override
    String thumb(Model_gods category) {
        return category.getThumb();
    }

    @Override
    String title(Model_gods category) {
        return category.getCategory();
    }
}
