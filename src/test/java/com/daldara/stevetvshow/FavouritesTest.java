/*
 * Robolectric tests of the bottom sheet opened from a card's share icon. They cover adding to and
 * removing from favourites and watch later, checking that those tabs list the added videos with
 * their dates, and the two share actions. Each test starts the YouTube API stub before building
 * MainActivity, so the first fetch reaches the stub, and stops it afterwards. Sheets are read
 * through ShadowDialog.getLatestDialog, so each helper opens a new sheet before reading or tapping
 * it.
 */
package com.daldara.stevetvshow;

import static android.os.Looper.getMainLooper;
import static com.daldara.stevetvshow.TestHelper.card;
import static com.daldara.stevetvshow.TestHelper.texts;
import static com.daldara.stevetvshow.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Activities.MainActivity;
import com.daldara.stevetvshow.Activities.PlayListVideosActivity;
import com.daldara.stevetvshow.Activities.SteveHarveyOfficialActivity;
import com.daldara.stevetvshow.Activities.SteveWithKidsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Titles of the first two cards in the stub's new-videos list, in list order.
     */
    static final String FIRST = "Steve's Best Family Feud Answers";
    static final String SECOND = "Steve Meets the World's Oldest Twins";
    YouTubeApiStub stub;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started first, because startStub points the app's base URL at the stub, and MainActivity
        // fetches as soon as it is set up.
        stub = TestHelper.startStub(YouTubeApiStub.DEFAULT_DATA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.videos_view_recycler);
    }

    /** Taps the share icon of a card and returns the sheet it opens. */
    private static View openSheet(Activity activity, int position) throws Exception {
        card(list(activity), position).findViewById(R.id.share_image).performClick();
        // Idling the main looper lets the sheet's dialog appear before getLatestDialog reads it.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    private void tapInSheet(int position, int rowId) throws Exception {
        openSheet(activity, position).findViewById(rowId).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * emptyTextId is a view expected in the target tab's layout, and waiting for it gives the
     * fragment switch time to finish. For the new-videos tab, video_name plays that role, which
     * also waits for a loaded card.
     */
    private void showTab(int itemId, int emptyTextId) throws Exception {
        activity.findViewById(itemId).performClick();
        waitFor(() -> activity.findViewById(emptyTextId) != null);
    }

    /** Adds two new videos to a list from their sheets, then removes them from the list's own sheet. */
    private void addListAndRemove(int addId, int removeId, int tabId, int removeInListId, int emptyTextId) throws Exception {
        // Cards 0 and 1 are added in that order, and the tab is expected to list them in the same
        // order.
        tapInSheet(0, addId);
        tapInSheet(1, addId);
        View sheet = openSheet(activity, 0);
        // Once a video is in the list, its sheet is expected to swap the add row for the remove
        // row.
        assertEquals(View.GONE, sheet.findViewById(addId).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(removeId).getVisibility());
        // Dismissed so that the next getLatestDialog returns a sheet opened from the tab, not this
        // one.
        ShadowDialog.getLatestDialog().dismiss();

        showTab(tabId, emptyTextId);
        assertEquals(List.of(FIRST, SECOND), texts(list(activity), R.id.video_name));
        assertEquals(List.of("01 May", "28 Apr"), texts(list(activity), R.id.uploaded_text));
        assertEquals(View.GONE, activity.findViewById(emptyTextId).getVisibility());
        card(list(activity), 1).performClick();
        // Card 1 in the tab is the second video added, so the tap must start playback with its id.
        assertEquals("stv00000002", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoId"));

        // Both removals use card 0, because after the first removal the second video moves up to
        // that position.
        tapInSheet(0, removeInListId);
        assertEquals(List.of(SECOND), texts(list(activity), R.id.video_name));
        tapInSheet(0, removeInListId);
        // With nothing left, the empty text replaces the list.
        assertEquals(View.VISIBLE, activity.findViewById(emptyTextId).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void favouritesAddListAndRemove() throws Exception {
        showTab(R.id.navigation_favourites, R.id.no_favourites_text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_favourites_text).getVisibility());
        showTab(R.id.navigation_new_videos, R.id.video_name);
        addListAndRemove(R.id.add_to_favourites_layout, R.id.remove_from_favourites_layout,
                R.id.navigation_favourites, R.id.remove_from_favourites_text, R.id.no_favourites_text);
    }

    @Test
    public void watchLaterAddListAndRemove() throws Exception {
        // Watch later passes the same layout id for the remove row and for removal from the list's
        // own sheet. Favourites uses a text view for the latter.
        addListAndRemove(R.id.watch_later_layout, R.id.remove_from_watch_later_layout,
                R.id.navigation_watch_later, R.id.remove_from_watch_later_layout, R.id.no_watch_later_text);
    }

    @Test
    public void everyListSheetAddsToFavouritesAndWatchLater() throws Exception {
        Intent playlist = new Intent().putExtra("playlistID", "PL_ask_steve").putExtra("playlistName", "Ask Steve");
        // The expected names and dates below follow this array's order: one first card from each
        // screen.
        Activity[] screens = {Robolectric.buildActivity(SteveHarveyOfficialActivity.class).setup().get(),
                Robolectric.buildActivity(SteveWithKidsActivity.class).setup().get(),
                Robolectric.buildActivity(PlayListVideosActivity.class, playlist).setup().get()};
        for (Activity screen : screens) {
            openSheet(screen, 0).findViewById(R.id.add_to_favourites_layout).performClick();
            openSheet(screen, 0).findViewById(R.id.watch_later_layout).performClick();
        }
        List<String> names = List.of("Steve Harvey's Morning Motivation", "Little Big Shots: The Tiny Chef",
                "Ask Steve: Should I Quit My Job?");
        // Each screen's first video date, matched to the names by index.
        List<String> dates = List.of("15 Mar", "10 Jan", "05 Nov");
        showTab(R.id.navigation_favourites, R.id.no_favourites_text);
        assertEquals(names, texts(list(activity), R.id.video_name));
        assertEquals(dates, texts(list(activity), R.id.uploaded_text));
        showTab(R.id.navigation_watch_later, R.id.no_watch_later_text);
        assertEquals(names, texts(list(activity), R.id.video_name));
        assertEquals(dates, texts(list(activity), R.id.uploaded_text));
    }

    private Intent sharedIntent(int rowId) throws Exception {
        tapInSheet(0, rowId);
        // Sharing goes through a chooser, and the real ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        return shared;
    }

    @Test
    public void shareVideoAndShareApp() throws Exception {
        assertEquals("https://www.youtube.com/watch?v=stv00000001", sharedIntent(R.id.share_video_layout).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Cool app to have all the steve tv show videos here - https://play.google.com/store/apps/details?id=com.example.videoapp",
                sharedIntent(R.id.share_app_layout).getStringExtra(Intent.EXTRA_TEXT));
        // Added to favourites so that the same share row can be checked from the favourites tab's
        // sheet, which must give the same link for the first card.
        tapInSheet(0, R.id.add_to_favourites_layout);
        showTab(R.id.navigation_favourites, R.id.no_favourites_text);
        assertEquals("https://www.youtube.com/watch?v=stv00000001", sharedIntent(R.id.share_video_layout).getStringExtra(Intent.EXTRA_TEXT));
    }
}
