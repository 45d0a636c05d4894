/*
 * Starts a StubServer, points the static Endpoints.BASE_URL at it, runs LoginActivity through its
 * lifecycle and writes a PNG of its decor view. stop() sits in finally, so the server is released
 * even when setup, drawing or the file write throws.
 */
package com.belvarix.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belvarix.android.modules.login.ui.LoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.api.Endpoints;
import stubserver.StubServer;

/**
 * The start: runs the server replacement, points the app at it, opens the launcher activity
 * under Robolectric and saves a screenshot of the screen to target/start.png.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start();
        try {
            // Must come before buildActivity, because setup() runs inside that call and anything
            // the activity requests then must already go to the stub.
            Endpoints.BASE_URL = server.baseUrl();
            Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Runs tasks the activity posted to the main looper during setup, so they are done
            // before the view's size is read for the bitmap.
            ShadowLooper.idleMainLooper();
            View view = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The path is relative to the test's working directory. PNG is lossless, so the
            // quality argument of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }
}
