package com.example.digisoft.myapplication.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.digisoft.myapplication.R;

import java.util.ArrayList;

/**
 * Rows of caller tunes and ringtones: the title, for a caller tune the operator codes (idea,
 * airtel, vodafone), and a button that plays or stops a preview of the tune. All previews share
 * one player, so one tune plays at a time; the named adapters stop it for their screens.
 */
public abstract class Adapter_tune<T> extends RecyclerView.Adapter<Adapter_tune.MyViewHolder> {

    private static MediaPlayer mediaPlayer;
    private static String playing;
    private static Adapter_tune<?> playingAdapter;

    private ArrayList<T> list;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, idea, airtel, vodafone;
        public LinearLayout lin_codes;
        public ImageView img_preview;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            idea = view.findViewById(R.id.idea);
            airtel = view.findViewById(R.id.airtel);
            vodafone = view.findViewById(R.id.vodafone);
            lin_codes = view.findViewById(R.id.lin_codes);
            img_preview = view.findViewById(R.id.img_preview);
        }
    }

    Adapter_tune(ArrayList<T> list) {
        this.list = list;
    }

    /** The title and audio file URL, then for a caller tune its idea, airtel and vodafone codes. */
    abstract String[] row(T item);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tune, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String[] row = row(list.get(position));
        holder.title.setText(row[0]);
        holder.lin_codes.setVisibility(row.length > 2 ? View.VISIBLE : View.GONE);
        if (row.length > 2) {
            holder.idea.setText("Idea: " + row[2]);
            holder.airtel.setText("Airtel: " + row[3]);
            holder.vodafone.setText("Vodafone: " + row[4]);
        }
        holder.img_preview.setImageResource(row[1].equals(playing) ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        holder.img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean stop = row[1].equals(playing);
                kill();
                if (!stop) {
                    play(row[1]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void play(String audio_file) {
        mediaPlayer = new MediaPlayer();
        playing = audio_file;
        playingAdapter = this;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(audio_file);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Also called after an error, so a tune that cannot play shows its play button again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    kill();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /** Stops and releases the preview player, and shows the play button on its row again. */
    static void kill() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = null;
        if (playingAdapter != null) {
            playingAdapter.notifyDataSetChanged();
            playingAdapter = null;
        }
    }
}
