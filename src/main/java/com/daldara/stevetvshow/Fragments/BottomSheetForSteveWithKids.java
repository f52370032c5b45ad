/*
 * Shows the action sheet for one video picked in SteveWithKidsAdapter, reading that video's id,
 * name, date, image URL and share URL from the adapter's static fields at click time. Favourites
 * and watch-later lists are kept by UserSessionManager as JSON array strings of objects with
 * videoId, videoName, videoDate and videoImageUrl. Each add or remove parses the stored string,
 * edits the array and writes the whole string back. onCreateView binds the views, then the two
 * check methods pick which add or remove rows are shown, then each row gets a listener that acts
 * and dismisses the sheet held by the adapter.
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

import com.daldara.stevetvshow.Adapters.SteveWithKidsAdapter;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.UserSessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetForSteveWithKids extends BottomSheetDialogFragment {

    UserSessionManager sessionManager;
    View view;
    /**
     * Each holds the last JSON string read from the session store for its list and is overwritten
     * on every read, so it only reflects the most recent fetch.
     */
    String favouritesGetJson, watchLaterGetJson;

    TextView shareAppText, shareVideoText, addToFavouriteText, watchLaterText, removeFromFavouritesText, removeFromWatchLaterText;

    LinearLayout addToFavouritesLayout, removeFromFavouritesLayout, removeFromWatchLaterLayout, watchLaterLayout, shareVideoLayout, shareAppLayout;

    public BottomSheetForSteveWithKids() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout holds both an add and a remove row for each list; the check methods
        // below decide which of each pair is visible.
        view = inflater.inflate(R.layout.fragment_bottom_sheet_new_videos, container, false);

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

        // These calls need sessionManager and the layout fields set above. They only touch
        // visibility and run once per view creation, so the rows do not change while the sheet
        // stays open.
        checkForIsFavourite();
        checkForIsWatchLater();


        shareVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The subject goes in EXTRA_SUBJECT and the video link alone in EXTRA_TEXT, so
                // apps that ignore the subject still get the link.
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch and enjoy this awesome video here - ");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, SteveWithKidsAdapter.videoUrl);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                // Dismisses through the adapter's static reference, so this relies on the adapter
                // having stored this sheet there before showing it.
                SteveWithKidsAdapter.bottomSheetFragment.dismiss();
            }
        });


        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Shares a fixed app text, not anything about the current video.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Cool app to have all the steve tv show videos here - https://play.google.com/store/apps/details?id=com.example.videoapp");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                SteveWithKidsAdapter.bottomSheetFragment.dismiss();
            }
        });


        addToFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the session reports no favourites yet, a fresh one-element array is written
                // in place of whatever string was stored; otherwise the stored array is parsed and
                // this video appended.
                if (!sessionManager.isFavouritesAdded()) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveWithKidsAdapter.videoId);
                        jsonObject.put("videoName", SteveWithKidsAdapter.videoName);
                        jsonObject.put("videoDate", SteveWithKidsAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl", SteveWithKidsAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String JsonArray = jsonArray.toString();
                        sessionManager.addFavourites(JsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The toast sits outside the try, so it shows even if building the JSON failed
                    // and nothing was saved.
                    Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();
                    SteveWithKidsAdapter.bottomSheetFragment.dismiss();
                } else {
                    HashMap<String, String> favouritesData = sessionManager.getFavourites();
                    favouritesGetJson = favouritesData.get("favouritesJson");
                    try {
                        // There is no check for an existing entry with the same videoId: adding
                        // the same video twice turns a stored array of length 2 into length 3 with
                        // a repeated id.
                        JSONArray jsonArray = new JSONArray(favouritesGetJson);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveWithKidsAdapter.videoId);
                        jsonObject.put("videoName", SteveWithKidsAdapter.videoName);
                        jsonObject.put("videoDate", SteveWithKidsAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl", SteveWithKidsAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String JsonArray = jsonArray.toString();
                        // The whole serialized array, old entries plus the new one, is passed on
                        // each save.
                        sessionManager.addFavourites(JsonArray);
                        // Here the toast is inside the try, so a failure to parse the stored
                        // string skips it while the sheet is still dismissed.
                        Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SteveWithKidsAdapter.bottomSheetFragment.dismiss();

                }
            }
        });


        removeFromFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> favouritesData = sessionManager.getFavourites();
                favouritesGetJson = favouritesData.get("favouritesJson");
                try {
                    JSONArray jsonArray = new JSONArray(favouritesGetJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Ids are compared ignoring case, so a stored "Ab12" matches a current
                        // "ab12".
                        if (SteveWithKidsAdapter.videoId.equalsIgnoreCase(jsonObject.getString("videoId"))) {
                            // JSONArray.remove exists only from API 19, so on older devices a
                            // match is found but nothing is removed or saved, and the sheet still
                            // closes.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // Each match removes its entry and rewrites the stored string at
                                // once; stored [A, B] with B matching becomes [A] and is saved
                                // before the loop ends.
                                jsonArray.remove(i);
                                Toast.makeText(getActivity(), "Removed from favourites!", Toast.LENGTH_SHORT).show();
                                String JsonArray = jsonArray.toString();
                                sessionManager.addFavourites(JsonArray);
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SteveWithKidsAdapter.bottomSheetFragment.dismiss();

            }
        });


        // Mirrors the favourites add flow against the watch-later store: a fresh array when the
        // session reports none, otherwise the stored array plus this video, with no duplicate
        // check.
        watchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sessionManager.isWatchLaterAdded()) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveWithKidsAdapter.videoId);
                        jsonObject.put("videoName", SteveWithKidsAdapter.videoName);
                        jsonObject.put("videoDate", SteveWithKidsAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl", SteveWithKidsAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String JsonArray = jsonArray.toString();
                        sessionManager.addWatchLater(JsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Shown even if the JSON build failed, since it is outside the try.
                    Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();
                    SteveWithKidsAdapter.bottomSheetFragment.dismiss();
                } else {
                    HashMap<String, String> watchLaterData = sessionManager.getWatchLater();
                    watchLaterGetJson = watchLaterData.get("watchLaterJson");
                    try {
                        JSONArray jsonArray = new JSONArray(watchLaterGetJson);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoId", SteveWithKidsAdapter.videoId);
                        jsonObject.put("videoName", SteveWithKidsAdapter.videoName);
                        jsonObject.put("videoDate", SteveWithKidsAdapter.videoPostedDate);
                        jsonObject.put("videoImageUrl", SteveWithKidsAdapter.videoImageUrl);
                        jsonArray.put(jsonObject);
                        String JsonArray = jsonArray.toString();
                        sessionManager.addWatchLater(JsonArray);
                        Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SteveWithKidsAdapter.bottomSheetFragment.dismiss();

                }


            }
        });


        // Same case-insensitive scan and API-19-gated removal as the favourites remove listener,
        // saving through addWatchLater after each match.
        removeFromWatchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> watchLaterData = sessionManager.getWatchLater();
                watchLaterGetJson = watchLaterData.get("watchLaterJson");
                try {
                    JSONArray jsonArray = new JSONArray(watchLaterGetJson);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (SteveWithKidsAdapter.videoId.equalsIgnoreCase(jsonObject.getString("videoId"))) {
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
                SteveWithKidsAdapter.bottomSheetFragment.dismiss();

            }
        });


        return view;

    }


    /**
     * Shows the add row and hides the remove row when no favourites are stored; otherwise switches
     * to the remove row only if some stored entry's videoId matches the current video, ignoring
     * case. If favourites exist but none match, neither row's visibility is changed, so both keep
     * what the inflated layout sets.
     */
    private void checkForIsFavourite() {
        if (!sessionManager.isFavouritesAdded()) {
            addToFavouritesLayout.setVisibility(View.VISIBLE);
            removeFromFavouritesLayout.setVisibility(View.GONE);
        } else {
            HashMap<String, String> favouritesData = sessionManager.getFavourites();
            favouritesGetJson = favouritesData.get("favouritesJson");
            try {
                JSONArray jsonArray = new JSONArray(favouritesGetJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (SteveWithKidsAdapter.videoId.equalsIgnoreCase(jsonObject.getString("videoId"))) {
                        addToFavouritesLayout.setVisibility(View.GONE);
                        removeFromFavouritesLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                // JSON errors are only printed, leaving the rows as they already were.
                e.printStackTrace();
            }

        }
    }


    /**
     * Watch-later counterpart of checkForIsFavourite: the same no-store, match and no-match
     * outcomes apply to the watch-later and remove-from-watch-later rows.
     */
    private void checkForIsWatchLater() {
        if (!sessionManager.isWatchLaterAdded()) {
            watchLaterLayout.setVisibility(View.VISIBLE);
            removeFromWatchLaterLayout.setVisibility(View.GONE);
        } else {
            HashMap<String, String> watchLaterData = sessionManager.getWatchLater();
            watchLaterGetJson = watchLaterData.get("watchLaterJson");
            try {
                JSONArray jsonArray = new JSONArray(watchLaterGetJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (SteveWithKidsAdapter.videoId.equalsIgnoreCase(jsonObject.getString("videoId"))) {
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
