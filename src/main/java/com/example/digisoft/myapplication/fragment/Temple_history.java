/*
 * Shows the HTML history text of the first entry in the shared static
 * JsonparseGod_temple_about.about_temples list, rendered through Html.fromHtml into one TextView.
 */
package com.example.digisoft.myapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.util.JsonparseGod_temple_about;

public class Temple_history extends Fragment{

TextView txt_history;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_temple_history, container, false);
        txt_history = v.findViewById(R.id.txt_history);
        // An empty or null list makes get(0) throw here. The exception is caught, so the view is
        // still returned and the TextView keeps the layout's own text.
        try {
            Log.w("check120"," "+JsonparseGod_temple_about.about_temples.get(0).getHistory());
            txt_history.setText(Html.fromHtml(JsonparseGod_temple_about.about_temples.get(0).getHistory()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
