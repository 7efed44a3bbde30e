package com.evlavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.evlavio.stub.StubServer;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs each test against a fresh stub server on the port of the app's API base URL, and offers
 * the steps a user takes: type, click, wait for the screen to change, sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        // Other test runs on this machine may hold the port for a moment: wait for it.
        long deadline = System.currentTimeMillis() + 600_000;
        while (server == null) {
            try {
                server = StubServer.start(port);
            } catch (java.net.BindException e) {
                assertTrue("port " + port + " stays busy", System.currentTimeMillis() < deadline);
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock included, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The last one-time code the server logged for that e-mail or mobile, once there is one. */
    protected String lastCode(String sentTo) throws InterruptedException {
        Pattern pattern = Pattern.compile("one-time code (\\d{6}) sent to " + Pattern.quote(sentTo));
        String[] code = new String[1];
        waitUntil(() -> {
            for (String line : server.log()) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    code[0] = matcher.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Logs in from the launcher and returns the dashboard activity it opens. */
    protected MainActivity signIn(String username, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.findViewById(R.id.container);
        type(root, R.id.loginUserNameEditText, username);
        type(root, R.id.loginPasswordEditText, password);
        click(root, R.id.loginButton);
        waitUntil(login::isFinishing);
        return open(shadowOf(login).getNextStartedActivity());
    }

    protected MainActivity open(Intent intent) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    protected static <T> T fragment(FragmentActivity activity, String tag) {
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
