/*
 * Binds favourite-video models to list rows owned by a FavouriteFragment. Each row shows a
 * thumbnail, title and stored time; its share icon copies the row's fields into static fields and
 * opens a bottom sheet, and a card tap opens PlayVideoActivity for that video.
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
import com.daldara.stevetvshow.Fragments.BottomSheetForMyFavourites;
import com.daldara.stevetvshow.Fragments.FavouriteFragment;
import com.daldara.stevetvshow.Holders.MyFavouritesListHolder;
import com.daldara.stevetvshow.Models.MyFavouritesModelList;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyFavouritesListAdapter extends RecyclerView.Adapter<MyFavouritesListHolder> {
    private ArrayList<MyFavouritesModelList> favouritesModelLists;
    private FavouriteFragment context;
    LayoutInflater vi;
    int Resource;

    /**
     * Static, so they hold the most recently tapped row's values across all instances; the share
     * click assigns them just before the bottom sheet is shown.
     */
    public static String videoImageUrl, videoName, videoId, videoUrl, videoPostedDate;

    public static BottomSheetForMyFavourites bottomSheetFragment;

    public MyFavouritesListAdapter(ArrayList<MyFavouritesModelList> favouritesModelLists, FavouriteFragment context,
                                   int resource) {
        this.favouritesModelLists = favouritesModelLists;
        this.context = context;
        // Requires the fragment to be attached when the adapter is built, since the inflater comes
        // from its activity.
        vi = (LayoutInflater) context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public MyFavouritesListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so layout params from the row's root element are not
        // applied.
        View view = vi.inflate(Resource, null);
        return new MyFavouritesListHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull MyFavouritesListHolder holder, final int position) {
        // fit() scales the image to the ImageView's measured size.
        Picasso.get().load(favouritesModelLists.get(position).getFavVideoImageUrl()).fit().into(holder.VideoImage);
        holder.VideoName.setText(favouritesModelLists.get(position).getFavVideoName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoImageUrl = favouritesModelLists.get(position).getFavVideoImageUrl();
                videoName = favouritesModelLists.get(position).getFavVideoName();
                videoId = favouritesModelLists.get(position).getFavVideoId();
                videoPostedDate = favouritesModelLists.get(position).getFavVideoTime();

                // The share URL is built from the stored favourite video id.
                videoUrl = "https://www.youtube.com/watch?v=" + favouritesModelLists.get(position).getFavVideoId();
                bottomSheetFragment = new BottomSheetForMyFavourites();
                bottomSheetFragment.show(context.getActivity().getSupportFragmentManager(),
                        bottomSheetFragment.getTag());

            }
        });

        // The stored time is shown as it is, without the date formatting NewVideosAdapter applies.
        holder.uploadedText.setText(favouritesModelLists.get(position).getFavVideoTime());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoId = favouritesModelLists.get(position).getFavVideoId();
                videoName = favouritesModelLists.get(position).getFavVideoName();

                Intent intent = new Intent(context.getActivity(), PlayVideoActivity.class);
                // PlayVideoActivity only matches Steve and Kids, so this value makes its lower
                // list load the new-videos playlist.
                intent.putExtra("FromActivity", "Favourites");
                intent.putExtra("VideoId", videoId);
                intent.putExtra("VideoName", videoName);
                context.startActivity(intent);
            }
        });

        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return favouritesModelLists.size();
    }
}
