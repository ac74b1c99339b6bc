/*
 * The host for a run of the app: Robolectric plays the Android device. It starts the launcher
 * activity as a tap on the app's icon would, with GlDevice drawing the splash frames, follows it
 * to the main screen and prints what that screen shows. Run it with the README's start command.
 */
package com.standin.host;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.tiles.R;
import com.bradanor.tiles.feature.main.MainActivity;
import com.bradanor.tiles.feature.splash.SplashActivity;
import com.standin.gl.GlDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        System.out.println("splash: the disc spins over the background");
        for (String line : describe(openMain(launch()).get())) {
            System.out.println(line);
        }
    }

    /** Starts the launcher, draws its frames until it opens the next screen, and returns that intent. */
    public static Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GlDevice gl = new GlDevice(splash, 320, 470);
        await(() -> {
            gl.frame();
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens the main screen and waits until its song list and header totals have settled. */
    public static ActivityController<MainActivity> openMain(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        RecyclerView list = currentSongList(main.get());
        await(() -> list.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The main screen as a user reads it: header totals, tabs, then the open tab's rows. */
    public static List<String> describe(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("score " + text(activity, R.id.tvTotalScore) + ", diamonds " + text(activity, R.id.tvTotalDiamond));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        StringBuilder tabLine = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            boolean open = tabs.getSelectedTabPosition() == i;
            tabLine.append(open ? " [" : " ").append(tabs.getTabAt(i).getText()).append(open ? "]" : "");
        }
        lines.add(tabLine.toString());
        RecyclerView list = currentSongList(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tvTitle) == null) continue;
            boolean locked = row.findViewById(R.id.imgLock).getVisibility() == View.VISIBLE;
            lines.add(text(row, R.id.tvPosition) + ". " + text(row, R.id.tvTitle)
                    + (locked ? "  locked, needs " + text(row, R.id.tvCondition)
                    : "  score " + text(row, R.id.tvScore) + ", stars " + litStars(row, R.id.star1, R.id.star2, R.id.star3)));
        }
        return lines;
    }

    public static RecyclerView currentSongList(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView().findViewById(R.id.recyclerView);
    }

    public static int litStars(View parent, int... ids) {
        int lit = 0;
        for (int id : ids) {
            ImageView star = parent.findViewById(id);
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_enable_normal) lit++;
        }
        return lit;
    }

    public static String text(Object parent, int id) {
        View v = parent instanceof View ? ((View) parent).findViewById(id)
                : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** A tap, then the main looper runs what it queued (ButterKnife takes the next tap only then). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work finish while the main looper runs what it hands over. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
