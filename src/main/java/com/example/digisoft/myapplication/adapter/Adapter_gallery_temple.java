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
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

/**
 * Gallery tiles (temples, events, the guru gallery, the older quote and wish screens): the picture,
 * whose address the parsers give in full, with its title under it when it has one.
 */
public class Adapter_gallery_temple extends RecyclerView.Adapter<Adapter_gallery_temple.MyViewHolder> {

    private Context mContext;
    private ArrayList<Model_guru_wallpaper> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView img;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    public Adapter_gallery_temple(Context mContext, ArrayList<Model_guru_wallpaper> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_guru_wallpaper image = list.get(position);
        holder.title.setText(image.getTitle());
        holder.title.setVisibility(image.getTitle() == null ? View.GONE : View.VISIBLE);
        Glide.with(mContext).load(image.getImg_file()).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
