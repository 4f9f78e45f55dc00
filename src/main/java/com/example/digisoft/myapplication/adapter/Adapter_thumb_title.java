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

import java.util.ArrayList;

/**
 * Rows of a picture and a title (videos, audio, events, menu categories, photos, gallery pictures).
 * Each named adapter says which row layout, picture and title its items show; a row without a title
 * hides it. The screens handle the taps through the nested RecyclerTouchListener and ClickListener.
 */
public abstract class Adapter_thumb_title<T> extends RecyclerView.Adapter<Adapter_thumb_title.MyViewHolder> {

    private Context mContext;
    private ArrayList<T> list;
    private int layout;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumb = view.findViewById(R.id.thumb);
        }
    }

    Adapter_thumb_title(Context mContext, ArrayList<T> list, int layout) {
        this.mContext = mContext;
        this.list = list;
        this.layout = layout;
    }

    abstract String thumb(T item);

    /** The row's title, or null for a row that shows none. */
    abstract CharSequence title(T item);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        T item = list.get(position);
        CharSequence title = title(item);
        holder.title.setText(title);
        holder.title.setVisibility(title == null ? View.GONE : View.VISIBLE);
        Glide.with(mContext).load(thumb(item)).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumb);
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
