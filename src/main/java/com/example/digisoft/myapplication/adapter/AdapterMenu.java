package com.example.digisoft.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_gods;

import java.util.ArrayList;

/**
 * The menu's grid of categories: picture and name of each category.
 */
public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.MyViewHolder> {

    private Context mContext;
    private ArrayList<Model_gods> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView thumb;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            thumb = (ImageView) view.findViewById(R.id.thumb);
        }
    }

    public AdapterMenu(Context mContext, ArrayList<Model_gods> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_gods category = list.get(position);
        holder.name.setText(category.getCategory());
        Glide.with(mContext).load(category.getThumb()).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ClickListener extends Adapter_singers.ClickListener {
    }

    public static class RecyclerTouchListener extends Adapter_singers.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
