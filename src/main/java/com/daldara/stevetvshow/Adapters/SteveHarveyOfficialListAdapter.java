/*
 * Binds a list of SteveHarveyOfficialModel videos into RecyclerView rows shown by
 * SteveHarveyOfficialActivity, each with a thumbnail, a title, a formatted upload day and a share
 * icon. Tapping the share icon copies that row's image URL, name, id, day and YouTube watch URL
 * into the public static fields, then shows a BottomSheetForSteveHarveyOfficial. All of those
 * fields are filled before show() is called. Tapping the card opens PlayVideoActivity with the
 * source tag "Steve", the video id and the video name. Timestamps are cut by six characters and
 * reformatted as a two-digit day followed by a short month name.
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
import com.daldara.stevetvshow.Activities.SteveHarveyOfficialActivity;
import com.daldara.stevetvshow.Fragments.BottomSheetForSteveHarveyOfficial;
import com.daldara.stevetvshow.Holders.SteveHarveyOfficialListHolder;
import com.daldara.stevetvshow.Models.SteveHarveyOfficialModel;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SteveHarveyOfficialListAdapter extends RecyclerView.Adapter<SteveHarveyOfficialListHolder> {
    private ArrayList<SteveHarveyOfficialModel> steveHarveyOfficialModels;
    private SteveHarveyOfficialActivity context;
    LayoutInflater vi;
    int Resource;

    /**
     * These are static and public, so all instances of this adapter share them, and each tap
     * overwrites the values left by the previous one.
     */
    public static String videoImageUrl, videoName, videoId, videoUrl, videoPostedDate;
    /**
     * Holds the formatted day for the row currently being bound; the same field is reused on every
     * bind.
     */
    String uploadedDate;

    /**
     * Holds the most recently shown share sheet; each share tap replaces it with a new instance.
     */
    public static BottomSheetForSteveHarveyOfficial bottomSheetFragment;

    public SteveHarveyOfficialListAdapter(ArrayList<SteveHarveyOfficialModel> steveHarveyOfficialModels,
                                          SteveHarveyOfficialActivity context, int resource) {
        this.steveHarveyOfficialModels = steveHarveyOfficialModels;
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public SteveHarveyOfficialListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = vi.inflate(Resource, null);
        return new SteveHarveyOfficialListHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull SteveHarveyOfficialListHolder holder, final int position) {
        Picasso.get().load(steveHarveyOfficialModels.get(position).getVideoImageUrl()).fit().into(holder.VideoImage);
        holder.VideoName.setText(steveHarveyOfficialModels.get(position).getVideoName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoImageUrl = steveHarveyOfficialModels.get(position).getVideoImageUrl();
                videoName = steveHarveyOfficialModels.get(position).getVideoName();
                videoId = steveHarveyOfficialModels.get(position).getPlayVideoId();

                String videoTime = steveHarveyOfficialModels.get(position).getUpdatedVideoTime();
                // Drops the last six characters, so videoTime must be at least six characters
                // long. For a 20-character value shaped like yyyy-MM-ddTHH:mm:ssZ, this keeps the
                // first 14 characters, ending with the colon after the hour.
                String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);

                // parse() reads only as much text as the pattern needs, so the colon left after
                // the hour is ignored here.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH");

                try {
                    Date date = simpleDateFormat.parse(takeOnlyDate);
                    SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd MMM");
                    videoPostedDate = formatForDateNow.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Appends the video id to YouTube's watch address to form the link for sharing.
                videoUrl = "https://www.youtube.com/watch?v=" + steveHarveyOfficialModels.get(position).getPlayVideoId();
                bottomSheetFragment = new BottomSheetForSteveHarveyOfficial();
                // The sheet is shown only after every static field above has been assigned for
                // this row.
                bottomSheetFragment.show(context.getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        });

        String videoTime = steveHarveyOfficialModels.get(position).getUpdatedVideoTime();
        // Runs the same six-character cut as the share path, so the same minimum length applies on
        // every bind.
        String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);
        // Unlike the share path, this pattern also consumes the trailing colon that the cut leaves
        // after the hour.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:");
        try {
            Date date = simpleDateFormat.parse(takeOnlyDate);
            // "dd MMM" gives a two-digit day, a space and the abbreviated month name in the
            // default locale.
            SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd MMM");
            uploadedDate = formatForDateNow.format(date);
        } catch (ParseException e) {
            // On failure only the stack trace is printed, and the text below is still set from the
            // current value of uploadedDate.
            e.printStackTrace();
        }
        holder.uploadedText.setText(uploadedDate);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the same static fields the share path uses, so after a card tap they also
                // describe that card.
                videoId = steveHarveyOfficialModels.get(position).getPlayVideoId();
                videoName = steveHarveyOfficialModels.get(position).getVideoName();

                Intent intent = new Intent(context, PlayVideoActivity.class);
                // Tags the launch with this list's source value; the video id and name travel as
                // separate extras.
                intent.putExtra("FromActivity", "Steve");
                intent.putExtra("VideoId", videoId);
                intent.putExtra("VideoName", videoName);
                context.startActivity(intent);
            }
        });

        // The separator line is repainted with the primary dark colour on every bind.
        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return steveHarveyOfficialModels.size();
    }
}
