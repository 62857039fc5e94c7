package io.dradanix.elixxirmessenger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import bindings.server.NetworkServer;
import com.cyrarix.frontend.StandInFrontEnd;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in servers on loopback, then the manifest's launcher
 * activity as Android does, runs the main looper for some seconds, prints each activity that comes
 * up and saves a PNG of its screen under target/screens. Not part of the test run (surefire runs it only when named with -Dtest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // the messaging network stand-in, where the app's networkConfig points
        NetworkServer network = new NetworkServer(NetworkServer.DEFAULT_PORT, NetworkServer.defaultCodes());
        instabugbackend.InstabugBackend.start(); // the bug-report SDK's backend stand-in on loopback
        StandInFrontEnd frontEnd = new StandInFrontEnd(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("../src/main/assets/Dictionary.zst")));
        frontEnd.verbose = true;
        frontEnd.start(18090); // the inspection SDK's front end, on the port of the app's cyrarix_base_url
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames as the clock moves: the performance monitor reposts its frame callback
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = show(intent, 0);
        int seconds = Integer.getInteger("start.seconds", 10);
        for (int tick = 1; tick <= seconds * 10; tick++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) activity = show(next, tick);
            else if (tick % 10 == 0) screenshot(activity, tick);
        }
        network.close();
    }

    private Activity show(Intent intent, int tick) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Activity up: " + type.getName());
        screenshot(activity, tick);
        return activity;
    }

    private void screenshot(Activity activity, int tick) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%03d-%s.png", tick, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getPath());
    }
}
