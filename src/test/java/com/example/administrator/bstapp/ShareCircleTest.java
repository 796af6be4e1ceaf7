/*
 * Checks the share feed opened through the web screen's shareCircle bridge call: its cards,
 * pull-to-refresh, likes and replies. It also checks what the feed says when it is empty, when the
 * site fails, or when the id extra has no url. circle logs in, opens the feed and waits for the
 * first card. card and count read the RecyclerView, so waits can poll for layout. Failure cases
 * stop the inherited site or replace it with a SiteServer built from an edited copy of
 * stubs/site.json.
 */
package com.example.administrator.bstapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

public class ShareCircleTest extends AppCase {

    /** The card at the position, once the list has laid it out. */
    static View card(ShareCircleActivity circle, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) circle.findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(position);
        // Null until the list has laid out a holder for that position.
        return holder == null ? null : holder.itemView;
    }

    private static int count(ShareCircleActivity circle) {
        return ((RecyclerView) circle.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private ShareCircleActivity circle() throws Exception {
        WebActivity web = login("zhang");
        web.shareCircle(bridgeArg(web, "shareCircle", "分享圈"));
        ShareCircleActivity circle = open(web, ShareCircleActivity.class).get();
        waitFor(() -> card(circle, 0) != null);
        return circle;
    }

    @Test
    public void theFeedShowsThePostsAndRefreshesInPlace() throws Exception {
        ShareCircleActivity circle = circle();
        View post = card(circle, 0);
        assertEquals("王芳", text(post, R.id.tv_item_name));
        assertEquals("分享了昨日的销售总额：1000\n开门红", text(post, R.id.tv_recycle_item));
        // A post with no likes shows empty like text, and its divider stays hidden while it has no
        // replies.
        assertEquals("", text(post, R.id.tv_show_zan));
        assertEquals(View.GONE, post.findViewById(R.id.item_line).getVisibility());

        SwipeRefreshLayout swipe = circle.findViewById(R.id.id_swipe_ly);
        // The spinner is started by hand, as the swipe gesture would, and onRefresh must clear it
        // when done.
        swipe.setRefreshing(true);
        circle.onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // The refresh replaces the list rather than appending to it, so the single post is still
        // one card.
        assertEquals(1, count(circle));

        site.stop();
        swipe.setRefreshing(true);
        circle.onRefresh();
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh also clears the spinner.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anEmptyFeedAFailingSiteAndABadExtraAreSaid() throws Exception {
        site.stop();
        Path empty = Files.createTempFile("site", ".json");
        // Renaming the share kind in a copy of the site data leaves the feed with no posts while
        // login still works.
        Files.writeString(empty, Files.readString(Paths.get("stubs/site.json")).replace("\"kind\": \"share\"", "\"kind\": \"x\""));
        site = new SiteServer(empty).useAsProxy();
        WebActivity web = login("zhang");
        web.shareCircle(bridgeArg(web, "shareCircle", "分享圈"));
        open(web, ShareCircleActivity.class);
        waitFor(() -> "暂无动态".equals(ShadowToast.getTextOfLatestToast()));

        site.stop();
        // The id extra is JSON holding the feed url and uid, and with the site stopped this
        // request fails.
        Intent intent = new Intent().putExtra("id", "{\"url\":\"http://api.example/index.php/Home/Interface/circle.html\",\"uid\":\"1\"}");
        Robolectric.buildActivity(ShareCircleActivity.class, intent).setup();
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<ShareCircleActivity> bad = Robolectric.buildActivity(ShareCircleActivity.class,
                new Intent().putExtra("id", "{\"uid\":\"1\"}")).setup();
        assertTrue(ShadowToast.showedToast("数据不正确"));
        assertTrue(bad.get().isFinishing());
        bad.destroy();
    }

    @Test
    public void aPostIsLikedOnce() throws Exception {
        ShareCircleActivity circle = circle();
        card(circle, 0).findViewById(R.id.iv_click_zan).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A like raises the shown count to one, and a second tap on the same post is refused with
        // a toast.
        assertEquals("赞(1)", text(card(circle, 0), R.id.tv_show_zan));
        card(circle, 0).findViewById(R.id.iv_click_zan).performClick();
        waitFor(() -> "此条内容您已赞过".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repliesAreSentUnderThePost() throws Exception {
        ShareCircleActivity circle = circle();
        EditText input = circle.findViewById(R.id.et_input_msg);
        card(circle, 0).findViewById(R.id.iv_evaluate).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.layout_send).getVisibility());
        assertEquals("请输入您的评论", input.getHint().toString());
        // A reply of only whitespace is not sent, and the input bar stays open.
        input.setText(" ");
        circle.findViewById(R.id.tv_send).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.layout_send).getVisibility());

        input.setText("好样的");
        circle.findViewById(R.id.tv_send).performClick();
        waitFor(() -> card(circle, 0) != null
                && ((ListView) card(circle, 0).findViewById(R.id.item_listview)).getAdapter().getCount() == 1);
        ListView replies = card(circle, 0).findViewById(R.id.item_listview);
        // A reply reads as replier, the reply word, post author, a colon, then the text, and once
        // one exists the divider shows.
        assertEquals("张伟 回复 王芳:好样的", replies.getAdapter().getItem(0).toString());
        assertEquals(View.VISIBLE, card(circle, 0).findViewById(R.id.item_line).getVisibility());

        // Tapping a reply changes the hint to address its writer, and tapping the card hides the
        // input bar.
        replies.performItemClick(null, 0, 0);
        assertEquals("回复：张伟", input.getHint().toString());
        card(circle, 0).performClick();
        assertEquals(View.GONE, circle.findViewById(R.id.layout_send).getVisibility());
    }
}
