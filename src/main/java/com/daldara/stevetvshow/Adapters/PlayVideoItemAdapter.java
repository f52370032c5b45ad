/*
 * Fills a RecyclerView inside PlayVideoActivity with video rows built from a list of
 * PlayVideoItemModel items. Each row shows a thumbnail loaded by Picasso and the video name.
 * Unlike the other list adapters, it attaches no click listeners, so rows here are display-only.
 * The caller supplies the row layout resource, and the inflater comes from the activity.
 */
package com.daldara.stevetvshow.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Activities.PlayVideoActivity;
import com.daldara.stevetvshow.Holders.PlayVideoItemHolder;
import com.daldara.stevetvshow.Models.PlayVideoItemModel;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayVideoItemAdapter extends RecyclerView.Adapter<PlayVideoItemHolder> {
    private ArrayList<PlayVideoItemModel> playVideoItemModels;
    private PlayVideoActivity context;
    LayoutInflater vi;
    int Resource;

    public PlayVideoItemAdapter(ArrayList<PlayVideoItemModel> playVideoItemModels, PlayVideoActivity context,
                                int resource) {
        this.playVideoItemModels = playVideoItemModels;
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public PlayVideoItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every holder is built from the single layout resource given to the constructor, and the
        // view type argument is ignored.
        View view = vi.inflate(Resource, null);
        return new PlayVideoItemHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayVideoItemHolder holder, final int position) {
        // Picasso's fit() defers loading until the thumbnail view has a measured size, then scales
        // the image to fit it.
        Picasso.get().load(playVideoItemModels.get(position).getVideoImageUrl()).fit().into(holder.VideoImage);
        holder.VideoName.setText(playVideoItemModels.get(position).getVideoName());

        // The separator line is repainted with the primary dark colour on every bind.
        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return playVideoItemModels.size();
    }
}
