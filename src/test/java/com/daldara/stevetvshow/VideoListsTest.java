/*
 * Robolectric tests of every video list screen against the YouTube API stub. They check the titles
 * and dates shown, the playback intent from a card tap, the player screen, and the retry after a
 * failed request. Each test serves a temporary copy of the stub's data with a deleted video put
 * first in every playlist, and the lists are expected to skip it. The copy also lets a test edit
 * the data while the stub runs, and it is deleted once the stub stops.
 */
package com.daldara.stevetvshow;

import static com.daldara.stevetvshow.TestHelper.card;
import static com.daldara.stevetvshow.TestHelper.texts;
import static com.daldara.stevetvshow.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Activities.MainActivity;
import com.daldara.stevetvshow.Activities.PlayListVideosActivity;
import com.daldara.stevetvshow.Activities.PlayVideoActivity;
import com.daldara.stevetvshow.Activities.SteveHarveyOfficialActivity;
import com.daldara.stevetvshow.Activities.SteveWithKidsActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    Path dataFile;
    YouTubeApiStub stub;

    @Before
    public void setUp() throws Exception {
        dataFile = Files.createTempFile("youtube-data", ".json");
        // The default data is copied, not edited, so other test classes still see it unchanged.
        Files.copy(YouTubeApiStub.DEFAULT_DATA, dataFile, StandardCopyOption.REPLACE_EXISTING);
        addDeletedVideoFirst();
        // Started only after the data has been rewritten.
        stub = TestHelper.startStub(dataFile);
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        Files.delete(dataFile);
    }

    /** Each playlist starts with a deleted video, which comes without thumbnails and is left out of every list. */
    private void addDeletedVideoFirst() throws Exception {
        JSONObject data = new JSONObject(Files.readString(dataFile));
        JSONArray playlists = data.getJSONArray("playlists");
        for (int p = 0; p < playlists.length(); p++) {
            JSONArray videos = playlists.getJSONObject(p).getJSONArray("videos");
            // The id gets the playlist index p appended, for example del00000000 for index 0, so
            // the ids stay distinct across playlists.
            JSONArray withDeleted = new JSONArray().put(new JSONObject().put("videoId", "del0000000" + p)
                    .put("title", "Deleted video").put("publishedAt", "2019-06-01T00:00:00Z").put("deleted", true));
            // The original videos are appended after it, so their order is kept.
            for (int v = 0; v < videos.length(); v++) {
                withDeleted.put(videos.get(v));
            }
            playlists.getJSONObject(p).put("videos", withDeleted);
        }
        Files.writeString(dataFile, data.toString());
    }

    /** The list shows the titles and dates; a tap on the first card plays that video. */
    private void assertListAndCardTap(Activity activity, int nameId, List<String> names, List<String> dates,
                                      String fromActivity, String firstVideoId) throws Exception {
        RecyclerView list = activity.findViewById(R.id.videos_view_recycler);
        assertEquals(names, texts(list, nameId));
        assertEquals(dates, texts(list, R.id.uploaded_text));
        // The loading indicator must be gone once the list has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.avi).getVisibility());
        card(list, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fromActivity, intent.getStringExtra("FromActivity"));
        assertEquals(firstVideoId, intent.getStringExtra("VideoId"));
        assertEquals(names.get(0), intent.getStringExtra("VideoName"));
    }

    @Test
    public void newVideosListAndCardTap() throws Exception {
        // "NewVideos" is the FromActivity tag expected from the new-videos list, and stv00000001
        // is its first real video.
        assertListAndCardTap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.video_name,
                List.of("Steve's Best Family Feud Answers", "Steve Meets the World's Oldest Twins", "Ask Steve: Dating After Fifty"),
                List.of("01 May", "28 Apr", "20 Apr"), "NewVideos", "stv00000001");
    }

    @Test
    public void steveHarveyOfficialListAndCardTap() throws Exception {
        // Each screen is expected to pass its own FromActivity tag, here "Steve".
        assertListAndCardTap(Robolectric.buildActivity(SteveHarveyOfficialActivity.class).setup().get(), R.id.video_name,
                List.of("Steve Harvey's Morning Motivation", "Steve Surprises a Hero Teacher"),
                List.of("15 Mar", "02 Feb"), "Steve", "sho00000001");
    }

    @Test
    public void steveWithKidsListAndCardTap() throws Exception {
        assertListAndCardTap(Robolectric.buildActivity(SteveWithKidsActivity.class).setup().get(), R.id.video_name,
                List.of("Little Big Shots: The Tiny Chef", "Kid Genius Stumps Steve"),
                List.of("10 Jan", "24 Dec"), "Kids", "swk00000001");
    }

    @Test
    public void playlistTapOpensItsVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_playlists).performClick();
        // Waits for a playlist card before reading the grid.
        waitFor(() -> main.findViewById(R.id.playlist_name) != null);
        RecyclerView grid = main.findViewById(R.id.videos_view_recycler);
        assertEquals(List.of("Uploads from Steve TV Show", "Steve Harvey Official", "Steve with Kids", "Ask Steve"),
                texts(grid, R.id.playlist_name));
        // Card 3 is the fourth playlist in grid order, "Ask Steve".
        card(grid, 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("PL_ask_steve", intent.getStringExtra("playlistID"));

        // The captured intent is replayed into a fresh activity, as the system would start it.
        PlayListVideosActivity activity = Robolectric.buildActivity(PlayListVideosActivity.class, intent).setup().get();
        assertEquals("Ask Steve", activity.getTitle().toString());
        assertListAndCardTap(activity, R.id.playlist_video_name,
                List.of("Ask Steve: Should I Quit My Job?", "Ask Steve: My Mother-in-Law Moved In"),
                List.of("05 Nov", "30 Oct"), "PlayList", "ask00000001");
    }

    /**
     * Builds the player directly with the three extras the lists send, without going through a
     * list.
     */
    private PlayVideoActivity playVideo(String fromActivity) {
        Intent intent = new Intent().putExtra("FromActivity", fromActivity)
                .putExtra("VideoId", "swk00000001").putExtra("VideoName", "Little Big Shots: The Tiny Chef");
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playVideoLoadsEmbedAndPlaysTappedItem() throws Exception {
        PlayVideoActivity activity = playVideo("Kids");
        WebView webView = activity.findViewById(R.id.web_view);
        TextView name = activity.findViewById(R.id.play_video_name);
        // JavaScript must be enabled for the embedded player page.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://www.youtube.com/embed/swk00000001", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Little Big Shots: The Tiny Chef", name.getText().toString());

        RecyclerView list = activity.findViewById(R.id.videos_view_recycler);
        assertEquals(List.of("Little Big Shots: The Tiny Chef", "Kid Genius Stumps Steve"), texts(list, R.id.video_name));
        // Tapping a card in the player's own list is expected to load that video's embed URL in
        // the same WebView and show its name.
        card(list, 1).performClick();
        assertEquals("https://www.youtube.com/embed/swk00000002", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Kid Genius Stumps Steve", name.getText().toString());
    }

    @Test
    public void playVideoListsTheVideosOfWhereItWasOpened() throws Exception {
        // Each pair is a FromActivity tag and the title expected first in the player's list, which
        // shows that the tag decides which list appears.
        String[][] cases = {{"Steve", "Steve Harvey's Morning Motivation"}, {"Favourites", "Steve's Best Family Feud Answers"}};
        for (String[] c : cases) {
            RecyclerView list = playVideo(c[0]).findViewById(R.id.videos_view_recycler);
            assertEquals(c[1], texts(list, R.id.video_name).get(0));
        }
    }

    @Test
    public void failedRequestShowsInternetLayoutAndTryAgainFetchesAgain() throws Exception {
        // PL_new is not in the data yet, so the first request fails.
        Intent intent = new Intent().putExtra("playlistID", "PL_new").putExtra("playlistName", "New");
        PlayListVideosActivity activity = Robolectric.buildActivity(PlayListVideosActivity.class, intent).setup().get();
        View internetLayout = activity.findViewById(R.id.internet_layout);
        // Waits for the error callback, which hides the indicator and shows the internet layout.
        waitFor(() -> internetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, internetLayout.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.avi).getVisibility());

        // The playlist is added while the stub runs, and the retry is expected to find it on the
        // next request.
        JSONObject data = new JSONObject(Files.readString(dataFile));
        data.getJSONArray("playlists").put(new JSONObject().put("id", "PL_new").put("channelId", "UC_other")
                .put("title", "New").put("videos", new JSONArray().put(new JSONObject().put("videoId", "new00000001")
                        .put("title", "Brand New Show").put("publishedAt", "2019-06-02T10:00:00Z"))));
        Files.writeString(dataFile, data.toString());
        activity.findViewById(R.id.try_again_button).performClick();
        // The layout hides at once on the tap, before any response arrives.
        assertEquals(View.GONE, internetLayout.getVisibility());
        assertEquals(List.of("Brand New Show"), texts(activity.findViewById(R.id.videos_view_recycler), R.id.playlist_video_name));
    }
}
