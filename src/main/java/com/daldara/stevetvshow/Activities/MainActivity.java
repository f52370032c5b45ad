/*
 * Hosts a bottom navigation bar that swaps one of four list fragments into a single container,
 * plus an options menu that opens two further video-list activities. Each tab tap builds a fresh
 * fragment and replaces whatever the container holds, and the new-videos fragment is loaded on a
 * fresh start only.
 */
package com.daldara.stevetvshow.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.daldara.stevetvshow.Fragments.FavouriteFragment;
import com.daldara.stevetvshow.Fragments.NewVideosFragment;
import com.daldara.stevetvshow.Fragments.PlayListsFragment;
import com.daldara.stevetvshow.Fragments.WatchLaterFragment;
import com.daldara.stevetvshow.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Each tap creates a new fragment instance, so a tab's fragment state is not kept when the
        // user switches away and back.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_new_videos:
                        loadFragment(new NewVideosFragment());
                        return true;
                    case R.id.navigation_playlists:
                        loadFragment(new PlayListsFragment());
                        return true;
                    case R.id.navigation_favourites:
                        loadFragment(new FavouriteFragment());
                        return true;
                    case R.id.navigation_watch_later:
                        loadFragment(new WatchLaterFragment());
                        return true;
                }
                // False for any id not matched above, which tells the view not to mark that item
                // as selected.
                return false;
            }
        });

        // Only on a fresh start: after recreation the fragment manager restores the previous
        // fragment itself, and loading here would replace it with a new one.
        if (savedInstanceState == null) {
            loadFragment(new NewVideosFragment());
        }
    }

    private void loadFragment(Fragment fragment) {
        // replace removes whatever fragment occupies the container before adding the new one;
        // commit schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.steve_harvey_official:
                startActivity(new Intent(this, SteveHarveyOfficialActivity.class));
                return true;
            case R.id.steve_with_kids:
                startActivity(new Intent(this, SteveWithKidsActivity.class));
                return true;
        }
        // Ids not listed above are passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
