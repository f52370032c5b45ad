/*
 * Shows a bottom-sheet menu of actions for the playlist video whose details the adapter holds in
 * static fields: share the video, share the app, and add to or remove from the favourites and
 * watch-later lists. Each list is kept in the session manager as one JSON array string of objects
 * with videoId, videoName, videoDate and videoImageUrl. Each change reads that string, edits the
 * parsed array and writes the whole array back. When the view is built, the two check methods look
 * for the current videoId in each list and choose whether the add row or the remove row is shown.
 * Each click handler then dismisses the sheet through the adapter's static fragment reference.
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

import com.daldara.stevetvshow.Adapters.PlayListVideosAdapter;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.UserSessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.daldara.stevetvshow.Adapters.PlayListVideosAdapter.bottomSheetFragment;
import static com.daldara.stevetvshow.Adapters.PlayListVideosAdapter.videoId;
import static com.daldara.stevetvshow.Adapters.PlayListVideosAdapter.videoImageUrl;
import static com.daldara.stevetvshow.Adapters.PlayListVideosAdapter.videoName;
import static com.daldara.stevetvshow.Adapters.PlayListVideosAdapter.videoPostedDate;

/**
 * The sheet keeps no video data of its own. It reads the static videoId, videoName,
 * videoPostedDate, videoImageUrl and videoUrl fields of the adapter, so those must be set before
 * the sheet is shown.
 */
public class BottomSheetForPlayListVideos extends BottomSheetDialogFragment {
    View view;
    TextView shareVideoText, shareAppText, addToFavouriteText, watchLaterText, removeFromWatchLaterText, removeFromFavouritesText;
    LinearLayout addToFavouritesLayout, removeFromFavouritesLayout, removeFromWatchLaterLayout, watchLaterLayout, shareAppLayout, shareVideoLayout;
    UserSessionManager sessionManager;
    /**
     * These hold the last raw JSON string read from the session manager. Each handler and check
     * method overwrites them before it parses, so no value carries over between actions.
     */
    String favouritesGetJson,watchLaterGetJson;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the sheet and binds its rows. It sets the add and remove visibility from the stored
     * lists before it attaches the listeners, so the sheet opens in the right state.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bottom_sheet_new_videos, container, false);
        // The session manager must exist before the check methods run, because both methods read
        // the stored flags and JSON through it.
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

        // Both checks need the layout fields assigned above, so they must run after every
        // findViewById call.
        checkForIsFavourite();
        checkForIsWatchLater();

        shareVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch and enjoy this awesome craft here - ");
                // Only the URL goes into the share text. The subject line above is passed as a
                // separate extra, which some receiving apps ignore.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, PlayListVideosAdapter.videoUrl);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                // Dismisses through the adapter's stored reference to the sheet, not through this
                // instance.
                PlayListVideosAdapter.bottomSheetFragment.dismiss();
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Cool app to have all the steve tv show videos here - https://play.google.com/store/apps/details?id=striker.creations.ellentube");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                PlayListVideosAdapter.bottomSheetFragment.dismiss();
            }
        });

        // Appends the current video to the favourites array. When the flag says nothing is stored
        // yet, it starts a fresh one-element array. Otherwise it parses the stored string and
        // appends to it.
        addToFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!sessionManager.isFavouritesAdded()) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        // Each entry has four keys. The remove handler and checkForIsFavourite
                        // match on videoId only, ignoring case.
                        jsonObject.put("videoId", PlayListVideosAdapter.videoId);
                        jsonObject.put("videoName", videoName);
                        jsonObject.put("videoDate", videoPostedDate);
                        jsonObject.put("videoImageUrl", videoImageUrl);

                        jsonArray.put(jsonObject);
                        String favouritesJson = jsonArray.toString();
                        // Stores the whole array as one string. The isFavouritesAdded flag is what
                        // sends later clicks into the append branch below.
                        sessionManager.addFavourites(favouritesJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This toast sits outside the try block, so it still shows if building the
                    // JSON fails.
                    Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();
                    bottomSheetFragment.dismiss();
                } else {
                    HashMap<String, String> getFavourites = sessionManager.getFavourites();
                    favouritesGetJson = getFavourites.get("favouritesJson");
                    JSONArray jsonArray1;
                    try {
                        // Parses the stored list, for example [{"videoId":"a",...}]. Appending
                        // video "b" and writing it back yields a two-element array.
                        jsonArray1 = new JSONArray(favouritesGetJson);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", videoId);
                        jsonObject.put("videoName", videoName);
                        jsonObject.put("videoDate", videoPostedDate);
                        jsonObject.put("videoImageUrl", videoImageUrl);

                        jsonArray1.put(jsonObject);
                        String favouritesJson = jsonArray1.toString();
                        sessionManager.addFavourites(favouritesJson);

                        // In this branch the toast sits inside the try block. It shows only when
                        // parsing and saving succeed, but the sheet is dismissed in either case.
                        Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bottomSheetFragment.dismiss();
                }
            }
        });

        // Finds entries whose videoId equals the current one, ignoring case, and removes each one.
        // After every removal it writes the shortened array back.
        removeFromFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> getFavourites = sessionManager.getFavourites();
                favouritesGetJson = getFavourites.get("favouritesJson");
                JSONArray jsonArray1;
                try {
                    jsonArray1 = new JSONArray(favouritesGetJson);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        if (PlayListVideosAdapter.videoId.equalsIgnoreCase(jsonObject1.getString("videoId"))) {
                            // JSONArray.remove is only available from API level 19 (KITKAT). On
                            // older devices a match is found but nothing is removed or saved.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray1.remove(i);
                                Toast.makeText(getActivity(), "Removed from favourites!", Toast.LENGTH_SHORT).show();
                                // The array is saved inside the loop, so each removal is persisted
                                // as it happens, and one toast is shown for each matching entry.
                                String favouritesJson = jsonArray1.toString();
                                sessionManager.addFavourites(favouritesJson);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bottomSheetFragment.dismiss();
            }
        });

        // Mirrors the favourites add handler, but uses the watch-later flag, the addWatchLater
        // storage call and the "watchLaterJson" key.
        watchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sessionManager.isWatchLaterAdded()) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", PlayListVideosAdapter.videoId);
                        jsonObject.put("videoName", videoName);
                        jsonObject.put("videoDate", videoPostedDate);
                        jsonObject.put("videoImageUrl", PlayListVideosAdapter.videoImageUrl);

                        jsonArray.put(jsonObject);
                        String watchLaterJson = jsonArray.toString();
                        sessionManager.addWatchLater(watchLaterJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();
                    bottomSheetFragment.dismiss();
                } else {
                    // Reads the stored watch-later string under the "watchLaterJson" key, then
                    // appends the current video as a new object.
                    HashMap<String, String> getWatchLater = sessionManager.getWatchLater();
                    watchLaterGetJson = getWatchLater.get("watchLaterJson");
                    JSONArray jsonArray1;
                    try {
                        jsonArray1 = new JSONArray(watchLaterGetJson);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", videoId);
                        jsonObject.put("videoName", videoName);
                        jsonObject.put("videoDate", videoPostedDate);
                        jsonObject.put("videoImageUrl", videoImageUrl);

                        jsonArray1.put(jsonObject);
                        // The local variable is named favouritesJson, but the value is written
                        // only to the watch-later store through addWatchLater.
                        String favouritesJson = jsonArray1.toString();
                        sessionManager.addWatchLater(favouritesJson);

                        Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bottomSheetFragment.dismiss();
                }
            }
        });

        // Mirrors the favourites remove handler for the watch-later list. It matches videoId
        // ignoring case and persists after each removal.
        removeFromWatchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> getWatchLater = sessionManager.getWatchLater();
                watchLaterGetJson = getWatchLater.get("watchLaterJson");
                JSONArray jsonArray1;
                try {
                    jsonArray1 = new JSONArray(watchLaterGetJson);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        if (PlayListVideosAdapter.videoId.equalsIgnoreCase(jsonObject1.getString("videoId"))) {
                            // The removal again depends on API level 19 or higher. Below that
                            // level the stored list is left unchanged.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonArray1.remove(i);
                                Toast.makeText(getActivity(), "Removed from watch later!", Toast.LENGTH_SHORT).show();
                                String watchLaterJson = jsonArray1.toString();
                                sessionManager.addWatchLater(watchLaterJson);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bottomSheetFragment.dismiss();
            }
        });


        return view;
    }

    /**
     * Chooses which favourites row is visible. With no stored list, the add row is shown and the
     * remove row is hidden. With a stored list, the rows are changed only when an entry's videoId
     * matches the current video.
     */
    private void checkForIsFavourite() {
        // The flag is checked first, so no parsing is attempted when favourites have never been
        // saved.
        if (!sessionManager.isFavouritesAdded()) {
            addToFavouritesLayout.setVisibility(View.VISIBLE);
            removeFromFavouritesLayout.setVisibility(View.GONE);
        } else {
            HashMap<String, String> getFavourites = sessionManager.getFavourites();
            favouritesGetJson = getFavourites.get("favouritesJson");
            JSONArray jsonArray;

            try {
                jsonArray = new JSONArray(favouritesGetJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A match hides the add row and shows the remove row. For example, with stored
                    // id "ABC", current id "abc" matches because the comparison ignores case.
                    if (videoId.equalsIgnoreCase(jsonObject.getString("videoId"))) {
                        addToFavouritesLayout.setVisibility(View.GONE);
                        removeFromFavouritesLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does the same for watch later, using isWatchLaterAdded and the "watchLaterJson" key, and
     * toggles the watch-later and remove-from-watch-later rows.
     */
    private void checkForIsWatchLater() {
        if (!sessionManager.isWatchLaterAdded()) {
            watchLaterLayout.setVisibility(View.VISIBLE);
            removeFromWatchLaterLayout.setVisibility(View.GONE);
        } else {
            HashMap<String, String> getWatchLater = sessionManager.getWatchLater();
            watchLaterGetJson = getWatchLater.get("watchLaterJson");
            JSONArray jsonArray;

            try {
                // Parses the stored watch-later array so each entry's videoId can be compared with
                // the current video.
                jsonArray = new JSONArray(watchLaterGetJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Any matching entry switches the rows to removal mode. Later matches only
                    // repeat the same visibility change.
                    if (videoId.equalsIgnoreCase(jsonObject.getString("videoId"))) {
                        watchLaterLayout.setVisibility(View.GONE);
                        removeFromWatchLaterLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
