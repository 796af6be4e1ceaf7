package com.example.administrator.bstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import site.SiteServer;

/**
 * Each test gets a fresh stand-in site, seeded from stubs/site.json, as the app's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected SiteServer site;

    @Before
    public void startSite() throws Exception {
        site = new SiteServer(Paths.get("stubs/site.json")).useAsProxy();
        // FileProvider keeps its roots for the process; each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Runs the main looper, with time for the network, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int tries = 0; ; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (tries > 1000) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in from the launcher with the seeded password and opens the web screen. */
    public static WebActivity login(String account) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.et_account)).setText(account);
        ((TextView) main.findViewById(R.id.et_password)).setText("123456");
        main.findViewById(R.id.btn_login).performClick();
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, web).setup().get();
    }

    /** The argument that the web screen's page hands to the bridge method for the named button. */
    public static String bridgeArg(WebActivity web, String method, String label) throws Exception {
        String page;
        try (InputStream in = new URL(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("android\\." + method + "\\(([^)]*)\\)\" value='([^']*)'>" + label + "<").matcher(page);
        if (!m.find()) {
            fail(method + " " + label + " not on the page");
        }
        return m.group(1).equals("this.value") ? m.group(2) : m.group(1).replace("'", "");
    }

    /** Opens the screen that the activity started, waiting for it to be started. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static Intent next(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }

    /** Plays the camera app: writes a JPEG where the capture intent points and returns to the activity. */
    public static void takePhoto(Activity activity) throws Exception {
        Intent capture = next(activity);
        snap(capture);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        SystemClock.sleep(5);
    }

    /** The camera app's part: writes a JPEG where the capture intent points. */
    public static void snap(Intent capture) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(Environment.getExternalStorageDirectory(), "beiqiao/" + uri.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
