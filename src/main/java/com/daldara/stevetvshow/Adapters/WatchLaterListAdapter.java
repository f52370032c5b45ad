/*
 * Shows the saved watch-later videos, held in WatchLaterModelList items for a WatchLaterFragment,
 * as RecyclerView rows with a thumbnail, a title and the stored time text. The share icon fills
 * the public static fields and opens a BottomSheetForWatchLater through the host activity's
 * fragment manager. Tapping the card opens PlayVideoActivity tagged "WatchLater". Unlike the other
 * two video adapters, this one parses no dates: the stored time string is shown and shared exactly
 * as the model holds it.
 */
package com.daldara.stevetvshow.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Activities.PlayVideoActivity;
import com.daldara.stevetvshow.Fragments.BottomSheetForWatchLater;
import com.daldara.stevetvshow.Fragments.WatchLaterFragment;
import com.daldara.stevetvshow.Holders.WatchLaterListHolder;
import com.daldara.stevetvshow.Models.WatchLaterModelList;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WatchLaterListAdapter extends RecyclerView.Adapter<WatchLaterListHolder> {
    private ArrayList<WatchLaterModelList> watchLaterModelLists;
    private WatchLaterFragment context;
    LayoutInflater vi;
    int Resource;

    /**
     * These are static and public, so every instance shares them, and each share or card tap
     * overwrites the earlier values.
     */
    public static String videoImageUrl, videoName, videoId, videoUrl, videoPostedDate;

    /**
     * Holds the most recently shown share sheet; each share tap replaces it.
     */
    public static BottomSheetForWatchLater bottomSheetFragment;

    public WatchLaterListAdapter(ArrayList<WatchLaterModelList> watchLaterModelLists, WatchLaterFragment context,
                                 int resource) {
        this.watchLaterModelLists = watchLaterModelLists;
        this.context = context;
        // Needs the fragment to be attached, since getActivity() returns null otherwise and this
        // call would then throw.
        vi = (LayoutInflater) context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public WatchLaterListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = vi.inflate(Resource, null);
        return new WatchLaterListHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull WatchLaterListHolder holder, final int position) {
        Picasso.get().load(watchLaterModelLists.get(position).getWatchLaterVideoImageUrl()).fit().into(holder.VideoImage);
        holder.VideoName.setText(watchLaterModelLists.get(position).getWatchLaterVideoName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoImageUrl = watchLaterModelLists.get(position).getWatchLaterVideoImageUrl();
                videoName = watchLaterModelLists.get(position).getWatchLaterVideoName();
                videoId = watchLaterModelLists.get(position).getWatchLaterVideoId();
                // The stored time string is passed on unchanged, with no reformatting.
                videoPostedDate = watchLaterModelLists.get(position).getWatchLaterVideoTime();

                // Builds the shareable link by appending the video id to YouTube's watch address.
                videoUrl = "https://www.youtube.com/watch?v=" + watchLaterModelLists.get(position).getWatchLaterVideoId();
                bottomSheetFragment = new BottomSheetForWatchLater();
                // The sheet goes through the host activity's fragment manager, so the fragment
                // must still be attached when the icon is tapped.
                bottomSheetFragment.show(context.getActivity().getSupportFragmentManager(),
                        bottomSheetFragment.getTag());

            }
        });

        // Shows the stored time text as is; the other video adapters parse their timestamps
        // instead.
        holder.uploadedText.setText(watchLaterModelLists.get(position).getWatchLaterVideoTime());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoId = watchLaterModelLists.get(position).getWatchLaterVideoId();
                videoName = watchLaterModelLists.get(position).getWatchLaterVideoName();

                Intent intent = new Intent(context.getActivity(), PlayVideoActivity.class);
                intent.putExtra("FromActivity", "WatchLater");
                intent.putExtra("VideoId", videoId);
                intent.putExtra("VideoName", videoName);
                // Fragment.startActivity goes through the host activity, so this also needs the
                // fragment to be attached.
                context.startActivity(intent);
            }
        });

        // The separator line is repainted with the primary dark colour on every bind.
        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return watchLaterModelLists.size();
    }
}
