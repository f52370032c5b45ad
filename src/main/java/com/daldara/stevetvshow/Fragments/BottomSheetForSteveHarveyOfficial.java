/*
 * Shows a bottom sheet of actions for the video chosen in SteveHarveyOfficialListAdapter: share
 * the video link, share the app, and add the video to or remove it from favourites and watch
 * later. The video's id, name, date, image URL and link, and the sheet to dismiss, are all read
 * from static fields of that adapter, so the adapter must set them before the sheet is shown. Both
 * lists are stored in UserSessionManager as JSON array strings of objects with videoId, videoName,
 * videoDate and videoImageUrl. Every change reads the whole string, edits the parsed array and
 * writes it back. onCreateView first picks which add or remove rows to show by looking up the
 * current id, then wires the click handlers, and each handler ends by dismissing the sheet.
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

import androidx.annotation.Nullable;

import com.daldara.stevetvshow.Adapters.SteveHarveyOfficialListAdapter;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.UserSessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no video data of its own; the handlers read the adapter's static fields when a row is
 * tapped, so they act on whatever video the adapter holds at that moment.
 */
public class BottomSheetForSteveHarveyOfficial extends BottomSheetDialogFragment {
    View view;
    LinearLayout shareAppLayout, shareVideoLayout,
    addToFavouritesLayout, watchLaterLayout,
    removeFromFavouritesLayout, removeFromWatchLaterLayout;
    TextView shareAppText, shareVideoText,
    addToFavouriteText, watchLaterText,
    removeFromFavouritesText, removeFromWatchLaterText;
    /**
     * Used by both the visibility checks and every handler; it is created in onCreateView from the
     * hosting activity.
     */
    UserSessionManager sessionManager;
    /**
     * The last raw JSON string read for each list; every read overwrites it, so it only matters
     * between a read and the parse that follows it.
     */
    String favouritesGetJson, watchLaterGetJson;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attach set to false because the dialog fragment attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_bottom_sheet_new_videos,container,false);
        // Must be created before the visibility checks below, since they query it for both lists.
        sessionManager = new UserSessionManager(getActivity());
        shareAppText = view.findViewById(R.id.share_app_text);
        shareVideoText = view.findViewById(R.id.share_video_text);
        addToFavouriteText = view.findViewById(R.id.add_to_favourites_text);
        watchLaterText = view.findViewById(R.id.watch_later_text);
        removeFromFavouritesText = view.findViewById(R.id.remove_from_favourites_text);
        removeFromWatchLaterText = view.findViewById(R.id.remove_from_watch_later_text);
        addToFavouritesLayout = view.findViewById(R.id.add_to_favourites_layout);
        removeFromFavouritesLayout = view.findViewById(R.id.remove_from_favourites_layout);
        removeFromWatchLaterLayout = view.findViewById(R.id.remove_from_watch_later_layout);
        watchLaterLayout = view.findViewById(R.id.watch_later_layout);
        shareAppLayout = view.findViewById(R.id.share_app_layout);
        shareVideoLayout = view.findViewById(R.id.share_video_layout);

        //check if already in favourites
        checkForIsFavourite();
        //check if already added to watch later
        checkForIsWatchLater();

        // Sends the adapter's current videoUrl as plain text through a chooser; the subject is
        // only used by share targets that read EXTRA_SUBJECT.
        shareVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch and enjoy this awesome video here - ");
                sendIntent.putExtra(Intent.EXTRA_TEXT, SteveHarveyOfficialListAdapter.videoUrl);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                // Dismisses through the adapter's static sheet reference rather than through this
                // instance directly.
                SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
            }
        });

        // Shares a fixed store link as plain text; no data about the chosen video is involved.
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Cool app to have all the steve tv show videos here - https://play.google.com/store/apps/details?id=com.example.tvshowvideos");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
            }
        });

        // When the session reports no favourites, a new one-element array is written. Otherwise
        // the stored array is parsed, the new object is appended at the end, and the whole string
        // is saved back. addFavourites serves for every write to this list, adds and removals
        // alike.
        addToFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sessionManager.isFavouritesAdded()){
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveHarveyOfficialListAdapter.videoId);
                        jsonObject.put("videoName",SteveHarveyOfficialListAdapter.videoName);
                        jsonObject.put("videoDate",SteveHarveyOfficialListAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl",SteveHarveyOfficialListAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String jsonArrayToString = jsonArray.toString();
                        sessionManager.addFavourites(jsonArrayToString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // In this branch the toast shows even if building the JSON threw; in the else
                    // branch it shows only after a successful save.
                    Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();
                    SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
                }else {
                    HashMap<String,String> favouritesGet = sessionManager.getFavourites();
                    favouritesGetJson = favouritesGet.get("favouritesJson");
                    try {
                        // For example, stored ids ["a"] plus current id "b" become ["a","b"],
                        // written back as one string.
                        JSONArray jsonArray = new JSONArray(favouritesGetJson);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveHarveyOfficialListAdapter.videoId);
                        jsonObject.put("videoName",SteveHarveyOfficialListAdapter.videoName);
                        jsonObject.put("videoDate",SteveHarveyOfficialListAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl",SteveHarveyOfficialListAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String jsonArrayToString = jsonArray.toString();
                        sessionManager.addFavourites(jsonArrayToString);
                        Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Dismissal happens whether or not the save succeeded.
                    SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
                }
            }
        });


        // Walks the stored favourites and removes entries whose videoId equals the current id,
        // ignoring case, and rewrites the stored string after each removal.
        removeFromFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> favouritesGet = sessionManager.getFavourites();
                favouritesGetJson = favouritesGet.get("favouritesJson");
                try {
                    JSONArray jsonArray = new JSONArray(favouritesGetJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        if(SteveHarveyOfficialListAdapter.videoId.equalsIgnoreCase(c.getString("videoId"))) {
                            // JSONArray.remove exists only from API 19 (KitKat), so on older
                            // devices a match is found but nothing is removed, saved or announced.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // For example, stored ids ["a","b"] with current id "B": index 1
                                // matches, the array shrinks to ["a"], and that string is saved.
                                jsonArray.remove(i);
                                Toast.makeText(getActivity(), "Removed from favourites!", Toast.LENGTH_SHORT).show();
                                String jsonArrayToString = jsonArray.toString();
                                sessionManager.addFavourites(jsonArrayToString);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the loop, whether or not any entry matched or parsing failed.
                SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
            }
        });

        // The same two-branch add as favourites, applied to the watch-later list through
        // isWatchLaterAdded and addWatchLater.
        watchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sessionManager.isWatchLaterAdded()){
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveHarveyOfficialListAdapter.videoId);
                        jsonObject.put("videoName",SteveHarveyOfficialListAdapter.videoName);
                        jsonObject.put("videoDate",SteveHarveyOfficialListAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl",SteveHarveyOfficialListAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String jsonArrayToString = jsonArray.toString();
                        sessionManager.addWatchLater(jsonArrayToString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // As with favourites, this toast does not depend on whether the JSON was built
                    // without error.
                    Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();
                    SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
                }else {
                    HashMap<String,String> watchLaterGet = sessionManager.getWatchLater();
                    // The stored array string is read from the returned map under the key
                    // watchLaterJson.
                    watchLaterGetJson = watchLaterGet.get("watchLaterJson");
                    try {
                        JSONArray jsonArray = new JSONArray(watchLaterGetJson);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveHarveyOfficialListAdapter.videoId);
                        jsonObject.put("videoName",SteveHarveyOfficialListAdapter.videoName);
                        jsonObject.put("videoDate",SteveHarveyOfficialListAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl",SteveHarveyOfficialListAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String jsonArrayToString = jsonArray.toString();
                        sessionManager.addWatchLater(jsonArrayToString);
                        Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
                }
            }
        });

        // Mirrors the favourites removal for the watch-later list, matching ids the same way and
        // saving through addWatchLater.
        removeFromWatchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> watchLaterGet = sessionManager.getWatchLater();
                watchLaterGetJson = watchLaterGet.get("watchLaterJson");
                try {
                    JSONArray jsonArray = new JSONArray(watchLaterGetJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        if(SteveHarveyOfficialListAdapter.videoId.equalsIgnoreCase(c.getString("videoId"))) {
                            // The same API 19 guard as above: below KitKat, matching entries stay
                            // in the list.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray.remove(i);
                                Toast.makeText(getActivity(), "Removed from watch later!", Toast.LENGTH_SHORT).show();
                                String jsonArrayToString = jsonArray.toString();
                                sessionManager.addWatchLater(jsonArrayToString);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The sheet closes even when the stored string could not be parsed.
                SteveHarveyOfficialListAdapter.bottomSheetFragment.dismiss();
            }
        });

        // All handlers are attached before the view is returned as the sheet's content.
        return view;
    }

    /**
     * With no favourites stored, shows the add row and hides the remove row. Otherwise only a
     * matching id switches to the remove row. With no match, both rows keep the visibility set in
     * the layout.
     */
    private void checkForIsFavourite() {
        if(!sessionManager.isFavouritesAdded()){
            addToFavouritesLayout.setVisibility(View.VISIBLE);
            removeFromFavouritesLayout.setVisibility(View.GONE);
        }else {
            HashMap<String,String> favouritesGet = sessionManager.getFavourites();
            favouritesGetJson = favouritesGet.get("favouritesJson");
            try {
                JSONArray jsonArray = new JSONArray(favouritesGetJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // The case-insensitive comparison matches the removal handler, so an id that
                    // differs only in case counts as already present.
                    if(SteveHarveyOfficialListAdapter.videoId.equalsIgnoreCase(c.getString("videoId"))) {
                        addToFavouritesLayout.setVisibility(View.GONE);
                        removeFromFavouritesLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                // If the stored JSON is malformed, the error is only printed and the rows keep
                // their layout visibility.
                e.printStackTrace();
            }
        }
    }

    /**
     * The same logic as checkForIsFavourite, applied to the watch-later rows and the
     * watchLaterJson entry.
     */
    private void checkForIsWatchLater() {
        if(!sessionManager.isWatchLaterAdded()){
            watchLaterLayout.setVisibility(View.VISIBLE);
            removeFromWatchLaterLayout.setVisibility(View.GONE);
        }else {
            HashMap<String,String> watchLaterGet = sessionManager.getWatchLater();
            watchLaterGetJson = watchLaterGet.get("watchLaterJson");
            try {
                JSONArray jsonArray = new JSONArray(watchLaterGetJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // A match anywhere in the array is enough; later entries cannot switch the
                    // rows back.
                    if(SteveHarveyOfficialListAdapter.videoId.equalsIgnoreCase(c.getString("videoId"))) {
                        watchLaterLayout.setVisibility(View.GONE);
                        removeFromWatchLaterLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                // A parse failure leaves both watch-later rows as the layout set them.
                e.printStackTrace();
            }
        }
    }
}
