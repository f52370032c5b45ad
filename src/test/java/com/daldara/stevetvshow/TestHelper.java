/*
 * Shared Robolectric helpers. One starts the YouTube API stub and redirects the app to it; the
 * others poll the main looper until the screen shows what a test reads.
 */
package com.daldara.stevetvshow;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.stevetvshow.Utility.YouTubeApi;
import com.squareup.picasso.PicassoProvider;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stub.YouTubeApiStub;

/** Starts the YouTube stub and points the app at it, and waits for what the screen shows. */
public class TestHelper {

    public static YouTubeApiStub startStub(Path dataFile) throws Exception {
        // Registers Picasso's content provider, which supplies the context that Picasso.get()
        // needs; the adapters load thumbnails through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        YouTubeApiStub stub = new YouTubeApiStub(dataFile);
        // A static field, so this must run before any activity is built.
        YouTubeApi.BASE_URL = stub.baseUrl();
        return stub;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds. Each sleeps 20 ms of real time so network threads can deliver, then
        // advances the looper clock 100 ms, for roughly two seconds in all. A timeout is silent,
        // and the caller's assertion then fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The text of view textId in each card the list shows, waiting until it shows at least one. */
    public static List<String> texts(RecyclerView recyclerView, int textId) throws InterruptedException {
        // Reads only attached children, which are the cards on screen, not every adapter item.
        waitFor(() -> recyclerView.getChildCount() > 0 && !recyclerView.isLayoutRequested());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(((TextView) recyclerView.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static View card(RecyclerView recyclerView, int position) throws InterruptedException {
        // The child index equals the adapter position only while the list is scrolled to the top.
        waitFor(() -> recyclerView.getChildCount() > position);
        return recyclerView.getChildAt(position);
    }
}
