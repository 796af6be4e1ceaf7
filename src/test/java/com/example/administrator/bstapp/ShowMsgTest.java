/*
 * Robolectric tests of the person screen ShowMsgActivity1, reached from the logged-in web page.
 * Each test logs in, makes the web activity's showMsg bridge call for one person, opens the screen
 * that call starts and reads its views by id. The site answering the screen is the SiteServer held
 * in the inherited field site. It keeps likes, comments and share posts in memory, so a second
 * screen or the share circle sees what an earlier screen sent in the same test. The helpers
 * person, row and send wrap opening a screen, reading a comment row and posting the input box.
 */
package com.example.administrator.bstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

public class ShowMsgTest extends AppCase {

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle (see the
     * last test). The screen loads its record after it starts, so a non-empty title is taken as
     * the sign that the figures and comments are in place before any assertion reads them.
     */
    private ActivityController<ShowMsgActivity1> person(WebActivity web, String name) throws Exception {
        web.showMsg(bridgeArg(web, "showMsg", name));
        ActivityController<ShowMsgActivity1> screen = open(web, ShowMsgActivity1.class);
        waitFor(() -> {
            TextView title = screen.get().findViewById(R.id.tv_show_title);
            return title != null && title.length() > 0;
        });
        return screen;
    }

    /**
     * The view is built at adapter position + 1 because position 0 of the list's adapter is not a
     * comment, so row(screen, 0) is the first comment. Passing null as the convert view makes the
     * adapter build a fresh view each call, so a test must call row again after a reload instead
     * of keeping an old one.
     */
    private static View row(ShowMsgActivity1 screen, int position) {
        ListView list = screen.findViewById(R.id.list_view);
        return list.getAdapter().getView(position + 1, null, list);
    }

    /**
     * Fills the input box and clicks the send label. Whether anything is posted depends on the
     * screen's own checks on the text and on the current reply target.
     */
    private static void send(ShowMsgActivity1 screen, String text) {
        ((EditText) screen.findViewById(R.id.et_input_msg)).setText(text);
        screen.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void showsTheFiguresOfEachPeriodAndTheComments() throws Exception {
        ShowMsgActivity1 screen = person(login("zhang"), "张伟").get();
        assertEquals("姓名：张伟\n上级：王总\n地点：华东区", text(screen, R.id.tv_show_title));
        assertEquals("1250.5", text(screen, R.id.tv_show_context1));
        assertEquals("24.01%", text(screen, R.id.tv_show_context3));
        assertEquals("416.83", text(screen, R.id.tv_show_context8));
        assertEquals("156.31", text(screen, R.id.tv_show_context9));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_4).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_zuori_meiyous).getVisibility());

        // Each period button refills the same context views. Which layouts are shown also changes
        // with the period: layout_4 is hidden for the default period but shown after rbtn_1, while
        // layout_3 is then hidden.
        screen.findViewById(R.id.rbtn_1).performClick();
        assertEquals("本月主推品总额目标\n3000", text(screen, R.id.tv_show_msg1));
        assertEquals("50.00%", text(screen, R.id.tv_show_context4));
        assertEquals("50.00%", text(screen, R.id.tv_show_context5));
        assertEquals("30.00%", text(screen, R.id.tv_show_context6));
        assertEquals("1666.67", text(screen, R.id.tv_show_context8));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_3).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_4).getVisibility());

        screen.findViewById(R.id.rbtn_2).performClick();
        assertEquals("60000", text(screen, R.id.tv_show_context1));
        assertEquals("37.50%", text(screen, R.id.tv_show_context5));
        assertEquals("25.00%", text(screen, R.id.tv_show_context6));

        // The first comment's nested reply list must hold its reply and have a positive height;
        // with a height of zero the reply would be laid out but not visible.
        View comment = row(screen, 0);
        assertEquals("李娜:本月继续加油", text(comment, R.id.tv_item));
        ListView replies = comment.findViewById(R.id.item_item_listview);
        assertEquals("张伟 回复 李娜:收到", replies.getAdapter().getItem(0).toString());
        assertTrue(replies.getLayoutParams().height > 0);
    }

    @Test
    public void theHeaderFollowsTheIdentityAndGuardsItsRatios() throws Exception {
        WebActivity web = login("zhang");
        // The header labels depend on the person's identity: a manager gets 经理 and 大区 lines, a
        // store guide gets 上级, 经理, 门店 and a full address. The 0% and 0.00 values check that
        // missing ratios are shown as zeros rather than as a failed division.
        ShowMsgActivity1 manager = person(web, "李娜").get();
        assertEquals("姓名：李娜\n经理：张伟\n大区：华东区", text(manager, R.id.tv_show_title));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.layout_9).getVisibility());
        assertEquals("0%", text(manager, R.id.tv_show_context3));
        assertEquals("0.00", text(manager, R.id.tv_show_context8));
        assertEquals("0.00", text(manager, R.id.tv_show_context9));
        // The share label is hidden here because 李娜 is not the logged-in user; on 张伟's own screen
        // it is clicked in ownFiguresAreSharedIntoTheCircle.
        assertEquals(View.GONE, manager.findViewById(R.id.tv_share).getVisibility());
        manager.findViewById(R.id.rbtn_1).performClick();
        assertEquals("0.00%", text(manager, R.id.tv_show_context4));
        assertEquals("0.00", text(manager, R.id.tv_show_context9));

        ShowMsgActivity1 guide = person(web, "王芳").get();
        assertEquals("姓名：王芳\n上级：李娜\n经理：张伟\n门店：人民广场店\n地点：上海市上海市黄浦区",
                text(guide, R.id.tv_show_title));
        assertEquals(View.GONE, guide.findViewById(R.id.layout_7).getVisibility());
        assertEquals("25.00%", text(guide, R.id.tv_show_context3));

        // The old server is stopped before a new one is started from an edited copy of
        // stubs/site.json. String.replace changes every match, so each "total_y_number": "1250.5"
        // entry is dropped and each "1000" value becomes "0". useAsProxy then points
        // http.proxyHost and http.proxyPort at the new port, and a fresh login is needed so that
        // the pages come from the new state.
        site.stop();
        Path noFigures = Files.createTempFile("site", ".json");
        Files.writeString(noFigures, Files.readString(Paths.get("stubs/site.json"))
                .replace("\"total_y_number\": \"1250.5\", ", "").replace("\"total_y_number\": \"1000\"", "\"total_y_number\": \"0\""));
        site = new SiteServer(noFigures).useAsProxy();
        web = login("zhang");
        ShowMsgActivity1 unknown = person(web, "张伟").get();
        assertEquals("0%", text(unknown, R.id.tv_show_context3));
        assertEquals("0.00", text(unknown, R.id.tv_show_context8));
        assertEquals("0%", text(person(web, "王芳").get(), R.id.tv_show_context3));
    }

    @Test
    public void anExtraWithoutItsKeysClosesTheScreen() {
        // The extra holds JSON with only an id, so the screen cannot read the person it needs. It
        // must show the 数据不正确 toast and finish instead of rendering.
        Intent intent = new Intent().putExtra("id", "{\"id\":\"1\"}");
        ShowMsgActivity1 screen = Robolectric.buildActivity(ShowMsgActivity1.class, intent).setup().get();
        assertEquals("数据不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPersonIsLikedOnce() throws Exception {
        WebActivity web = login("zhang");
        ShowMsgActivity1 screen = person(web, "李娜").get();
        // The site keeps each like as a type/target/user entry in a set. A second like by the same
        // user is refused, so the count stays at 1. The second screen reads that count back from
        // the site, not from the first screen's state.
        screen.findViewById(R.id.tv_click_zan).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赞(1)", text(screen, R.id.tv_show_zan));
        assertFalse(screen.findViewById(R.id.tv_click_zan).isEnabled());

        ShowMsgActivity1 again = person(web, "李娜").get();
        assertEquals("赞(1)", text(again, R.id.tv_show_zan));
        again.findViewById(R.id.tv_click_zan).performClick();
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentsAndRepliesAreSentAndReloaded() throws Exception {
        ShowMsgActivity1 screen = person(login("zhang"), "张伟").get();
        screen.findViewById(R.id.tv_evaluate).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_send).getVisibility());
        assertEquals("输入您的评论", ((EditText) screen.findViewById(R.id.et_input_msg)).getHint().toString());
        // Input made only of spaces must not be sent; the send bar stays open, which shows no post
        // was made.
        send(screen, "   ");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_send).getVisibility());

        send(screen, "继续努力");
        ListView list = screen.findViewById(R.id.list_view);
        // getCount also counts position 0, which row() skips, so 3 means the seeded comment plus
        // the new one, and row 1 is the new one.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("张伟:继续努力", text(row(screen, 1), R.id.tv_item));

        // Clicking a comment aims the reply at its author (李娜). Clicking an entry of its reply
        // list aims it at that reply's author (张伟). Either way the new reply still lands under the
        // same top comment, which is why its list grows to 2 with "张伟 回复 张伟".
        row(screen, 0).findViewById(R.id.tv_item).performClick();
        assertEquals("回复：李娜", ((EditText) screen.findViewById(R.id.et_input_msg)).getHint().toString());
        ListView replies = row(screen, 0).findViewById(R.id.item_item_listview);
        replies.performItemClick(null, 0, 0);
        assertEquals("回复：张伟", ((EditText) screen.findViewById(R.id.et_input_msg)).getHint().toString());
        send(screen, "好的");
        waitFor(() -> {
            ListAdapter now = ((ListView) row(screen, 0).findViewById(R.id.item_item_listview)).getAdapter();
            return now.getCount() == 2 && now.getItem(1).toString().equals("张伟 回复 张伟:好的");
        });
    }

    @Test
    public void ownFiguresAreSharedIntoTheCircle() throws Exception {
        WebActivity web = login("zhang");
        ShowMsgActivity1 screen = person(web, "张伟").get();
        screen.findViewById(R.id.tv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张伟昨日的销售总额为1250.5", ((TextView) dialog.findViewById(R.id.tv_share_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(" 冲刺 ");
        dialog.findViewById(R.id.btn_dialog_ensure).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        web.shareCircle(bridgeArg(web, "shareCircle", "分享圈"));
        ShareCircleActivity circle = open(web, ShareCircleActivity.class).get();
        // The site lists share posts newest first, so card 0 is the post just made. Its text joins
        // the period title built from the share with the note on a second line.
        waitFor(() -> ShareCircleTest.card(circle, 0) != null
                && text(ShareCircleTest.card(circle, 0), R.id.tv_recycle_item).equals("分享了昨日的销售总额：1250.5\n冲刺"));
    }

    @Test
    public void returningAfterTheHourAsksToLogInAgain() throws Exception {
        ActivityController<ShowMsgActivity1> screen = person(login("zhang"), "张伟");
        // A stop and restart within the same hour must not raise the relogin dialog.
        screen.pause().stop().restart();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        screen.pause().stop();
        Calendar now = Calendar.getInstance();
        // Storing the current hour minus one as firstHour makes the next restart see the start
        // time as an hour earlier. Pressing the dialog's positive button must then start
        // MainActivity.
        screen.get().getSharedPreferences("time", 0).edit()
                .putInt("firstHour", now.get(Calendar.HOUR_OF_DAY) - 1).commit();
        screen.restart();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("时间过长，请重新登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), next(screen.get()).getComponent().getClassName());
    }
}
