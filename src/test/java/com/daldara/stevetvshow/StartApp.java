package com.daldara.stevetvshow;

import static com.daldara.stevetvshow.TestHelper.startStub;
import static com.daldara.stevetvshow.TestHelper.texts;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Activities.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.YouTubeApiStub;

/**
 * Starts the app as a phone would, on the YouTube API stub: launches MainActivity and prints the
 * New videos list it shows. Left out of the normal test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The stub must be started first, because it sets the base URL the activity's requests
        // use.
        YouTubeApiStub stub = startStub(YouTubeApiStub.DEFAULT_DATA);
        System.out.println("YouTube API stub at " + stub.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.videos_view_recycler);
        System.out.println(activity.getTitle() + ", New videos:");
        // Both lists come from the same cards, so they have the same length and order.
        List<String> names = texts(list, R.id.video_name);
        List<String> dates = texts(list, R.id.uploaded_text);
        for (int i = 0; i < names.size(); i++) {
            System.out.println("  " + dates.get(i) + "  " + names.get(i));
        }
        stub.stop();
    }
}
