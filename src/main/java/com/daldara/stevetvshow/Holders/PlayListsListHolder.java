/*
 * Keeps the image, name, card and divider of one playlist row and reports a tap on the row to a
 * MyViewHolder callback as its position. Unlike the video holders it has no share image or
 * uploaded text.
 */
package com.daldara.stevetvshow.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.R;

public class PlayListsListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Row-tap callback, not an Android Context; onClick calls it directly, so it must be non-null.
     */
    MyViewHolder context;
    public ImageView playListImage;
    public TextView playListName;
    public CardView cardView;
    public View lineView;
    public PlayListsListHolder(View itemView, MyViewHolder context) {
        super(itemView);
        this.context =context;
        itemView.setOnClickListener(this);
        playListImage = itemView.findViewById(R.id.playlist_image);
        playListName = itemView.findViewById(R.id.playlist_name);
        cardView = itemView.findViewById(R.id.card_view);
        lineView = itemView.findViewById(R.id.line_view);
    }

    @Override
    public void onClick(View v) {
        // The position comes from RecyclerView and can be NO_POSITION (-1), so the receiver should
        // check it before indexing its list.
        this.context.cardViewListener(getPosition());
    }

    public  interface  MyViewHolder {
        public  void cardViewListener(int position);
    }
}
