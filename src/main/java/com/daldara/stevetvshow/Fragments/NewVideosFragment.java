/*
 * Shows the newest videos as a vertical list, fetched with a YouTube playlist-items request.
 * onCreateView builds the views, an adapter over an empty list and the request queue, then calls
 * getNewVideos. The adapter keeps a reference to that same list, so getNewVideos refills it in
 * place and only has to notify. A failed request hides the loading indicator and shows the
 * internet layout. That layout's button hides it again and repeats the fetch.
 */
package com.daldara.stevetvshow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daldara.stevetvshow.Adapters.NewVideosAdapter;
import com.daldara.stevetvshow.Holders.NewVideosListHolder;
import com.daldara.stevetvshow.Models.NewVideosModelList;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.YouTubeApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewVideosFragment extends Fragment implements NewVideosListHolder.MyViewHolder {

    View view;
    RecyclerView recyclerView;
    ArrayList<NewVideosModelList> newVideosModelLists;
    AVLoadingIndicatorView indicatorView;
    NewVideosAdapter adapter;
    LinearLayout internetLayout;
    Button tryAgainButton;
    RequestQueue requestQueue;

    public NewVideosFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.videos_list, container, false);

        indicatorView = view.findViewById(R.id.avi);
        // Shown here, and again before each retry, because every response or error hides it.
        indicatorView.setVisibility(View.VISIBLE);

        internetLayout = view.findViewById(R.id.internet_layout);
        tryAgainButton = view.findViewById(R.id.try_again_button);

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                internetLayout.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                getNewVideos();
            }
        });

        // Created before the adapter and never replaced. getNewVideos clears and refills this same
        // instance.
        newVideosModelLists = new ArrayList<>();

        recyclerView = view.findViewById(R.id.videos_view_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new NewVideosAdapter(newVideosModelLists, this, R.layout.my_favourites_list_item);
        recyclerView.setAdapter(adapter);

        // Built before the first fetch, since getNewVideos adds its request to this queue.
        requestQueue = YouTubeApi.newRequestQueue(getActivity());
        getNewVideos();
        return view;
    }

    private void getNewVideos() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                YouTubeApi.playListItemsUrl(YouTubeApi.NEW_VIDEOS_PLAYLIST_ID), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        indicatorView.hide();
                        // Cleared on every response, so a retry replaces the list rather than
                        // appending duplicates.
                        newVideosModelLists.clear();
                        try {
                            JSONArray items = response.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                // Each item has its own try. An item missing any field, such as
                                // one without thumbnails, is skipped and the rest still load.
                                try {
                                    JSONObject item = items.getJSONObject(i);
                                    JSONObject snippet = item.getJSONObject("snippet");
                                    NewVideosModelList modelList = new NewVideosModelList();
                                    // The playable id comes from snippet.resourceId.videoId. The
                                    // item's own id is stored separately, as videoId.
                                    modelList.setPlayVideoId(snippet.getJSONObject("resourceId").getString("videoId"));
                                    modelList.setVideoId(item.getString("id"));
                                    modelList.setVideoName(snippet.getString("title"));
                                    modelList.setUpdatedVideoTime(snippet.getString("publishedAt"));
                                    modelList.setVideoImageUrl(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                    newVideosModelLists.add(modelList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called once after the whole loop rather than per item.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list is left as it was; nothing is cleared on failure.
                        indicatorView.hide();
                        internetLayout.setVisibility(View.VISIBLE);
                    }
                });
        requestQueue.add(request);
    }

    @Override
    public void cardViewListener(int position) {

    }
}
