/*
 * Runs the app against the stub server as a JUnit method under Robolectric and saves a picture of
 * the login screen. It reads the server port from the api_base_url string so the app's requests
 * reach the stub. It then starts LoginActivity through its full lifecycle, draws the window's
 * decor view into a bitmap and writes it as PNG. The server stops in finally even if drawing
 * fails.
 */
package com.evlavio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.evlavio.stub.StubServer;
import com.evlavio.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (not a test): the stub server, then the launcher LoginActivity as its host starts
 * it, with a picture of the first screen in target/start/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        StubServer server = StubServer.start(port);
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View decor = activity.getWindow().getDecorView();
            // The decor view has a size only after setup() has laid out the window at the
            // configured screen; NATIVE graphics mode makes draw() produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/start/login.png");
            out.getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("first screen: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
