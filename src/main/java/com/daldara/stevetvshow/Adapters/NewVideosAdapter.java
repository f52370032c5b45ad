/*
 * Binds new-video models to rows of a NewVideosFragment list. Each bind loads the thumbnail, sets
 * the title and turns the publishedAt timestamp into a day-and-month label. It also attaches two
 * click handlers: share copies the row's fields and a formatted date into static fields before
 * opening a bottom sheet, and a card tap starts PlayVideoActivity with the row's playable video
 * id.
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
import com.daldara.stevetvshow.Fragments.NewVideosFragment;
import com.daldara.stevetvshow.Fragments.BottomSheetForNewVideos;
import com.daldara.stevetvshow.Holders.NewVideosListHolder;
import com.daldara.stevetvshow.Models.NewVideosModelList;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewVideosAdapter extends RecyclerView.Adapter<NewVideosListHolder> {
    private ArrayList<NewVideosModelList> newVideosModelLists;
    private NewVideosFragment context;
    LayoutInflater vi;
    int Resource;

    /**
     * Static, so they carry the last clicked row's values; videoPostedDate is only reassigned when
     * its parse succeeds.
     */
    public static String videoImageUrl, videoName, videoId, videoUrl, videoPostedDate;
    /**
     * One field shared by all binds: if a row's timestamp fails to parse, the label from the
     * previously bound row is shown.
     */
    String uploadedDate;

    public static BottomSheetForNewVideos bottomSheetFragment;

    public NewVideosAdapter(ArrayList<NewVideosModelList> newVideosModelLists,
                            NewVideosFragment context, int resource) {
        this.newVideosModelLists = newVideosModelLists;
        this.context = context;
        vi = (LayoutInflater) context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public NewVideosListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = vi.inflate(Resource, null);
        return new NewVideosListHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull NewVideosListHolder holder, final int position) {
        Picasso.get().load(newVideosModelLists.get(position).getVideoImageUrl()).fit().into(holder.VideoImage);
        holder.VideoName.setText(newVideosModelLists.get(position).getVideoName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoImageUrl = newVideosModelLists.get(position).getVideoImageUrl();
                videoName = newVideosModelLists.get(position).getVideoName();
                // Uses the playable video id, not the playlist entry id, for both the share data
                // and the watch URL.
                videoId = newVideosModelLists.get(position).getPlayVideoId();

                String videoTime = newVideosModelLists.get(position).getUpdatedVideoTime();
                // Drops the last six characters; for a timestamp ending in mm:ssZ that leaves text
                // ending in the hour and a colon. A string shorter than six characters throws
                // StringIndexOutOfBoundsException.
                String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);

                // This pattern stops at the hour, and parse ignores the trailing colon left after
                // it.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH");

                try {
                    Date date = simpleDateFormat.parse(takeOnlyDate);
                    // dd MMM gives a two-digit day and the short month name in the default locale.
                    SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd MMM");
                    videoPostedDate = formatForDateNow.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                videoUrl = "https://www.youtube.com/watch?v=" + newVideosModelLists.get(position).getPlayVideoId();
                bottomSheetFragment = new BottomSheetForNewVideos();
                bottomSheetFragment.show(context.getActivity().getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        });

        String videoTime = newVideosModelLists.get(position).getUpdatedVideoTime();
        String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);
        // Here the pattern includes the colon, so it consumes the whole trimmed text; the result
        // matches the share handler's.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:");
        try {
            Date date = simpleDateFormat.parse(takeOnlyDate);
            SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd MMM");
            uploadedDate = formatForDateNow.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.uploadedText.setText(uploadedDate);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoId = newVideosModelLists.get(position).getPlayVideoId();
                videoName = newVideosModelLists.get(position).getVideoName();

                Intent intent = new Intent(context.getActivity(), PlayVideoActivity.class);
                // This value is not one PlayVideoActivity matches, so its list loads the default
                // new-videos playlist.
                intent.putExtra("FromActivity", "NewVideos");
                intent.putExtra("VideoId", videoId);
                intent.putExtra("VideoName", videoName);
                context.startActivity(intent);
            }
        });

        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return newVideosModelLists.size();
    }
}
