/*
 * Exercises the store-visit screen: opening a store from the web screen, checking the device's fix
 * against the store's position, the counter rows, photo results, reset and submit. standAt puts a
 * GPS fix on the shadow LocationManager before a visit starts. visit logs in, opens the store and
 * waits for its rows, and dialogSaying finds the showing CustomDialog with the expected message.
 * Failure paths stop the site, and where a later step must succeed, a new SiteServer from
 * stubs/site.json is assigned to site. PhotoTest reuses standAt, visit, row and dialogSaying.
 */
package com.example.administrator.bstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.administrator.bstapp.util.CustomDialog;
import com.example.administrator.bstapp.view.CameraActivity;
import com.example.administrator.bstapp.view.PhotoActivity;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

public class CameraTest extends AppCase {

    /** Sets the device's position; the seeded store 7 stands at 31.2304, 121.4737. */
    static void standAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Only the GPS provider's last known location is set, and the fix is stamped with the
        // current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens a store's visit from the web screen and waits until its rows are shown. */
    static CameraActivity visit(String store) throws Exception {
        WebActivity web = login("zhang");
        // camera takes the store id as an int, so the bridge argument is parsed.
        web.camera(Integer.parseInt(bridgeArg(web, "camera", store)));
        CameraActivity camera = open(web, CameraActivity.class).get();
        // Row 7 is the last of the eight counter rows the tests use, so once its holder exists,
        // rows 0 to 7 are all bound.
        waitFor(() -> row(camera, 7) != null);
        return camera;
    }

    /**
     * Returns null until the RecyclerView has laid out a holder for the position, and callers use
     * that as their wait condition.
     */
    static View row(CameraActivity camera, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) camera.findViewById(R.id.camera_itemGroup))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The last CustomDialog shown, once its message is the given one. */
    static Dialog dialogSaying(String message) {
        // A one-slot array lets the lambda record the dialog, since captured locals must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scanning from the newest shown dialog backwards yields the latest match, and the
            // loop stops at the first one found.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                // isShowing skips dismissed dialogs with the same message, such as the confirm
                // dialog of an earlier submit attempt on the same screen.
                if (shown.get(i) instanceof CustomDialog && shown.get(i).isShowing()
                        && ((TextView) shown.get(i).findViewById(R.id.dialog_message)).getText().toString().equals(message)) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theStoreLoadsAndAFixNearbyIsConfirmed() throws Exception {
        // Latitude 31.2350 lies 0.0046 degrees, about 510 m, north of store 7, and the visit
        // accepts a fix that close.
        standAt(31.2350, 121.4737);
        CameraActivity camera = visit("人民广场店");
        assertEquals("人民广场店", text(camera, R.id.camrea_title));
        assertEquals("卫护容量：", text(row(camera, 0), R.id.camera_item_name));
        assertEquals("包柱数：", text(row(camera, 7), R.id.camera_item_name));
        dialogSaying("定位成功，请进行下一步操作！").findViewById(R.id.dialog_positive).performClick();
        // Confirming a successful fix must leave the visit open.
        assertFalse(camera.isFinishing());
    }

    @Test
    public void aFixFarAwayOrNoReplyClosesTheVisit() throws Exception {
        // Latitude 31.2500 lies 0.0196 degrees, about 2.2 km, north of store 7, far enough for the
        // visit to report failure and close once the dialog is confirmed.
        standAt(31.2500, 121.4737);
        CameraActivity camera = visit("人民广场店");
        dialogSaying("定位失败，请调整您与店铺之间的距离后再次进行操作").findViewById(R.id.dialog_positive).performClick();
        assertTrue(camera.isFinishing());

        WebActivity web = login("zhang");
        // The login has already succeeded, so only the store request goes unanswered, and the
        // screen then shows a toast and closes itself.
        site.stop();
        web.camera(7);
        CameraActivity unanswered = open(web, CameraActivity.class).get();
        waitFor(() -> "服务器无响应，请再试一次！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unanswered.isFinishing());
    }

    @Test
    public void aStoreWithoutPositionSavesTheFixForTheNextVisit() throws Exception {
        // This store has no saved position, so the first visit offers to save the current fix, and
        // confirming uploads it.
        standAt(31.1880, 121.4365);
        visit("徐家汇店");
        dialogSaying("即将对当前店铺定位信息进行初始化，请确保你已经位于当前店铺100米范围内，然后点击确定，进行店铺定位初始化。")
                .findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> "店铺信息上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The second fix lies 0.0010 degrees, about 110 m, north of the first, and the visit now
        // accepts it against the position saved above.
        standAt(31.1890, 121.4365);
        visit("徐家汇店");
        dialogSaying("定位成功，请进行下一步操作！");
    }

    @Test
    public void countersStepByOneOrHalfAndStopAtZero() throws Exception {
        standAt(31.2350, 121.4737);
        CameraActivity camera = visit("人民广场店");
        // Row 0 steps by 1 and shows 1.0, while row 1 steps by 0.5, as its add label +0.5 shows.
        row(camera, 0).findViewById(R.id.camera_item_add).performClick();
        waitFor(() -> text(row(camera, 0), R.id.camera_item_count).equals("1.0"));
        row(camera, 1).findViewById(R.id.camera_item_add).performClick();
        waitFor(() -> text(row(camera, 1), R.id.camera_item_count).equals("0.5"));
        assertEquals("+0.5", text(row(camera, 1), R.id.camera_item_add));
        row(camera, 1).findViewById(R.id.camera_item_cut).performClick();
        waitFor(() -> text(row(camera, 1), R.id.camera_item_count).equals("0.0"));
        // A second cut at 0.0 is refused with a toast and the count stays at 0.0, so counts never
        // go below zero.
        row(camera, 1).findViewById(R.id.camera_item_cut).performClick();
        assertEquals("不能再减了！", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", text(row(camera, 1), R.id.camera_item_count));

        // Row 0 has no photo button, while rows 1 to 7 each show both the photo and folder
        // buttons.
        assertEquals(View.GONE, row(camera, 0).findViewById(R.id.camera_item_photo).getVisibility());
        for (int i = 1; i < 8; i++) {
            assertEquals("row " + i, View.VISIBLE, row(camera, i).findViewById(R.id.camera_item_photo).getVisibility());
            assertEquals("row " + i, View.VISIBLE, row(camera, i).findViewById(R.id.camera_item_floder).getVisibility());
        }
        RecyclerView group = camera.findViewById(R.id.camera_itemGroup);
        RecyclerView.ViewHolder first = group.findViewHolderForAdapterPosition(0);
        // Rebinding row 0's holder to position 3 must make both buttons visible again, so binding
        // sets visibility both ways and a recycled holder does not keep row 0's GONE.
        group.getAdapter().bindViewHolder(first, 3);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.camera_item_photo).getVisibility());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.camera_item_floder).getVisibility());
    }

    @Test
    public void leavingWhileTheFixIsAwaitedShowsNothingAfterwards() throws Exception {
        standAt(31.2350, 121.4737);
        CameraActivity camera = visit("人民广场店");
        dialogSaying("定位成功，请进行下一步操作！").findViewById(R.id.dialog_positive).performClick();
        camera.findViewById(R.id.camera_storeRest).performClick();
        // Reset shows a loading dialog while the store is fetched again.
        Dialog loading = ShadowDialog.getLatestDialog();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The main looper is run one task at a time, with a 10 ms sleep while it is idle so
        // background replies can post, until the loading dialog closes. The try count caps this at
        // 1000 rounds.
        for (int tries = 0; loading.isShowing(); tries++) {
            assertTrue(tries < 1000);
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        // Destroying right as the loading dialog closes, before the tasks queued after it run,
        // means idle() then runs them against a destroyed activity, and none of them may show a
        // CustomDialog.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(camera);
        main.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void aFailedSubmitKeepsTheVisitAndALaterOneSavesIt() throws Exception {
        standAt(31.2350, 121.4737);
        // With both permissions granted up front, the photo button starts PhotoActivity at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CameraActivity camera = visit("人民广场店");
        // Row 0 gets a count so the saved visit has a value to read back later.
        row(camera, 0).findViewById(R.id.camera_item_add).performClick();
        waitFor(() -> row(camera, 3) != null);
        row(camera, 3).findViewById(R.id.camera_item_photo).performClick();
        Intent photos = next(camera);
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The result carries type 3, the row's position, and pic, the uploaded photo URL, in the
        // same form PhotoActivity returns in PhotoTest.
        shadowOf(camera).receiveResult(photos, 1,
                new Intent().putExtra("type", 3).putExtra("pic", "http://test.example/uploads/9.jpg"));

        // With the site stopped the submit fails, and the visit stays open with its data.
        site.stop();
        camera.findViewById(R.id.camera_storeFinish).performClick();
        dialogSaying("请确认当前店铺数据准确，然后点击确定提交！").findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> "资料上传失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(camera.isFinishing());

        // A new SiteServer is assigned to site so the same screen can submit again and succeed.
        site = new SiteServer(Paths.get("stubs/site.json")).useAsProxy();
        camera.findViewById(R.id.camera_storeFinish).performClick();
        dialogSaying("请确认当前店铺数据准确，然后点击确定提交！").findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> "当前店铺拜访完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(camera.isFinishing());

        // The next visit reads back what the submit stored: row 0's count, a filled folder icon on
        // row 3, which got a photo, and the empty icon on row 4, which did not.
        CameraActivity next = visit("人民广场店");
        assertEquals("1.0", text(row(next, 0), R.id.camera_item_count));
        assertEquals(R.mipmap.icon_floder, shadowOf(((ImageView) row(next, 3).findViewById(R.id.camera_item_floder))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_floder_no, shadowOf(((ImageView) row(next, 4).findViewById(R.id.camera_item_floder))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resetReloadsTheStore() throws Exception {
        standAt(31.2350, 121.4737);
        CameraActivity camera = visit("人民广场店");
        row(camera, 2).findViewById(R.id.camera_item_add).performClick();
        waitFor(() -> text(row(camera, 2), R.id.camera_item_count).equals("1.0"));
        camera.findViewById(R.id.camera_storeRest).performClick();
        // After reset the row is rebound from fresh store data, and an untouched count shows as 0
        // rather than 0.0. The holder can be null while the list reloads, hence the null check.
        waitFor(() -> row(camera, 2) != null && text(row(camera, 2), R.id.camera_item_count).equals("0"));
    }
}
