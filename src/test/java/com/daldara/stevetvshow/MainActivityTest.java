/*
 * Robolectric tests of MainActivity's navigation against the YouTube API stub. They check that it
 * opens on the new-videos fragment, that each bottom-navigation item swaps in its fragment, and
 * that the two options-menu items start their activities. The stub is started before the activity
 * is built, so the first fragment's request reaches it, and it is stopped after each test.
 */
package com.daldara.stevetvshow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.daldara.stevetvshow.Activities.MainActivity;
import com.daldara.stevetvshow.Activities.SteveHarveyOfficialActivity;
import com.daldara.stevetvshow.Activities.SteveWithKidsActivity;
import com.daldara.stevetvshow.Fragments.FavouriteFragment;
import com.daldara.stevetvshow.Fragments.NewVideosFragment;
import com.daldara.stevetvshow.Fragments.PlayListsFragment;
import com.daldara.stevetvshow.Fragments.WatchLaterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    YouTubeApiStub stub;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = TestHelper.startStub(YouTubeApiStub.DEFAULT_DATA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private Class<?> shownFragment() {
        // Reads the fragment currently in fragment_container. It throws NullPointerException if
        // none is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass();
    }

    @Test
    public void opensOnNewVideosAndBottomNavigationSwapsFragments() {
        assertEquals(NewVideosFragment.class, shownFragment());
        // New videos comes last, so the loop also checks switching back to the starting tab.
        int[] items = {R.id.navigation_playlists, R.id.navigation_favourites, R.id.navigation_watch_later,
                R.id.navigation_new_videos};
        Class<?>[] fragments = {PlayListsFragment.class, FavouriteFragment.class, WatchLaterFragment.class,
                NewVideosFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // Idling lets the fragment transaction commit before the container is read.
            shadowOf(getMainLooper()).idle();
            assertEquals(fragments[i], shownFragment());
        }
    }

    @Test
    public void optionsMenuOpensSteveHarveyOfficialAndSteveWithKids() {
        // Each click's started intent is read straight away, since getNextStartedActivity removes
        // it from the queue, leaving the next one for the second click.
        shadowOf(activity).clickMenuItem(R.id.steve_harvey_official);
        assertEquals(SteveHarveyOfficialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.steve_with_kids);
        assertEquals(SteveWithKidsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
