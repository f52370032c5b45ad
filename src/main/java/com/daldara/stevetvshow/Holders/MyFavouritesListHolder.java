/*
 * Keeps the views of one favourites row and reports a tap anywhere on the row to a MyViewHolder
 * callback as the row's position. The adapter supplies the inflated row and the callback, then
 * fills the public fields when binding.
 */
package com.daldara.stevetvshow.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.R;

public class MyFavouritesListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Row-tap callback, not an Android Context; onClick calls it directly, so it must be non-null.
     */
    MyViewHolder context;
    public ImageView VideoImage,shareImage;
    public TextView VideoName,uploadedText;
    public CardView cardView;
    public View lineView;
    public MyFavouritesListHolder(View itemView, MyViewHolder context) {
        super(itemView);
        this.context =context;
        itemView.setOnClickListener(this);
        // Each view is found once here so binding can reuse the field; an id absent from the row
        // layout leaves that field null.
        VideoImage = itemView.findViewById(R.id.video_image);
        VideoName = itemView.findViewById(R.id.video_name);
        cardView = itemView.findViewById(R.id.card_view);
        lineView = itemView.findViewById(R.id.line_view);
        shareImage = itemView.findViewById(R.id.share_image);
        uploadedText = itemView.findViewById(R.id.uploaded_text);
    }

    @Override
    public void onClick(View v) {
        this.context.cardViewListener(getPosition());
    }

    public  interface  MyViewHolder {
        public  void cardViewListener(int position);
    }
}
