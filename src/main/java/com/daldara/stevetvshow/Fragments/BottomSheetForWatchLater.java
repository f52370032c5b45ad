/*
 * Action sheet for one entry of the watch-later list, taking the video's id and share URL from
 * WatchLaterListAdapter's static fields. It offers sharing the video, sharing the app, and
 * removing the entry from the watch-later JSON array kept by UserSessionManager. After a removal
 * it dismisses the sheet held by the adapter and asks WatchLaterFragment to rebuild its list from
 * the stored data.
 */
package com.daldara.stevetvshow.Fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldara.stevetvshow.Adapters.WatchLaterListAdapter;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.UserSessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetForWatchLater extends BottomSheetDialogFragment {


    UserSessionManager sessionManager;
    View view;
    /**
     * Holds the most recent watch-later JSON read; overwritten by each removal click.
     */
    String watchLaterGetJson;

    TextView shareAppText, shareVideoText, removeFromWatchLaterText;

    LinearLayout removeFromWatchLaterLayout, shareVideoLayout, shareAppLayout;

    public BottomSheetForWatchLater() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other video sheet, this layout has only remove and share rows, so no
        // visibility checks are needed.
        view = inflater.inflate(R.layout.fragment_bottom_sheet_watch_later, container, false);

        sessionManager = new UserSessionManager(getActivity());
        shareAppText = view.findViewById(R.id.share_app_text);
        shareVideoText = view.findViewById(R.id.share_video_text);
        removeFromWatchLaterText = view.findViewById(R.id.remove_from_watch_later_text);
        removeFromWatchLaterLayout = view.findViewById(R.id.remove_from_watch_later_layout);
        shareAppLayout = view.findViewById(R.id.share_app_layout);
        shareVideoLayout = view.findViewById(R.id.share_video_layout);


        shareVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Only the video URL goes in EXTRA_TEXT; the subject line travels separately.
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch and enjoy this awesome craft here - ");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, WatchLaterListAdapter.videoUrl);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                // Closes the sheet through the adapter's static reference, which must point at
                // this instance for the dismiss to apply.
                WatchLaterListAdapter.bottomSheetFragment.dismiss();
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Cool app to have all the steve tv show videos here - https://play.google.com/store/apps/details?id=com.example.videoapp");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                WatchLaterListAdapter.bottomSheetFragment.dismiss();
            }
        });



        removeFromWatchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> watchLaterData = sessionManager.getWatchLater();
                watchLaterGetJson = watchLaterData.get("watchLaterJson");
                try {
                    JSONArray jsonArray = new JSONArray(watchLaterGetJson);
                    // Ids match ignoring case; each match is removed and the whole array re-saved.
                    // JSONArray.remove needs API 19, so older devices keep the entry.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (WatchLaterListAdapter.videoId.equalsIgnoreCase(jsonObject.getString("videoId"))) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray.remove(i);
                                Toast.makeText(getActivity(), "Removed from watch later!", Toast.LENGTH_SHORT).show();
                                String JsonArray = jsonArray.toString();
                                sessionManager.addWatchLater(JsonArray);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dismiss and the refresh below run even if parsing failed or nothing matched,
                // so the list is rebuilt from whatever is stored.
                WatchLaterListAdapter.bottomSheetFragment.dismiss();

                // Static call, so it needs no reference to the fragment instance that shows the
                // list.
                WatchLaterFragment.updateWatchLaterVideos();

            }
        });


        return view;

    }


}
