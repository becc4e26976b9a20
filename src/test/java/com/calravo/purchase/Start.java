/*
 * Boots the app under Robolectric as a launcher would, follows the activities it starts, and then
 * prints the visible texts of the last screen and saves a PNG of it. The servers start before the
 * Application reads its settings. The launcher activity is resolved from the manifest, and each
 * activity is built, set up and settled before the next started intent is taken. Teardown stops
 * the claw server before the shop server it was mounted on.
 */
package com.calravo.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.stub.claw.ClawServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The program's start (README): the stand-in servers on this machine, then, as Android does, the
 * Application and a launcher activity of the manifest (the shop's, or the claw module's with
 * -Dlauncher=claw), following the screens it opens; prints the texts on the screen and writes
 * target/start-LAUNCHER.png. Run: mvn test -Dtest=Start [-Dlauncher=claw]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final ClawServer CLAW = new ClawServer();

    @BeforeClass
    public static void servers() throws Exception {
        ShopStandIn.start();
        // This needs the shop server started on the line above, because server() returns the field
        // that start() sets.
        CLAW.mount(ShopStandIn.server().httpServer());
    }

    @AfterClass
    public static void stop() {
        // Stopped in reverse order: first the claw server, then the shop server that carries it.
        CLAW.stop();
        ShopStandIn.stop();
    }

    @Test
    public void start() throws Exception {
        String launcher = System.getProperty("launcher", "shop");
        // Any launcher value other than "claw", including the default "shop", selects the shop's
        // activity prefix.
        String prefix = "claw".equals(launcher) ? "com.prinonix.claw." : "com.calravo.purchase.";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Intent next = null;
        // The loop doesn't break, so if several launcher activities match the prefix, the last one
        // in the query's order is used.
        for (ResolveInfo info : found) {
            if (info.activityInfo.name.startsWith(prefix)) {
                next = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        Activity shown = null;
        // At most five activities are built, so a chain of screens that keep starting others still
        // ends. The loop stops earlier once nothing new was started.
        for (int hop = 0; next != null && hop < 5; hop++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("start: " + type.getName());
            shown = Robolectric.buildActivity(type, next).setup().get();
            settle();
            // This is the next intent started during setup or settle. A null intent ends the walk,
            // so the current screen becomes the one dumped.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component can't be built into an activity class here, so the
            // walk stops and keeps the current screen.
            if (next != null && next.getComponent() == null) {
                System.out.println("start: leaves the app with " + next);
                next = null;
            }
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("screen of " + shown.getClass().getName() + ":");
        print(root);
        // The decor view has been laid out by setup, so its width and height give the bitmap size.
        // GraphicsMode NATIVE makes draw() paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + launcher + ".png");
        // Creates target/ if it is missing, so the output stream can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** Lets the screen's requests come back and its timers run: about four seconds of the app's clock. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 100 ms move the looper's clock on by 4 s. The 25 ms real sleep in each
        // round lets replies from worker threads post back between rounds.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static void print(View view) {
        // A view that isn't VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The tree is walked depth-first, so texts print in the order of the child views.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
