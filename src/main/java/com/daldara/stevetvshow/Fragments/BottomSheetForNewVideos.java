/*
 * Shows a bottom-sheet menu for one video in the new-videos list, offering to share its link,
 * share the app, and add it to or remove it from both the favourites and watch-later lists. The
 * video's id, name, posted date, image URL and link, plus the sheet to dismiss, come from static
 * fields of NewVideosAdapter read at the time of each tap. Each list is stored in
 * UserSessionManager as one JSON array string whose entries carry videoId, videoName, videoDate
 * and videoImageUrl. onCreateView binds the views, then checkForIsFavourite and
 * checkForIsWatchLater decide which row of each add/remove pair is visible, and only then are the
 * click listeners attached. Each action writes the whole re-serialised array back and closes the
 * sheet.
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

import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.UserSessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.daldara.stevetvshow.Adapters.NewVideosAdapter.videoUrl;
import static com.daldara.stevetvshow.Adapters.NewVideosAdapter.bottomSheetFragment;
import static com.daldara.stevetvshow.Adapters.NewVideosAdapter.videoId;
import static com.daldara.stevetvshow.Adapters.NewVideosAdapter.videoImageUrl;
import static com.daldara.stevetvshow.Adapters.NewVideosAdapter.videoName;
import static com.daldara.stevetvshow.Adapters.NewVideosAdapter.videoPostedDate;

public class BottomSheetForNewVideos extends BottomSheetDialogFragment {
    View view;
    LinearLayout addToFavouritesLayout;
    LinearLayout removeFromFavouritesLayout;

    LinearLayout shareAppLayout;
    LinearLayout shareVideoLayout;

    LinearLayout watchLaterLayout;
    LinearLayout removeFromWatchLaterLayout;

    TextView shareAppText;
    TextView shareVideoText;
    TextView addToFavouriteText;
    TextView removeFromFavouritesText;
    TextView watchLaterText;
    TextView removeFromWatchLaterText;

    UserSessionManager sessionManager;
    /**
     * Scratch holder for the raw favourites JSON, overwritten by each check or click that reads
     * it.
     */
    String favouritesGetJson;

    /**
     * Scratch holder for the raw watch-later JSON, used the same way as favouritesGetJson.
     */
    String watchLaterGetJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_bottom_sheet_new_videos, container, false);
        // Created before the two check calls below, which read storage through it.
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

        // Must follow the findViewById calls and the session setup, since both checks read stored
        // lists and toggle the add/remove rows they need.
        checkForIsFavourite();
        checkForIsWatchLater();


        shareVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Watch and enjoy this awesome craft here - ");
                share.putExtra(Intent.EXTRA_TEXT, videoUrl);
                startActivity(Intent.createChooser(share, "Share via"));
                // Closes the sheet through the adapter's static reference, not through this
                // fragment's own dismiss().
                bottomSheetFragment.dismiss();
            }
        });

        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Cool app to have all the steve tv show videos here - https://play.google.com/store/apps/details?id=com.example.videoapp");
                startActivity(Intent.createChooser(share, "Share via"));
                bottomSheetFragment.dismiss();
            }
        });

        addToFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing stored yet, a fresh one-element array replaces the value; otherwise
                // the stored array is parsed and the new entry is appended to it. Both paths use
                // the four keys that the remove handlers and the checks later look up by videoId.
                if (!sessionManager.isFavouritesAdded()){
                    try {
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("videoId", videoId);
                        object.put("videoName", videoName);
                        object.put("videoDate", videoPostedDate);
                        object.put("videoImageUrl", videoImageUrl);
                        array.put(object);
                        String favourites = array.toString();
                        sessionManager.addFavourites(favourites);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so this toast and the dismiss happen even if building
                    // the JSON threw.
                    Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();
                    bottomSheetFragment.dismiss();
                }
                else {
                    HashMap<String,String> getFavourites = sessionManager.getFavourites();
                    favouritesGetJson = getFavourites.get("favouritesJson");
                    try {
                        JSONArray previousFavouritesArray = new JSONArray(favouritesGetJson);
                        JSONObject object = new JSONObject();
                        object.put("videoId", videoId);
                        object.put("videoName", videoName);
                        object.put("videoDate", videoPostedDate);
                        object.put("videoImageUrl", videoImageUrl);
                        // The entry is appended as-is without an id check here; only
                        // checkForIsFavourite, by hiding this row, keeps an already stored id from
                        // being offered again.
                        previousFavouritesArray.put(object);
                        String favourites = previousFavouritesArray.toString();
                        sessionManager.addFavourites(favourites);
                        // Inside the try, so a parse failure on the stored text skips both the
                        // save and this toast, but the sheet still closes.
                        Toast.makeText(getActivity(), "Added to favourites!", Toast.LENGTH_SHORT).show();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bottomSheetFragment.dismiss();
                }
            }
        });

        removeFromFavouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> getFavourites = sessionManager.getFavourites();
                favouritesGetJson = getFavourites.get("favouritesJson");
                try {
                    JSONArray previousFavouritesArray = new JSONArray(favouritesGetJson);
                    for (int i = 0; i<previousFavouritesArray.length(); i++){
                        JSONObject obj = previousFavouritesArray.getJSONObject(i);
                        // Same case-insensitive id match as the checks; every matching entry
                        // triggers its own remove and save.
                        if (videoId.equalsIgnoreCase(obj.getString("videoId"))){
                            // JSONArray.remove exists only from API 19 (KITKAT), so on older
                            // devices the entry stays and nothing is saved or toasted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                previousFavouritesArray.remove(i);
                                Toast.makeText(getActivity(), "Removed from favourites!", Toast.LENGTH_SHORT).show();
                                String favourites = previousFavouritesArray.toString();
                                sessionManager.addFavourites(favourites);
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not a match or parse succeeded, so the sheet always closes after
                // this tap.
                bottomSheetFragment.dismiss();
            }
        });

        watchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the favourites add, but works on the watch-later list under the
                // watchLaterJson key and writes through addWatchLater.
                if (!sessionManager.isWatchLaterAdded()){

                    try {
                        JSONArray array = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("videoId", videoId);
                        object.put("videoName", videoName);
                        object.put("videoDate", videoPostedDate);
                        object.put("videoImageUrl", videoImageUrl);
                        array.put(object);
                        String watchlater = array.toString();
                        sessionManager.addWatchLater(watchlater);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();
                    bottomSheetFragment.dismiss();
                }
                else {
                    HashMap<String,String> getWatchLater = sessionManager.getWatchLater();
                    watchLaterGetJson = getWatchLater.get("watchLaterJson");

                    try {
                        // Despite its name, this holds the parsed watch-later array, not
                        // favourites.
                        JSONArray previousFavouritesArray = new JSONArray(watchLaterGetJson);
                        JSONObject object = new JSONObject();
                        object.put("videoId", videoId);
                        object.put("videoName", videoName);
                        object.put("videoDate", videoPostedDate);
                        object.put("videoImageUrl", videoImageUrl);
                        previousFavouritesArray.put(object);
                        String watchLater = previousFavouritesArray.toString();
                        sessionManager.addWatchLater(watchLater);
                        Toast.makeText(getActivity(), "Added to watch later!", Toast.LENGTH_SHORT).show();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bottomSheetFragment.dismiss();
                }

            }
        });

        removeFromWatchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> getWatchLater = sessionManager.getWatchLater();
                watchLaterGetJson = getWatchLater.get("watchLaterJson");
                try {
                    JSONArray previousWatchLaterArray = new JSONArray(watchLaterGetJson);
                    for (int i = 0; i< previousWatchLaterArray.length(); i++){
                        JSONObject obj = previousWatchLaterArray.getJSONObject(i);
                        // Example: stored [{"videoId":"x1"},{"videoId":"x2"}] with videoId "X2"
                        // removes index 1 and saves [{"videoId":"x1"}].
                        if (videoId.equalsIgnoreCase(obj.getString("videoId"))){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                previousWatchLaterArray.remove(i);
                                Toast.makeText(getActivity(), "Removed from watch later!", Toast.LENGTH_SHORT).show();
                                String watchLater = previousWatchLaterArray.toString();
                                sessionManager.addWatchLater(watchLater);
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    // A parse failure is only logged; nothing is saved and the sheet still closes.
                    e.printStackTrace();
                }
                bottomSheetFragment.dismiss();
            }
        });

        return view;
    }

    /**
     * Chooses which favourites row to show. With nothing stored, add is shown and remove hidden.
     * Otherwise the stored array is scanned, and a case-insensitive id match hides add and shows
     * remove. If the stored list lacks the id or cannot be parsed, neither row is touched here, so
     * the visibility set by the inflated layout stays in force.
     */
    private void checkForIsFavourite() {

        if (!sessionManager.isFavouritesAdded()){
            addToFavouritesLayout.setVisibility(View.VISIBLE);
            removeFromFavouritesLayout.setVisibility(View.GONE);
        }
        else {
            HashMap<String,String> getFavourites = sessionManager.getFavourites();
            favouritesGetJson = getFavourites.get("favouritesJson");
            try {
                JSONArray previousFavouritesArray = new JSONArray(favouritesGetJson);
                for (int i  = 0; i < previousFavouritesArray.length(); i++){
                    JSONObject obj = previousFavouritesArray.getJSONObject(i);
                    // The loop does not stop at a match; later matches set the same visibility
                    // again, so the result is unchanged.
                    if (videoId.equalsIgnoreCase(obj.getString("videoId"))){
                        addToFavouritesLayout.setVisibility(View.GONE);
                        removeFromFavouritesLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the same decision as checkForIsFavourite for the watch-later pair of rows, reading the
     * watchLaterJson value instead.
     */
    private void checkForIsWatchLater() {
        if (!sessionManager.isWatchLaterAdded()){
            watchLaterLayout.setVisibility(View.VISIBLE);
            removeFromWatchLaterLayout.setVisibility(View.GONE);
        }
        else {
            HashMap<String,String> getWatchLater = sessionManager.getWatchLater();
            watchLaterGetJson = getWatchLater.get("watchLaterJson");
            try {
                JSONArray previousWatchLaterArray = new JSONArray(watchLaterGetJson);
                for (int i =0; i< previousWatchLaterArray.length(); i++){
                    JSONObject obj = previousWatchLaterArray.getJSONObject(i);
                    // A match anywhere in the array switches the pair to show only the remove row.
                    if (videoId.equalsIgnoreCase(obj.getString("videoId"))){
                        watchLaterLayout.setVisibility(View.GONE);
                        removeFromWatchLaterLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
