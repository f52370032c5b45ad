/*
 * Shows the videos of one playlist chosen elsewhere: the playlist id and title arrive as intent
 * extras, a single GET to the playlist-items endpoint is issued through a Volley queue, and the
 * JSON reply is turned into model objects in the list the adapter already holds. A loading
 * indicator shows until the reply or error arrives; on error a retry layout appears whose button
 * hides itself and repeats the same request. The list field is created once and only cleared and
 * refilled, so the adapter keeps pointing at the same ArrayList.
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
import com.daldara.stevetvshow.Adapters.PlayListVideosAdapter;
import com.daldara.stevetvshow.Holders.PlayListVideosHolder;
import com.daldara.stevetvshow.Models.PlayListVideosModelList;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.YouTubeApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListVideosActivity extends AppCompatActivity implements PlayListVideosHolder.MyViewHolder {

    RecyclerView recyclerView;
    ArrayList<PlayListVideosModelList> playListVideosModelLists;
    AVLoadingIndicatorView indicatorView;
    PlayListVideosAdapter adapter;
    LinearLayout internetLayout;
    Button tryAgainButton;
    RequestQueue requestQueue;
    String playListId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_list);

        // Both extras come from the caller's intent; a missing playlistID leaves playListId null,
        // which is still passed to the URL builder.
        playListId = getIntent().getStringExtra("playlistID");
        setTitle(getIntent().getStringExtra("playlistName"));

        indicatorView = findViewById(R.id.avi);
        indicatorView.setVisibility(View.VISIBLE);

        internetLayout = findViewById(R.id.internet_layout);
        tryAgainButton = findViewById(R.id.try_again_button);

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry reverses the error state before reissuing the request, so the indicator is
                // visible again while it runs.
                internetLayout.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                getPlayListVideos();
            }
        });

        playListVideosModelLists = new ArrayList<>();

        recyclerView = findViewById(R.id.videos_view_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives this same list instance; refilling it and calling
        // notifyDataSetChanged is how new rows appear.
        adapter = new PlayListVideosAdapter(playListVideosModelLists, this, R.layout.playlist_videos_list_item);
        recyclerView.setAdapter(adapter);

        requestQueue = YouTubeApi.newRequestQueue(this);
        getPlayListVideos();
    }

    private void getPlayListVideos() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                YouTubeApi.playListItemsUrl(playListId), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        indicatorView.hide();
                        // Cleared before parsing so a repeated response, such as one after a
                        // retry, replaces rows instead of appending duplicates.
                        playListVideosModelLists.clear();
                        try {
                            JSONArray items = response.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                // Per-item try: an item missing any of the fields below is skipped
                                // and the loop continues; the outer try only covers a reply
                                // without an items array, which leaves the list empty.
                                try {
                                    JSONObject item = items.getJSONObject(i);
                                    JSONObject snippet = item.getJSONObject("snippet");
                                    PlayListVideosModelList model = new PlayListVideosModelList();
                                    // resourceId.videoId is the id of the video itself, while the
                                    // item's own id identifies its entry in the playlist; both are
                                    // kept.
                                    model.setPlayVideoId(snippet.getJSONObject("resourceId").getString("videoId"));
                                    model.setPlayListVideoId(item.getString("id"));
                                    model.setPlayListVideoName(snippet.getString("title"));
                                    model.setPlayListUpdatedVideoTime(snippet.getString("publishedAt"));
                                    model.setVideoImageUrl(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                    playListVideosModelLists.add(model);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even when parsing failed, so the view always reflects the cleared
                        // or refilled list.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No data is changed on error; the list keeps whatever it held and the
                        // retry layout is shown.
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
