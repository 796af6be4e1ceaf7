/*
 * Covers the photo grid opened from a visit row, its upload back to the visit, the history of
 * earlier photos and the full-screen viewer. photos answers the storage and camera permission
 * request the visit makes and opens PhotoActivity. addPhoto taps the grid's last cell to take one
 * photo and waits for the grid to grow. longPress sends a touch down, lets the long-press timeout
 * pass on the main looper, then lifts. Tests check grid counts, toasts, result Intents and the
 * Intents handed to PublicImageActivity and HistoryImageActivity.
 */
package com.example.administrator.bstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.example.administrator.bstapp.view.CameraActivity;
import com.example.administrator.bstapp.view.HistoryImageActivity;
import com.example.administrator.bstapp.view.PhotoActivity;
import com.example.administrator.bstapp.view.PublicImageActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PhotoTest extends AppCase {

    /**
     * Null until the list has laid out a holder for that position.
     */
    private static View cell(Activity activity, int recycler, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(recycler))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * The count includes the trailing add cell while fewer than nine photos are held.
     */
    private static int count(Activity activity, int recycler) {
        return ((RecyclerView) activity.findViewById(recycler)).getAdapter().getItemCount();
    }

    /** Opens the photos of the store's row 2 from the visit, answering the permission request. */
    private static ActivityController<PhotoActivity> photos(CameraActivity camera) {
        CameraTest.row(camera, 2).findViewById(R.id.camera_item_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        // Clears the started-activity queue so that the later open sees the start that follows the
        // grant.
        shadowOf(camera).getNextStartedActivity();
        // The visit asks for both permissions together under request code 1.
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for each of the two permissions.
        camera.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{0, 0});
        return open(camera, PhotoActivity.class);
    }

    private static void addPhoto(PhotoActivity photo) throws Exception {
        // The last cell is the add cell, so count minus one is the number of photos already held.
        int photos = count(photo, R.id.photo_itemGroup) - 1;
        waitFor(() -> cell(photo, R.id.photo_itemGroup, photos) != null);
        cell(photo, R.id.photo_itemGroup, photos).findViewById(R.id.photo_item_image).performClick();
        takePhoto(photo);
        // One more photo plus the add cell makes photos + 2 cells, capped at 9 because the add
        // cell goes once nine photos are held. For example, with 8 photos the grid stays at 9
        // cells.
        waitFor(() -> count(photo, R.id.photo_itemGroup) == Math.min(photos + 2, 9));
    }

    private static void longPress(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper past the long-press timeout, plus 100 ms, lets the long-press fire
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photosAreTakenUploadedAndKeptForTheVisit() throws Exception {
        CameraTest.standAt(31.2350, 121.4737);
        CameraActivity camera = CameraTest.visit("人民广场店");
        ActivityController<PhotoActivity> screen = photos(camera);
        PhotoActivity photo = screen.get();
        assertEquals("地堆数：", text(photo, R.id.photo_title));
        addPhoto(photo);
        addPhoto(photo);
        photo.findViewById(R.id.photo_finish).performClick();
        waitFor(photo::isFinishing);

        // The progress dialog's last message reads 2/2, so both photos went up in turn.
        assertEquals("正在上传2/2……", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        Intent result = shadowOf(photo).getResultIntent();
        // type is the row the photos belong to, 2, and pic joins the uploaded URLs with commas.
        assertEquals(2, result.getIntExtra("type", -1));
        String[] urls = result.getStringExtra("pic").split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[1], urls[1].startsWith("http://test.example/uploads/"));

        // Handing the result to the visit is what puts the photos into the submit that follows.
        shadowOf(camera).receiveResult(screen.getIntent(), shadowOf(photo).getResultCode(), result);
        camera.findViewById(R.id.camera_storeFinish).performClick();
        CameraTest.dialogSaying("请确认当前店铺数据准确，然后点击确定提交！").findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> "当前店铺拜访完成！".equals(ShadowToast.getTextOfLatestToast()));
        // The store's history for row type 2 must show two photos in its first entry.
        HistoryImageActivity history = history("7", 2);
        RecyclerView grid = cell(history, R.id.history_itemGroup, 0).findViewById(R.id.history_image_item);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void theGridHoldsNinePhotosAndDeletesOnLongPress() throws Exception {
        CameraTest.standAt(31.2350, 121.4737);
        PhotoActivity photo = photos(CameraTest.visit("人民广场店")).get();
        // Finishing with no photo is refused with a toast.
        photo.findViewById(R.id.photo_finish).performClick();
        assertEquals("请先拍摄照片!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 9; i++) {
            addPhoto(photo);
        }
        // Nine photos fill the grid and leave no add cell.
        assertEquals(9, count(photo, R.id.photo_itemGroup));

        waitFor(() -> cell(photo, R.id.photo_itemGroup, 0) != null);
        longPress(photo, cell(photo, R.id.photo_itemGroup, 0).findViewById(R.id.photo_item_image));
        // A long press must not open the viewer.
        assertNull(shadowOf(photo).getNextStartedActivity());
        waitFor(() -> cell(photo, R.id.photo_itemGroup, 0).findViewById(R.id.photo_item_close).getVisibility() == View.VISIBLE);
        // The content description holds the cell's index, 0 for the first photo.
        String first = cell(photo, R.id.photo_itemGroup, 0).findViewById(R.id.photo_item_image).getContentDescription().toString();
        assertEquals("0", first);

        cell(photo, R.id.photo_itemGroup, 1).findViewById(R.id.photo_item_image).performClick();
        Intent viewer = next(photo);
        assertEquals(PublicImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped index as tag and all nine file paths.
        assertEquals(1, viewer.getIntExtra("tag", -1));
        ArrayList<String> paths = new ArrayList<>(viewer.getStringArrayListExtra("image"));
        assertEquals(9, paths.size());

        cell(photo, R.id.photo_itemGroup, 0).findViewById(R.id.photo_item_close).performClick();
        // Closing a photo deletes its file on disk at once.
        assertFalse(new File(paths.get(0)).exists());
        waitFor(() -> count(photo, R.id.photo_itemGroup) == 9 && cell(photo, R.id.photo_itemGroup, 8) != null);
        // With eight photos left the add cell returns as the ninth cell, marked by the description
        // -1.
        assertEquals("-1", cell(photo, R.id.photo_itemGroup, 8).findViewById(R.id.photo_item_image).getContentDescription().toString());
    }

    @Test
    public void photosOutliveARecreationAndAFailedUpload() throws Exception {
        CameraTest.standAt(31.2350, 121.4737);
        ActivityController<PhotoActivity> screen = photos(CameraTest.visit("人民广场店"));
        addPhoto(screen.get());
        waitFor(() -> cell(screen.get(), R.id.photo_itemGroup, 1) != null);
        // After one photo, cell 1 is the add cell, so this starts the camera.
        cell(screen.get(), R.id.photo_itemGroup, 1).findViewById(R.id.photo_item_image).performClick();
        Intent capture = next(screen.get());
        // Recreating before the photo returns checks that the pending capture and the first photo
        // survive into the new instance.
        screen.recreate();
        snap(capture);
        // The result comes with no data Intent, so the new instance must pick up the photo without
        // it.
        shadowOf(screen.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        // Two photos plus the add cell make three.
        waitFor(() -> count(screen.get(), R.id.photo_itemGroup) == 3);

        site.stop();
        screen.get().findViewById(R.id.photo_finish).performClick();
        waitFor(() -> "图片上传失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.get().isFinishing());
        // A failed upload keeps the screen open with all three cells.
        assertEquals(3, count(screen.get(), R.id.photo_itemGroup));
    }

    private static HistoryImageActivity history(String store, int type) {
        // name prefixes the screen title, as the history opened from the visit shows below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryImageActivity.class)
                .putExtra("id", store).putExtra("type", type).putExtra("name", "地堆数：");
        HistoryImageActivity history = Robolectric.buildActivity(HistoryImageActivity.class, intent).setup().get();
        // Waits for either a first visit row or any toast, so the failing store 99 returns as
        // well.
        waitFor(() -> cell(history, R.id.history_itemGroup, 0) != null || ShadowToast.getLatestToast() != null);
        return history;
    }

    @Test
    public void theHistoryShowsEachVisitsPhotosAndSaysWhenItFails() throws Exception {
        CameraTest.standAt(31.2350, 121.4737);
        CameraActivity camera = CameraTest.visit("人民广场店");
        // The folder button of row 2 opens that row's history.
        CameraTest.row(camera, 2).findViewById(R.id.camera_item_floder).performClick();
        HistoryImageActivity history = open(camera, HistoryImageActivity.class).get();
        waitFor(() -> cell(history, R.id.history_itemGroup, 0) != null);
        assertEquals("地堆数：历史纪录", text(history, R.id.history_title));
        View visit = cell(history, R.id.history_itemGroup, 0);
        assertEquals("2026-12-01 14:20", text(visit, R.id.history_item_title));
        RecyclerView grid = visit.findViewById(R.id.history_image_item);
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second image opens the viewer at index 1 with that visit's two URLs in
        // order.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = next(history);
        assertEquals(1, viewer.getIntExtra("tag", -1));
        assertEquals(Arrays.asList("http://test.example/uploads/900.jpg", "http://test.example/uploads/901.jpg"),
                viewer.getStringArrayListExtra("image"));

        history("99", 2);
        // A store with no history on the site gives the failure toast.
        assertEquals("历史数据请求失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theViewerCountsPagesAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicImageActivity.class)
                .putStringArrayListExtra("image", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")))
                .putExtra("tag", 1);
        PublicImageActivity viewer = Robolectric.buildActivity(PublicImageActivity.class, intent).setup().get();
        // A tag of 1 opens the second page, and the counter is one-based, so it reads 2/3.
        assertEquals("2/3", text(viewer, R.id.public_viewPager_count));
        ViewPager pager = viewer.findViewById(R.id.public_viewPager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Paging updates the counter to the new page.
        assertEquals("3/3", text(viewer, R.id.public_viewPager_count));
        viewer.findViewById(R.id.public_image_cancel).performClick();
        assertTrue(viewer.isFinishing());
    }
}
