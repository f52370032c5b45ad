/*
 * Lists the videos of one fixed playlist, reached from the main options menu. onCreate wires up
 * the loading indicator, the retry layout and a RecyclerView whose adapter shares the model list,
 * then issues one Volley GET for the playlist items. The reply is parsed into models in that
 * shared list and the adapter is notified. A failed request hides the indicator and shows the
 * retry layout, whose button repeats the same request.
 */
package com.daldara.stevetvshow.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daldara.stevetvshow.Adapters.SteveHarveyOfficialListAdapter;
import com.daldara.stevetvshow.Holders.SteveHarveyOfficialListHolder;
import com.daldara.stevetvshow.Models.SteveHarveyOfficialModel;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.YouTubeApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SteveHarveyOfficialActivity extends AppCompatActivity implements SteveHarveyOfficialListHolder.MyViewHolder {

    RecyclerView recyclerView;
    ArrayList<SteveHarveyOfficialModel> steveHarveyOfficialModels;
    AVLoadingIndicatorView indicatorView;
    SteveHarveyOfficialListAdapter adapter;
    LinearLayout internetLayout;
    Button tryAgainButton;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the videos_list layout with the other list screens, so the ids looked up below
        // must exist in it.
        setContentView(R.layout.videos_list);

        indicatorView = findViewById(R.id.avi);
        indicatorView.setVisibility(View.VISIBLE);

        internetLayout = findViewById(R.id.internet_layout);
        tryAgainButton = findViewById(R.id.try_again_button);

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding the error layout and showing the indicator before the request restores
                // the loading state for the retry.
                internetLayout.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                getSteveHarveyOfficialVideos();
            }
        });

        // Created before the adapter and never reassigned, since the adapter is given this
        // instance.
        steveHarveyOfficialModels = new ArrayList<>();

        recyclerView = findViewById(R.id.videos_view_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Uses the my_favourites_list_item row layout rather than a layout of its own.
        adapter = new SteveHarveyOfficialListAdapter(steveHarveyOfficialModels, this, R.layout.my_favourites_list_item);
        recyclerView.setAdapter(adapter);

        requestQueue = YouTubeApi.newRequestQueue(this);
        getSteveHarveyOfficialVideos();
    }

    private void getSteveHarveyOfficialVideos() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                YouTubeApi.playListItemsUrl(YouTubeApi.STEVE_HARVEY_OFFICIAL_PLAYLIST_ID), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        indicatorView.hide();
                        // Emptying the list first makes a repeated reply replace earlier rows
                        // instead of adding duplicates.
                        steveHarveyOfficialModels.clear();
                        try {
                            JSONArray items = response.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                // Each item is parsed in its own try, so one missing field such as
                                // thumbnails.high drops only that video.
                                try {
                                    JSONObject item = items.getJSONObject(i);
                                    JSONObject snippet = item.getJSONObject("snippet");
                                    SteveHarveyOfficialModel model = new SteveHarveyOfficialModel();
                                    // The playable video id sits under snippet.resourceId,
                                    // separate from the playlist item's id stored next.
                                    model.setPlayVideoId(snippet.getJSONObject("resourceId").getString("videoId"));
                                    model.setVideoId(item.getString("id"));
                                    model.setVideoName(snippet.getString("title"));
                                    model.setUpdatedVideoTime(snippet.getString("publishedAt"));
                                    model.setVideoImageUrl(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                    steveHarveyOfficialModels.add(model);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Notified whether or not parsing succeeded, so an empty list is shown
                        // when the items array is absent.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        indicatorView.hide();
                        // The list is left as it was; only the retry layout becomes visible.
                        internetLayout.setVisibility(View.VISIBLE);
                    }
                });
        requestQueue.add(request);
    }

    @Override
    public void cardViewListener(int position) {

    }
}
