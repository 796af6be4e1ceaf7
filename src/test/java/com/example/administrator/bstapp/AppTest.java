/*
 * Drives the login screen, the web screen and the native screens reached from it, all under
 * Robolectric and against the site held in the inherited site field. Each test builds MainActivity
 * or logs in through login, then triggers a click or a bridge method. It then checks the started
 * Intent, the latest toast, the stored preferences or the WebView's last loaded URL. Steps that
 * wait on a network reply go through waitFor rather than being asserted at once.
 */
package com.example.administrator.bstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.administrator.bstapp.http.MyApp;
import com.example.administrator.bstapp.util.Sp;
import com.example.administrator.bstapp.util.UHelper;
import com.example.administrator.bstapp.view.CameraActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AppTest extends AppCase {

    @Test
    public void loginRemembersTheAccountAndOpensTheWebScreen() {
        // setup() runs create, start and resume, so the views exist before the fields are filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.et_account)).setText("zhang");
        ((TextView) main.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) main.findViewById(R.id.cb_remember)).setChecked(true);
        main.findViewById(R.id.btn_login).performClick();
        Intent web = next(main);

        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // userName is static, so the value set from the login reply is read without an instance.
        assertEquals("张伟", MainActivity.userName);
        // The user id from the login reply is kept in the shared preferences under Sp.ID, and 1 is
        // also the uid the web screen's URL carries in the next test.
        assertEquals("1", MyApp.getValue().getString(Sp.ID, null));
        // A fresh activity rather than the first one shows that the account and password come back
        // from storage and not from the old views.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("zhang", text(again, R.id.et_account));
        assertEquals("123456", text(again, R.id.et_password));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_login).performClick();
        // The empty-field check runs before any request, so its toast can be asserted right after
        // the click without waiting.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        ((TextView) main.findViewById(R.id.et_account)).setText("zhang");
        ((TextView) main.findViewById(R.id.et_password)).setText("wrong");
        main.findViewById(R.id.btn_login).performClick();
        // The wrong-password reply arrives asynchronously, so the toast is awaited, and afterwards
        // no activity may have been started.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theWebScreenShowsTheUsersPageAndOpensEachNativeScreen() throws Exception {
        WebActivity web = login("zhang");
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page URL carries the logged-in user's id, here 1.
        assertTrue(url, url.endsWith("home.html?uid=1"));

        // The bridge methods are called directly here rather than from page script.
        web.showMsg(bridgeArg(web, "showMsg", "李娜"));
        Intent msg = next(web);
        assertEquals(ShowMsgActivity1.class.getName(), msg.getComponent().getClassName());
        // The id extra is JSON text, and only its id field is checked, which must be 2 for the
        // chosen contact.
        assertTrue(msg.getStringExtra("id").contains("\"id\":\"2\""));
        web.shareCircle(bridgeArg(web, "shareCircle", "分享圈"));
        assertEquals(ShareCircleActivity.class.getName(), next(web).getComponent().getClassName());
        // camera takes the store id as an int, so the bridge argument is parsed, and the started
        // CameraActivity must carry that same id, 7, as an int extra.
        web.camera(Integer.parseInt(bridgeArg(web, "camera", "人民广场店")));
        Intent camera = next(web);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(7, camera.getIntExtra("id", -1));
    }

    @Test
    public void aPhotoTakenForThePageIsUploadedAndHandedBack() throws Exception {
        WebActivity web = login("zhang");
        web.takePhoto(bridgeArg(web, "takePhoto", "拍照上传"));
        takePhoto(web);
        WebView view = web.findViewById(R.id.web_view);
        // The upload result reaches the page as a javascript: URL loaded into the WebView, which
        // is how completion is detected.
        waitFor(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:uploadFinish("));

        String script = shadowOf(view).getLastLoadedUrl();
        String photo = script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''));
        assertTrue(photo, photo.startsWith("http://test.example/uploads/"));
        try (InputStream in = new URL(photo).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // A JPEG file starts with the bytes 0xFF 0xD8, so the fetched upload is checked to be
            // a real JPEG.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }

    @Test
    public void theVersionComesFromTheManifest() {
        // Both values come back as strings, the version code included.
        assertEquals("1.0", UHelper.getAppVersionInfo(RuntimeEnvironment.getApplication(), UHelper.TYPE_VERSION_NAME));
        assertEquals("1", UHelper.getAppVersionInfo(RuntimeEnvironment.getApplication(), UHelper.TYPE_VERSION_CODE));
    }
}
