/*
 * Shows the stored favourites as a two-column grid, building one model per object in the
 * favourites JSON array from UserSessionManager. Views, list, adapter and session manager are
 * static so the static updateFavouriteVideos can refresh the screen from other classes. They are
 * only set in onCreateView, so that method must run before any refresh. getFavouriteVideos swaps
 * between an empty-state image and text and the grid, and appends parsed items to the list given
 * to the adapter; a banner ad view is also added to the banner container.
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.daldara.stevetvshow.Adapters.MyFavouritesListAdapter;
import com.daldara.stevetvshow.Holders.MyFavouritesListHolder;
import com.daldara.stevetvshow.Models.MyFavouritesModelList;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.UserSessionManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteFragment extends Fragment implements MyFavouritesListHolder.MyViewHolder {

    View view;
    static ImageView noFavouritesImage;
    static TextView noFavouritesText;
    static RecyclerView recyclerView;
    static ArrayList<MyFavouritesModelList> favouritesModelLists;
    static AVLoadingIndicatorView indicatorView;
    static UserSessionManager sessionManager;
    static MyFavouritesListAdapter adapter;
    LinearLayout internetLayout;
    TextView noInternetText;
    Button tryAgainButton;
    /**
     * Most recent raw favourites JSON read from the session store.
     */
    static String favouritesGetJson;
    private AdView adView;

    public FavouriteFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favourite, container, false);


        sessionManager = new UserSessionManager(getActivity());

        indicatorView = view.findViewById(R.id.avi);
        // Shown at start; getFavouriteVideos hides it in both of its branches.
        indicatorView.setVisibility(View.VISIBLE);


        internetLayout = view.findViewById(R.id.internet_layout);
        noInternetText = view.findViewById(R.id.no_internet_text);
        tryAgainButton = view.findViewById(R.id.try_again_button);

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The retry path calls getFavouriteVideos without clearing favouritesModelLists,
                // so parsed items are appended to any already in the list; updateFavouriteVideos
                // is the path that clears first.
                internetLayout.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                getFavouriteVideos();
            }
        });

        noFavouritesImage = view.findViewById(R.id.no_favourites_image);
        noFavouritesText = view.findViewById(R.id.no_favourites_text);
        favouritesModelLists = new ArrayList<>();

        recyclerView = view.findViewById(R.id.videos_view_recycler);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);


        // The adapter receives favouritesModelLists, the list getFavouriteVideos fills before
        // calling notifyDataSetChanged.
        adapter = new MyFavouritesListAdapter(favouritesModelLists, this, R.layout.my_favourites_list_item);
        recyclerView.setAdapter(adapter);

        // requireNonNull makes a detached fragment fail here with a NullPointerException rather
        // than later inside the ad view.
        adView = new AdView(Objects.requireNonNull(getActivity()), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);


        LinearLayout adContainer = view.findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Every callback is empty, so ad load errors, clicks and impressions have no effect on the
        // favourites screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adView.loadAd();

        getFavouriteVideos();
        return view;
    }

    /**
     * Clears the list before reloading so the grid holds each stored favourite once; callable from
     * other classes only after onCreateView has set the static fields.
     */
    public static void updateFavouriteVideos() {

        indicatorView.show();
        favouritesModelLists.clear();
        getFavouriteVideos();

    }

    private static void getFavouriteVideos() {


        // When the session reports no favourites, the empty state shows without reading any JSON;
        // a stored but empty array "[]" reaches the same state through the length check below.
        if (!sessionManager.isFavouritesAdded()) {

            indicatorView.hide();
            noFavouritesImage.setVisibility(View.VISIBLE);
            noFavouritesText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);


        } else {
            indicatorView.hide();
            noFavouritesImage.setVisibility(View.GONE);
            noFavouritesText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            HashMap<String, String> FavouritesData = sessionManager.getFavourites();
            favouritesGetJson = FavouritesData.get("favouritesJson");
            try {
                JSONArray jsonArray = new JSONArray(favouritesGetJson);

                if (jsonArray.length() == 0) {
                    noFavouritesImage.setVisibility(View.VISIBLE);
                    noFavouritesText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noFavouritesImage.setVisibility(View.GONE);
                    noFavouritesText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Each object needs all four keys; getString throws on a missing one, which
                    // jumps to the catch, leaving earlier items in the list without a
                    // notifyDataSetChanged call.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MyFavouritesModelList modelList = new MyFavouritesModelList();
                        modelList.setFavVideoImageUrl(jsonObject.getString("videoImageUrl"));
                        modelList.setFavVideoName(jsonObject.getString("videoName"));
                        modelList.setFavVideoTime(jsonObject.getString("videoDate"));
                        modelList.setFavVideoId(jsonObject.getString("videoId"));
                        favouritesModelLists.add(modelList);
                    }

                    adapter.notifyDataSetChanged();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Card taps in the grid do nothing here.
     */
    @Override
    public void cardViewListener(int position) {

    }
}
