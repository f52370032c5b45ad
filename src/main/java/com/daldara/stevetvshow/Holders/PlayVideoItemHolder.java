/*
 * Keeps the image, name and divider of one row in the player's video list and reports a tap on the
 * row to a MyViewHolder callback as its position. It has no card, share image or uploaded text
 * fields.
 */
package com.daldara.stevetvshow.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.R;

public class PlayVideoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Row-tap callback, not an Android Context; onClick calls it directly, so it must be non-null.
     */
    MyViewHolder context;
    public ImageView VideoImage;
    public TextView VideoName;
    public View lineView;
    public PlayVideoItemHolder(View itemView, MyViewHolder context) {
        super(itemView);
        this.context =context;
        itemView.setOnClickListener(this);
        VideoImage = itemView.findViewById(R.id.video_image);
        VideoName = itemView.findViewById(R.id.video_name);
        lineView = itemView.findViewById(R.id.line_view);
    }

    @Override
    public void onClick(View v) {
        // The position can be NO_POSITION (-1), so the receiver should check it before use.
        this.context.cardViewListener(getPosition());
    }

    public  interface  MyViewHolder {
        public  void cardViewListener(int position);
    }
}
