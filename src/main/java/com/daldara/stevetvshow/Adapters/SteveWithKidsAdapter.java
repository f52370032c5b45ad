/*
 * Binds a list of SteveWithKidsModel videos into RecyclerView rows shown by SteveWithKidsActivity,
 * each with a thumbnail, a title, an upload day and a share icon. Tapping the share icon fills the
 * public static fields with that row's image URL, name, id, day and YouTube watch URL, then shows
 * a BottomSheetForSteveWithKids. Tapping the card opens PlayVideoActivity tagged "Kids" and passes
 * the video id and name. The share path and the bind path parse the timestamp differently: the
 * first cuts six characters and stops at the hour, and the second reads the full string through
 * the seconds.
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
import com.daldara.stevetvshow.Activities.SteveWithKidsActivity;
import com.daldara.stevetvshow.Fragments.BottomSheetForSteveWithKids;
import com.daldara.stevetvshow.Holders.SteveWithKidsHolder;
import com.daldara.stevetvshow.Models.SteveWithKidsModel;
import com.daldara.stevetvshow.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SteveWithKidsAdapter extends RecyclerView.Adapter<SteveWithKidsHolder> {
    private ArrayList<SteveWithKidsModel> steveWithKidsModels;
    private SteveWithKidsActivity context;
    LayoutInflater vi;
    int Resource;

    /**
     * These are static and public, so every instance of this adapter shares them, and each tap
     * replaces the previous row's values.
     */
    public static String videoImageUrl, videoName, videoId, videoUrl, videoPostedDate;
    /**
     * Holds the formatted day for the row being bound; it is reused on every bind.
     */
    String uploadedDate;

    /**
     * Holds the latest share sheet; each share tap replaces it with a new instance.
     */
    public static BottomSheetForSteveWithKids bottomSheetFragment;

    public SteveWithKidsAdapter(ArrayList<SteveWithKidsModel> steveWithKidsModels, SteveWithKidsActivity context,
                                int resource) {
        this.steveWithKidsModels = steveWithKidsModels;
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
    }

    @NonNull
    @Override
    public SteveWithKidsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = vi.inflate(Resource, null);
        return new SteveWithKidsHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull SteveWithKidsHolder holder, final int position) {
        Picasso.get().load(steveWithKidsModels.get(position).getVideoImageUrl()).fit().into(holder.VideoImage);
        holder.VideoName.setText(steveWithKidsModels.get(position).getVideoName());

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoImageUrl = steveWithKidsModels.get(position).getVideoImageUrl();
                videoName = steveWithKidsModels.get(position).getVideoName();
                videoId = steveWithKidsModels.get(position).getPlayVideoId();

                String videoTime = steveWithKidsModels.get(position).getUpdatedVideoTime();
                // Removes the last six characters, so the timestamp must be at least six
                // characters long. For a 20-character yyyy-MM-ddTHH:mm:ssZ value, the first 14
                // characters remain, ending with the colon after the hour.
                String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);

                // Parsing stops once the hour is read, so anything left after it is ignored.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH");

                try {
                    Date date = simpleDateFormat.parse(takeOnlyDate);
                    SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd MMM");
                    videoPostedDate = formatForDateNow.format(date);
                } catch (ParseException e) {
                    // A parse failure only prints the stack trace; videoPostedDate keeps its
                    // earlier value and the sheet still opens.
                    e.printStackTrace();
                }

                // Forms the shareable link by appending the video id to YouTube's watch address.
                videoUrl = "https://www.youtube.com/watch?v=" + steveWithKidsModels.get(position).getPlayVideoId();
                bottomSheetFragment = new BottomSheetForSteveWithKids();
                // Every static field above is assigned before the sheet is shown.
                bottomSheetFragment.show(context.getSupportFragmentManager(), bottomSheetFragment.getTag());
            }
        });

        String videoTime = steveWithKidsModels.get(position).getUpdatedVideoTime();
        String takeOnlyDate = videoTime.substring(0, videoTime.length() - 6);
        // This pattern reads through the seconds, and parse() ignores any text after them, such as
        // a trailing zone letter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // Parses the untrimmed videoTime, so the hour, minutes and seconds must all be present
            // for this to succeed.
            Date date = simpleDateFormat.parse(videoTime);
            SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd MMM");
            // "dd MMM" yields a two-digit day and the abbreviated month name in the default
            // locale.
            uploadedDate = formatForDateNow.format(date);
        } catch (ParseException e) {
            // On failure only the trace is printed, and the row text below is taken from whatever
            // uploadedDate currently holds.
            e.printStackTrace();
        }
        holder.uploadedText.setText(uploadedDate);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A card tap also overwrites the shared static id and name.
                videoId = steveWithKidsModels.get(position).getPlayVideoId();
                videoName = steveWithKidsModels.get(position).getVideoName();

                Intent intent = new Intent(context, PlayVideoActivity.class);
                // Tags the launch with this list's source value alongside the id and name extras.
                intent.putExtra("FromActivity", "Kids");
                intent.putExtra("VideoId", videoId);
                intent.putExtra("VideoName", videoName);
                context.startActivity(intent);
            }
        });

        // The separator colour is reapplied on every bind.
        holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public int getItemCount() {
        return steveWithKidsModels.size();
    }
}
