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
 * A full-width list of images (quotes; wishes and wallpapers extend it): each picture, with its
 * title under it when it has one. The quote parsers give the picture's address in full.
 */
public class Adapter_special_quotes extends RecyclerView.Adapter<Adapter_special_quotes.MyViewHolder> {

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

    public Adapter_special_quotes(Context mContext, ArrayList<Model_guru_wallpaper> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /** The address of the row's picture. */
    protected String imageUrl(Model_guru_wallpaper image) {
        return image.getImg_file();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_guru_wallpaper image = list.get(position);
        holder.title.setText(image.getTitle());
        holder.title.setVisibility(image.getTitle() == null ? View.GONE : View.VISIBLE);
        Glide.with(mContext).load(imageUrl(image)).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
