/*
 * Binds a list of any item type to row_profile rows through row(), which each subclass maps to
 * four strings, and opens the subclass's pager() fragment when a row is tapped. The tap hands the
 * pager the row's id and name plus the adapter-wide item label in a Bundle. It then replaces
 * home_frame and adds the change to the back stack, so Back returns to the list.
 */
package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.util.CircleImage;

import java.util.ArrayList;

/**
 * Rows of row_profile (the god, guru and singer lists): banner, round picture and name of each
 * item. A tap opens the item's pager over the list, with the arguments "id", "name" and "item".
 */
public abstract class Adapter_profile<T> extends RecyclerView.Adapter<Adapter_profile.MyViewHolder> {

    /**
     * Must be a FragmentActivity: the tap listener casts it to one to reach the support fragment
     * manager.
     */
    private Context mContext;
    private ArrayList<T> list;
    /**
     * The same for every row and passed to each pager as its "item" argument, e.g. "singer" from
     * Adapter_singers.
     */
    private String item;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView banner, thumb;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            banner = view.findViewById(R.id.banner);
            thumb = view.findViewById(R.id.thumb);
        }
    }

    Adapter_profile(Context mContext, ArrayList<T> list, String item) {
        this.mContext = mContext;
        this.list = list;
        this.item = item;
    }

    /** The entry's id, name, banner and round picture. */
    abstract String[] row(T entry);

    /** The pager that a tap on a row opens. */
    abstract Fragment pager();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Indices 0 to 3 are id, name, banner and round picture; the listener below captures this
        // array, and rebinding a reused holder replaces the listener with one for the new item.
        final String[] row = row(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", row[0]);
                bundle.putString("name", row[1]);
                bundle.putString("item", item);
                // A new fragment is made on every tap, so each opening gets its own arguments.
                Fragment pager = pager();
                pager.setArguments(bundle);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.home_frame, pager).addToBackStack(null).commit();
            }
        });
        holder.name.setText(row[1]);
        // Banner and picture load through Glide with placeholders and full disk caching; the
        // picture is also passed through CircleImage.
        Glide.with(mContext).load(row[2]).placeholder(R.drawable.bd1).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.banner);
        Glide.with(mContext).load(row[3]).placeholder(R.drawable.user1).bitmapTransform(new CircleImage(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
