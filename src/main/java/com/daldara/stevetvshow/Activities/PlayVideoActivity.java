/*
 * Plays one video in an embedded web player and lists other videos beneath it. The video id and
 * name to start with come as intent extras, and the FromActivity extra picks which fixed playlist
 * the list below is fetched from. The list is loaded with one Volley GET whose JSON items are
 * parsed into models held by the adapter; tapping a row calls back into cardViewListener, which
 * loads that row's video into the same WebView instead of starting a new screen.
 */
package com.daldara.stevetvshow.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daldara.stevetvshow.Adapters.PlayVideoItemAdapter;
import com.daldara.stevetvshow.Holders.PlayVideoItemHolder;
import com.daldara.stevetvshow.Models.PlayVideoItemModel;
import com.daldara.stevetvshow.R;
import com.daldara.stevetvshow.Utility.YouTubeApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoActivity extends AppCompatActivity implements PlayVideoItemHolder.MyViewHolder {

    WebView webView;
    TextView videoNameText;
    RecyclerView recyclerView;
    ArrayList<PlayVideoItemModel> playVideoItemModels;
    AVLoadingIndicatorView indicatorView;
    PlayVideoItemAdapter adapter;
    LinearLayout internetLayout;
    Button tryAgainButton;
    RequestQueue requestQueue;
    String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // Read before getMoreVideos runs, since that method chooses the playlist from this value.
        fromActivity = getIntent().getStringExtra("FromActivity");

        webView = findViewById(R.id.web_view);
        // The embed page's player needs JavaScript, and a default WebChromeClient is set so the
        // WebView handles the page's browser-level events.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        videoNameText = findViewById(R.id.play_video_name);
        // Playback starts before the list request is made, so the video can load while the list is
        // still fetching; a missing VideoId is concatenated into the URL as the text null.
        playVideo(getIntent().getStringExtra("VideoId"), getIntent().getStringExtra("VideoName"));

        indicatorView = findViewById(R.id.avi);
        indicatorView.setVisibility(View.VISIBLE);

        internetLayout = findViewById(R.id.internet_layout);
        tryAgainButton = findViewById(R.id.try_again_button);

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                internetLayout.setVisibility(View.GONE);
                indicatorView.setVisibility(View.VISIBLE);
                getMoreVideos();
            }
        });

        playVideoItemModels = new ArrayList<>();

        recyclerView = findViewById(R.id.videos_view_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PlayVideoItemAdapter(playVideoItemModels, this, R.layout.my_favourites_list_item);
        recyclerView.setAdapter(adapter);

        requestQueue = YouTubeApi.newRequestQueue(this);
        getMoreVideos();
    }

    private void playVideo(String videoId, String videoName) {
        // Loads the embed page for the given video id; each call replaces whatever page the
        // WebView had loaded.
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
        videoNameText.setText(videoName);
    }

    private void getMoreVideos() {
        // Defaults to the new-videos playlist; only the exact values Steve and Kids switch it, so
        // Favourites, NewVideos or a missing extra all fall back to the default. Calling equals on
        // the literal avoids a NullPointerException when the extra is absent.
        String playListId = YouTubeApi.NEW_VIDEOS_PLAYLIST_ID;
        if ("Steve".equals(fromActivity)) {
            playListId = YouTubeApi.STEVE_HARVEY_OFFICIAL_PLAYLIST_ID;
        } else if ("Kids".equals(fromActivity)) {
            playListId = YouTubeApi.STEVE_WITH_KIDS_PLAYLIST_ID;
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                YouTubeApi.playListItemsUrl(playListId), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        indicatorView.hide();
                        // Cleared first so a retry's reply replaces rows rather than appending to
                        // them.
                        playVideoItemModels.clear();
                        try {
                            JSONArray items = response.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                // A malformed item is skipped on its own; only a missing items
                                // array ends parsing with the list empty.
                                try {
                                    JSONObject item = items.getJSONObject(i);
                                    JSONObject snippet = item.getJSONObject("snippet");
                                    PlayVideoItemModel model = new PlayVideoItemModel();
                                    // This is the id cardViewListener passes to playVideo; the
                                    // item's own id set next is the playlist entry's id and is
                                    // only stored.
                                    model.setPlayVideoId(snippet.getJSONObject("resourceId").getString("videoId"));
                                    model.setVideoId(item.getString("id"));
                                    model.setVideoName(snippet.getString("title"));
                                    model.setUpdatedVideoTime(snippet.getString("publishedAt"));
                                    model.setVideoImageUrl(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                    playVideoItemModels.add(model);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called after either parse outcome so the view matches the cleared or
                        // filled list.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        indicatorView.hide();
                        // Shows the retry layout; its button hides it again and calls
                        // getMoreVideos with the same fromActivity choice.
                        internetLayout.setVisibility(View.VISIBLE);
                    }
                });
        requestQueue.add(request);
    }

    @Override
    public void cardViewListener(int position) {
        // position indexes the list as last notified to the adapter; both the playable id and the
        // name come from the same row.
        playVideo(playVideoItemModels.get(position).getPlayVideoId(), playVideoItemModels.get(position).getVideoName());
    }
}
