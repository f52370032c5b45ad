/*
 * Feeds a RecyclerView with playlist rows built from a list of PlayListsModelList items shown by a
 * PlayListsFragment. Each row shows the playlist image, loaded by Picasso, and the playlist name.
 * Tapping the card opens PlayListVideosActivity and passes the playlist id and name as extras. The
 * caller supplies the row layout resource, and the inflater comes from the fragment's activity, so
 * the fragment must already be attached when the adapter is built.
 */
package com.daldara.stevetvshow.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Activities.PlayListVideosActivity;
import com.daldara.stevetvshow.Fragments.PlayListsFragment;
import com.daldara.stevetvshow.Holders.PlayListsListHolder;
import com.daldara.stevetvshow.Models.PlayListsModelList;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayListsListAdapter extends RecyclerView.Adapter<PlayListsListHolder> {
    private ArrayList<PlayListsModelList> playListItemModels;
    private PlayListsFragment context;
    LayoutInflater vi;
    int Resource;

    public PlayListsListAdapter(ArrayList<PlayListsModelList> playListItemModels, PlayListsFragment context,
                                int resource) {
        this.playListItemModels = playListItemModels;
        this.context = context;
        // getActivity() returns null for a detached fragment, and this line would then throw. The
        // inflater is fetched once here and reused for every row.
        vi = (LayoutInflater) context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public PlayListsListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout given to the constructor, and the view type argument is
        // ignored.
        View view = vi.inflate(Resource, null);
        return new PlayListsListHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListsListHolder holder, final int position) {
        // fit() makes Picasso wait until the ImageView is measured, then scales the image to that
        // size.
        Picasso.get().load(playListItemModels.get(position).getImageUrl()).fit().into(holder.playListImage);
        holder.playListName.setText(playListItemModels.get(position).getPlayListName());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String playListId = playListItemModels.get(position).getPlayListId();
                String playlistName = playListItemModels.get(position).getPlayListName();

                Intent intent = new Intent(context.getActivity(), PlayListVideosActivity.class);
                // These keys are the names the receiving activity has to use to read the id and
                // name back.
                intent.putExtra("playlistID", playListId);
                intent.putExtra("playlistName", playlistName);
                context.startActivity(intent);

            }
        });

        // The separator line under each row is set to the primary dark colour each time the row is
        // bound.
        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return playListItemModels.size();
    }
}
