/*
 * Shared helpers for the home-screen tests. consent answers the splash dialog once, so that later
 * activities skip it. openMain builds MainActivity and waits until the first tab's news from the
 * test server is on screen. await is the polling loop that all of these helpers use. click and
 * texts walk the view tree depth first, and texts is what tests match screen content against.
 */
package com.pribevan.xsb_main;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb_splash.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home screens' tests (with com.pribevan.NewsTesting's server): the reader's consent, waiting for answers. */
public final class HomeTesting {

    /** Agrees to the first-install dialog that the app shows on the splash screen, as a reader would. */
    public static void consent() throws InterruptedException {
        // setup runs create, start and resume, and the splash screen shows its dialog during these
        // steps.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The splash screen finishes after the positive answer; its controller is then taken
        // through pause, stop and destroy so the activity ends fully.
        await(() -> splash.get().isFinishing());
        splash.pause().stop().destroy();
    }

    /** The main screen, once its bottom bar and the first tab's list are there. */
    public static ActivityController<MainActivity> openMain() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The headline comes from the test server's first channel, so its presence means the
        // network reply has been bound to the list.
        await(() -> texts(main.get().getWindow().getDecorView()).contains("新区公交线路调整"));
        return main;
    }

    /** Runs the main looper, with its clock, until done holds; fails after 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 750 rounds of 20 ms of looper time plus 10 ms of real sleep, about 15 s on the
        // looper clock, so both posted delays and background threads can progress.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One last full idle runs everything that is due before the final check, so a condition
        // met in the last round still passes.
        ShadowLooper.idleMainLooper();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Taps the view under root that shows this text. */
    public static boolean click(View root, String text) {
        // Matching uses the exact full text, and the first match in depth-first order is clicked;
        // the search stops when performClick returns true.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The texts of the visible text views under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible view hides its whole subtree, so nothing under it is collected even when
        // its children are visible.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
