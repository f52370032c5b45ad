/*
 * Shows the watch-later videos saved on the device in a two-column grid, reading a JSON array from
 * shared preferences rather than from the network. onCreateView stores its views, the list and the
 * adapter in static fields, then calls getWatchLaterVideos. The static updateWatchLaterVideos lets
 * other code clear and rebuild that same list, so onCreateView must have run first or those fields
 * are still null. getWatchLaterVideos picks either the empty-state image and text or the grid,
 * fills the shared list from each JSON object, and tells the adapter to redraw.
 */
package com.daldara.stevetvshow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Adapters.WatchLaterListAdapter;
import com.daldara.stevetvshow.Holders.WatchLaterListHolder;
import com.daldara.stevetvshow.Models.WatchLaterModelList;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.UserSessionManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchLaterFragment extends Fragment implements WatchLaterListHolder.MyViewHolder {

    View view;
    static ImageView noWatchLaterImage;
    static TextView noWatchLaterText;
    static RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so changes take effect only through clear/add
     * followed by notifyDataSetChanged.
     */
    static ArrayList<WatchLaterModelList> watchLaterModelLists;
    static AVLoadingIndicatorView indicatorView;
    static UserSessionManager sessionManager;
    static WatchLaterListAdapter adapter;
    LinearLayout internetLayout;
    TextView noInternetText;
    Button tryAgainButton;
    /**
     * Raw JSON string from the last read of preferences; it is replaced on each load.
     */
    static String watchLaterGetJson;

    public WatchLaterFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_watch_later, container, false);


        // The static getWatchLaterVideos reads this field, so it has to be assigned before the
        // first load at the end of this method.
        sessionManager = new UserSessionManager(getActivity());

        indicatorView = view.findViewById(R.id.avi);
        indicatorView.setVisibility(View.VISIBLE);


        internetLayout = view.findViewById(R.id.internet_layout);
        noInternetText = view.findViewById(R.id.no_internet_text);
        tryAgainButton = view.findViewById(R.id.try_again_button);

        // Hides the no-internet panel, shows the spinner and reloads from preferences.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                internetLayout.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                getWatchLaterVideos();
            }
        });

        noWatchLaterImage = view.findViewById(R.id.no_watch_later_image);
        noWatchLaterText = view.findViewById(R.id.no_watch_later_text);
        watchLaterModelLists = new ArrayList<>();

        recyclerView = view.findViewById(R.id.videos_view_recycler);
        recyclerView.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);


        // The adapter receives this fragment as its click listener and the item layout for each
        // cell.
        adapter = new WatchLaterListAdapter(watchLaterModelLists, this, R.layout.my_favourites_list_item);
        recyclerView.setAdapter(adapter);

        getWatchLaterVideos();
        return view;
    }

    /**
     * Clears the list before reloading; without that, the same entries would be appended a second
     * time.
     */
    public static void updateWatchLaterVideos() {

        indicatorView.show();
        watchLaterModelLists.clear();
        getWatchLaterVideos();

    }

    /**
     * Checks the stored flag and then the array length, so a flag that is true with a stored "[]"
     * still shows the empty state.
     */
    private static void getWatchLaterVideos() {


        // The flag is false until something has been saved once.
        if (!sessionManager.isWatchLaterAdded()) {

            indicatorView.hide();
            noWatchLaterImage.setVisibility(View.VISIBLE);
            noWatchLaterText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);


        } else {
            // The spinner can be hidden at once because reading preferences is synchronous.
            indicatorView.hide();
            noWatchLaterImage.setVisibility(View.GONE);
            noWatchLaterText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            HashMap<String, String> watchLaterData = sessionManager.getWatchLater();
            // This key matches UserSessionManager.KEY_WATCH_LATER.
            watchLaterGetJson = watchLaterData.get("watchLaterJson");
            try {
                JSONArray jsonArray = new JSONArray(watchLaterGetJson);

                if (jsonArray.length() == 0) {
                    noWatchLaterImage.setVisibility(View.VISIBLE);
                    noWatchLaterText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noWatchLaterImage.setVisibility(View.GONE);
                    noWatchLaterText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Each element needs all four string keys. A missing key makes getString throw
                    // and jumps to the catch, which keeps the items already added but skips the
                    // adapter notification.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        WatchLaterModelList modelList = new WatchLaterModelList();
                        modelList.setWatchLaterVideoImageUrl(jsonObject.getString("videoImageUrl"));
                        modelList.setWatchLaterVideoName(jsonObject.getString("videoName"));
                        // The stored date string goes into the time field.
                        modelList.setWatchLaterVideoTime(jsonObject.getString("videoDate"));
                        modelList.setWatchLaterVideoId(jsonObject.getString("videoId"));
                        watchLaterModelLists.add(modelList);
                    }

                    adapter.notifyDataSetChanged();

                }
            } catch (JSONException e) {
                // On a parse error only the stack trace is printed, and the grid stays visible
                // from the branch above.
                e.printStackTrace();
            }
        }

    }

    /**
     * Tap callback from the item holder; it is empty, so tapping a card does nothing here.
     */
    @Override
    public void cardViewListener(int position) {

    }
}
