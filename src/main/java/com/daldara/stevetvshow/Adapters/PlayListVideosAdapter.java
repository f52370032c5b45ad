/*
 * Binds playlist videos to cards. Each card shows a thumbnail loaded with Picasso, the title, and
 * an upload date shortened to day and short month. Tapping a card starts PlayVideoActivity with
 * the video's id and name, tagged as coming from a playlist. Tapping the share icon copies that
 * entry's details into public static fields and shows a BottomSheetForPlayListVideos through the
 * activity's fragment manager. The static fields and the sheet are shared by every instance, so
 * they hold whichever card was tapped last.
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
import com.daldara.stevetvshow.Activities.PlayListVideosActivity;
import com.daldara.stevetvshow.Fragments.BottomSheetForPlayListVideos;
import com.daldara.stevetvshow.Holders.PlayListVideosHolder;
import com.daldara.stevetvshow.Models.PlayListVideosModelList;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PlayListVideosAdapter extends RecyclerView.Adapter<PlayListVideosHolder> {
    private ArrayList<PlayListVideosModelList> playListVideosModelLists;
    private PlayListVideosActivity context;
    LayoutInflater vi;
    int Resource;

    /**
     * Only the share click handler below writes these, never the bind itself. Each tap overwrites
     * them, so they describe the last tapped card rather than any one adapter. videoPostedDate
     * keeps its old value when a timestamp fails to parse.
     */
    public static String videoImageUrl, videoName, videoId, videoUrl, videoPostedDate;
    /**
     * Scratch value for the date being bound. If parsing fails, it still holds the previous card's
     * date, and that date is what gets shown.
     */
    String uploadedDate;

    public static BottomSheetForPlayListVideos bottomSheetFragment;

    public PlayListVideosAdapter(ArrayList<PlayListVideosModelList> playListVideosModelLists,
                                 PlayListVideosActivity context, int resource) {
        this.playListVideosModelLists = playListVideosModelLists;
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public PlayListVideosHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = vi.inflate(Resource, null);
        return new PlayListVideosHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListVideosHolder holder, final int position) {
        Picasso.get().load(playListVideosModelLists.get(position).getVideoImageUrl()).fit().into(holder.playListVideoImage);
        holder.playListVideoName.setText(playListVideosModelLists.get(position).getPlayListVideoName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoImageUrl = playListVideosModelLists.get(position).getVideoImageUrl();
                videoName = playListVideosModelLists.get(position).getPlayListVideoName();
                videoId = playListVideosModelLists.get(position).getPlayVideoId();

                String videoTime = playListVideosModelLists.get(position).getPlayListUpdatedVideoTime();
                // Drops the last six characters, which are the minutes, seconds and zone of a
                // second-precision timestamp. A 20-character value shaped yyyy-MM-ddTHH:mm:ssZ
                // keeps 14 characters, ending in "HH:". A value shorter than six characters throws
                // StringIndexOutOfBoundsException here.
                String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);

                // This pattern stops at the hour. parse(String) reads from the start and ignores
                // the trailing colon, so it yields the same date as the pattern used at bind time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH");

                try {
                    Date date = simpleDateFormat.parse(takeOnlyDate);
                    SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd MMM");
                    videoPostedDate = formatForDateNow.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                videoUrl = "https://www.youtube.com/watch?v=" + playListVideosModelLists.get(position).getPlayVideoId();
                bottomSheetFragment = new BottomSheetForPlayListVideos();
                bottomSheetFragment.show(context.getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        });

        // The same cut as in the share handler, done here so the date is on the card before any
        // tap. The result is then formatted as a two-digit day and short month, for example "01
        // May".
        String videoTime = playListVideosModelLists.get(position).getPlayListUpdatedVideoTime();
        String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);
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
                videoId = playListVideosModelLists.get(position).getPlayVideoId();
                videoName = playListVideosModelLists.get(position).getPlayListVideoName();

                // The "PlayList" tag in FromActivity tells PlayVideoActivity which kind of list
                // opened it.
                Intent intent = new Intent(context, PlayVideoActivity.class);
                intent.putExtra("FromActivity", "PlayList");
                intent.putExtra("VideoId", videoId);
                intent.putExtra("VideoName", videoName);
                context.startActivity(intent);
            }
        });

        // Set on every bind, so a recycled card always gets this colour.
        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return playListVideosModelLists.size();
    }
}
