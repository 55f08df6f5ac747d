/*
 * Boots the app in one Robolectric test as a launcher would. It starts the local news server,
 * picks the launch Activity, fills its Intent with typed extras and sets the screen up. With the
 * looper paused, nothing posted runs until the code idles it, which settle does for about three
 * seconds. Screens that finish at once are followed to what they started, up to three times. The
 * final screen's visible texts are printed and its decor view is saved as a PNG.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.pribevan.newsserver.NewsServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the program as its host would, under Robolectric. The manifest's Application class
 * starts first, then the launcher screen, or the screen named by -Dscreen=fully.qualified.Activity with
 * -Dextras=key=value,key2=int:3,key3=long:5,key4=bool:true. It prints the texts on screen and writes
 * target/start.png. The news-server stand-in runs on data/news-content.json (or the file named by
 * -Dnews.content=...) and the app's base URL points at it. Started by Maven (see README.md); it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start(new File(System.getProperty("news.content", "data/news-content.json")), 0);
        // Set before any screen is built, so the app code started below already sees the server's
        // URL.
        System.setProperty("xsb.baseUrl", server.getBaseUrl());
        System.out.println("[start] news server " + server.getBaseUrl());
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            // The news app's own launcher (com.pribevan.*); the camera demo's launcher is taken only without one.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
                // A later com.pribevan. launcher replaces whatever was kept. For [demo.Main,
                // com.pribevan.A] the loop keeps demo.Main first and ends on com.pribevan.A.
                if (screen.isEmpty() || info.activityInfo.name.startsWith("com.pribevan.")) screen = info.activityInfo.name;
            }
            // Only a found launcher gets MAIN and LAUNCHER; a screen named by -Dscreen gets a bare
            // Intent.
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setClassName(app, screen);
        // An empty property splits to one empty string, which is skipped like any pair without a
        // key. For example, k=x=y keeps x=y and n=int:3 puts the int 3, while a bad number throws
        // NumberFormatException.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("long:")) intent.putExtra(key, Long.parseLong(value.substring(5)));
            else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            else intent.putExtra(key, value);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // With the looper paused, work posted during setup runs only when idled here.
        ShadowLooper.idleMainLooper();
        // A screen that hands over at once (on the first start, to the splash screen with the consent
        // dialog) is closed and the next one opened, as Android would; the reader's "agree" is pressed.
        for (int i = 0; i < 3 && controller.get().isFinishing(); i++) {
            Intent handedTo = org.robolectric.Shadows.shadowOf(controller.get()).getNextStartedActivity();
            // A finishing screen that started nothing ends the hand-over and stays the one shown.
            if (handedTo == null || handedTo.getComponent() == null) break;
            // The old screen is paused, stopped and destroyed before its successor is built.
            controller.pause().stop().destroy();
            // screen is reassigned inside the message and names the new Activity from here on.
            System.out.println("[start] " + screen + " opened " + (screen = handedTo.getComponent().getClassName()));
            controller = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), handedTo).setup();
            settle();
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[start] agreed to the dialog on " + screen);
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
                settle();
            }
        }
        settle();
        Activity shown = controller.get();
        // peek leaves the Intent queued and only reports what the final screen started.
        Intent next = org.robolectric.Shadows.shadowOf(shown).peekNextStartedActivity();
        if (next != null) System.out.println("[start] " + screen + " started " + next);
        View root = shown.getWindow().getDecorView();
        System.out.println("[start] screen " + screen + (shown.isFinishing() ? " (finished)" : ""));
        print(root);
        // A decor view that was never measured is 0 by 0, so 320 by 480 is used instead.
        Bitmap b = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 320, root.getHeight() > 0 ? root.getHeight() : 480, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File out = new File("target/start.png");
        try (FileOutputStream o = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("[start] wrote " + out.getAbsolutePath());
    }

    /** Lets background work post its results to the main thread for a few seconds. */
    private static void settle() throws InterruptedException {
        // Thirty rounds, each advancing the clock 100 ms and then sleeping 100 ms, give background
        // threads about three seconds; the last idle runs whatever is due now.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void print(View v) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts inside a GONE or
        // INVISIBLE container never print.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println("[start] text: " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
