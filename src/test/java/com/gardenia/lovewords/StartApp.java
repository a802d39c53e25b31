package com.gardenia.lovewords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start command (`mvn -B test -Pstart`), kept out of the normal test run: starts the
 * replacement server as the HTTP proxy, lets Robolectric create App and the launcher SplashActivity
 * from the manifest, runs the main looper a few seconds, then prints the screen and saves it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StubServer server;

    /** Runs before Robolectric creates App, whose onCreate already sends a request. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startAsProxy();
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its window is
        // laid out and has a size to draw later.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Thirty rounds of 100 ms looper time plus 50 ms real sleep cover about 3 s of posted
        // tasks, and give worker threads real time to post their results back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is what the user sees, so its texts are printed instead of the
        // activity's.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        AppTestBase.collect(screen, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (screen != activity.getWindow().getDecorView() ? " with " + dialog.getClass().getSimpleName() : ""));
        System.out.println(texts);
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view was never laid out and has a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (screen != root) {
            // 0x99 alpha is 153/255, about 60% black over the activity; the dialog is then drawn
            // centred, because its view has no offset of its own.
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - screen.getWidth()) / 2f, (root.getHeight() - screen.getHeight()) / 2f);
            screen.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}
