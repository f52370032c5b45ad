/*
 * Builds YouTube Data API v3 request URLs for the channel's playlists and for one playlist's
 * items. It also creates a started Volley request queue with a disk cache and an HttpURLConnection
 * stack.
 */
package com.daldara.stevetvshow.Utility;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class YouTubeApi {
    /**
     * This field is not final, and URLs are concatenated at call time, so reassigning it changes
     * every URL built afterwards.
     */
    public static String BASE_URL = "https://www.googleapis.com/youtube/v3/";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String CHANNEL_ID = "UC_steve_tv_show";
    public static final String NEW_VIDEOS_PLAYLIST_ID = "UU_steve_tv_show";
    public static final String STEVE_HARVEY_OFFICIAL_PLAYLIST_ID = "PL_steve_harvey_official";
    public static final String STEVE_WITH_KIDS_PLAYLIST_ID = "PL_steve_with_kids";

    public static String playListItemsUrl(String playListId) {
        // For example, playListItemsUrl(NEW_VIDEOS_PLAYLIST_ID) gives BASE_URL +
        // "playlistItems?part=snippet&maxResults=50&playlistId=UU_steve_tv_show&key=" + API_KEY;
        // maxResults caps one response page at 50 items.
        return BASE_URL + "playlistItems?part=snippet&maxResults=50&playlistId=" + playListId + "&key=" + API_KEY;
    }

    public static String playListsUrl() {
        return BASE_URL + "playlists?part=snippet&maxResults=50&channelId=" + CHANNEL_ID + "&key=" + API_KEY;
    }

    // Volley.newRequestQueue() also links Apache HttpClient, which newer Android no longer ships.
    public static RequestQueue newRequestQueue(Context context) {
        // Responses are cached in the app's cache directory, and start() launches the dispatcher
        // threads so the returned queue can accept requests right away.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(context.getCacheDir()), new BasicNetwork(new HurlStack()));
        requestQueue.start();
        return requestQueue;
    }
}
