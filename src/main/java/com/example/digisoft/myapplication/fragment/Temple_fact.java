package com.example.digisoft.myapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.util.JsonparseGod_temple_about;

/**
 * Shows the fact of the first temple entry from the static list filled by Temple_ab.
 */
public class Temple_fact extends Fragment {

    TextView txt_fact;

    public Temple_fact() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_temple_fact, container, false);

        txt_fact = view.findViewById(R.id.txt_fact);

        // If the list is empty or not yet parsed, the exception is swallowed and the text stays
        // unset until the page is shown (setUserVisibleHint).
        try {
            txt_fact.setText(Html.fromHtml(JsonparseGod_temple_about.about_temples.get(0).getFact()));
        }catch (Exception e){

        }


        return view;
    }

    /**
     * The pager makes this page beside About, before About's download ends: read again when shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && txt_fact != null) {
            try {
                txt_fact.setText(Html.fromHtml(JsonparseGod_temple_about.about_temples.get(0).getFact()));
            } catch (Exception e) {
            }
        }
    }

}
