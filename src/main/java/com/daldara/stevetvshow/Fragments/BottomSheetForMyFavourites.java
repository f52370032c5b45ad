/*
 * Shows a bottom-sheet menu for one entry of the favourites list, offering to share the video's
 * link, share the app, or drop the video from the stored favourites. The video's id and URL, and
 * the sheet to dismiss, are read from static fields of MyFavouritesListAdapter when a row is
 * tapped, so the menu acts on whatever video those fields hold at that moment. Favourites are kept
 * in UserSessionManager as one JSON array string. Removal parses that string, edits it and writes
 * it back, then asks FavouriteFragment to refresh.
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

import static com.daldara.stevetvshow.Adapters.MyFavouritesListAdapter.videoUrl;
import static com.daldara.stevetvshow.Adapters.MyFavouritesListAdapter.bottomSheetFragment;
import static com.daldara.stevetvshow.Adapters.MyFavouritesListAdapter.videoId;

public class BottomSheetForMyFavourites extends BottomSheetDialogFragment {
    View view;
    LinearLayout removeFromFavouritesLayout;
    LinearLayout shareAppLayout;
    LinearLayout shareVideoLayout;
    TextView shareAppText;
    TextView shareVideoText;
    TextView removeFromFavouriteText;

    UserSessionManager sessionManager;
    /**
     * Scratch holder for the raw favourites JSON; it is refilled on every removal tap rather than
     * cached.
     */
    String favouritesGetJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_bottom_sheet_my_favourites, container, false);
        // Built from the host activity, so onCreateView must run while the fragment is attached;
        // every listener below reads and writes favourites through this one manager.
        sessionManager = new UserSessionManager(getActivity());

        shareAppText = view.findViewById(R.id.share_app_text);
        shareVideoText = view.findViewById(R.id.share_video_text);
        removeFromFavouriteText = view.findViewById(R.id.remove_from_favourites_text);
        removeFromFavouritesLayout = view.findViewById(R.id.remove_from_favourites_layout);
        shareAppLayout = view.findViewById(R.id.share_app_layout);
        shareVideoLayout = view.findViewById(R.id.share_video_layout);


        shareVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Watch and enjoy this awesome craft here - ");
                share.putExtra(Intent.EXTRA_TEXT, videoUrl);
                // Wrapping the intent in a chooser makes the system ask for a target app each time
                // instead of using a remembered default.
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

        // Only the text view gets this listener, so a tap on the rest of the surrounding row does
        // nothing.
        removeFromFavouriteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> getFavourites = sessionManager.getFavourites();
                favouritesGetJson = getFavourites.get("favouritesJson");
                try {
                    JSONArray previousFavouritesArray = new JSONArray(favouritesGetJson);
                    // Ids are compared case-insensitively, e.g. stored
                    // [{"videoId":"A"},{"videoId":"B"}] with videoId "a" removes index 0 and saves
                    // [{"videoId":"B"}]; a save follows each match.
                    for (int i = 0; i<previousFavouritesArray.length(); i++){
                        JSONObject obj = previousFavouritesArray.getJSONObject(i);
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
                bottomSheetFragment.dismiss();

                // Runs after the save so the favourites screen reloads from the updated stored
                // list.
                FavouriteFragment.updateFavouriteVideos();
            }
        });


        return view;
    }
}
