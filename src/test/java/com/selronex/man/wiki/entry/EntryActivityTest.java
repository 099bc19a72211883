/*
 * Tests the entry screen for a wiki word and provides helpers that other tests import. openEntry
 * waits for list data and a laid-out row, row maps a content or policy id to its row view through
 * the adapter's data, text reads a label, and failOnce swaps the shared HTTP API for a proxy that
 * fails the first call of one method. Tests compare server tables and marks before and after taps
 * rather than assuming starting values. Login comes before openEntry, since the pay button checks
 * rely on the signed-in user when the screen loads.
 */
package com.selronex.man.wiki.entry;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.login.WxLoginActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiClient;
import com.selronex.man.utils.http.HttpApi;
import com.selronex.man.utils.view.ImageActivity;
import com.selronex.man.utils.view.PayActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    private final BackendServer server = Backend.server();

    /** The entry page of word 1 (长期护理保险, 9.90, contents 11 and 12), its list loaded. */
    public static EntryActivity openEntry(String wordId) {
        EntryActivity entry = Screens.open(IntentUtils.createEntryIntent(RuntimeEnvironment.getApplication(), wordId));
        RecyclerView list = entry.findViewById(R.id.rc_list);
        // Waits for both adapter data and a laid-out child, because row below needs holders for
        // the loaded items.
        await(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && list.getChildCount() > 0);
        return entry;
    }

    /** The row view of a content in the list. */
    public static View row(Activity screen, String contentId) {
        RecyclerView list = screen.findViewById(R.id.rc_list);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            String id = item instanceof WiKiContentEntity ? ((WiKiContentEntity) item).getContentId()
                    : ((com.selronex.man.wiki.policy.bean.PolicyEntity) item).getPolicyId();
            if (contentId.equals(id)) {
                // Only laid-out positions have a holder, so a matching item that is off screen
                // gives a null holder and this line throws.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + contentId + " in " + com.alibaba.fastjson.JSON.toJSONString(data));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The app's next call of the named HttpApi method fails as with no network; later ones reach
     * the server. Returns the arguments of each such call, as the app sent them.
     */
    public static List<Object[]> failOnce(String method) throws ReflectiveOperationException {
        // The real API is kept so that the proxy can forward every other call to it.
        HttpApi real = ApiClient.getInstance().getApi();
        List<Object[]> calls = new ArrayList<>();
        // The private api field of the ApiClient singleton is replaced by reflection, so later
        // requests made through that singleton pass through the proxy.
        Field api = ApiClient.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(ApiClient.getInstance(), Proxy.newProxyInstance(HttpApi.class.getClassLoader(), new Class<?>[]{HttpApi.class},
                (proxy, m, args) -> {
                    // ArrayList.add always returns true, so every call of the named method is
                    // recorded, and only the first one, at size 1, gets an error Observable
                    // instead of a request. For example, a failed load-more is call 1 and its
                    // retry is call 2, which reaches the server.
                    if (m.getName().equals(method) && calls.add(args) && calls.size() == 1) {
                        return Observable.error(new IOException("no network"));
                    }
                    // Other methods, and later calls of the named one, run on the real API with
                    // the same arguments.
                    return m.invoke(real, args);
                }));
        return calls;
    }

    /** Scrolls to the list's end, where load-more fails once and then, tapped, loads the same page. */
    public static void loadMoreFailsThenRetries(RecyclerView list) {
        // Scrolling to the last item starts load-more. With failOnce active, its first request
        // fails and the footer shows the retry text; tapping the last child, that footer, asks
        // again.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> Screens.texts(list).contains("加载失败，点击重试"));
        list.getChildAt(list.getChildCount() - 1).performClick();
        await(() -> Screens.texts(list).contains("没有更多了"));
    }

    private int shares(String contentId) {
        for (Map<String, Object> c : server.table("wcontents")) {
            if (contentId.equals(String.valueOf(c.get("contentId")))) {
                // A content with no shares value counts as 0, so the first share is compared
                // against 0.
                return c.get("shares") == null ? 0 : ((Number) c.get("shares")).intValue();
            }
        }
        throw new AssertionError(contentId);
    }

    @Test
    public void entryPageShowsHeaderAndContents() {
        EntryActivity entry = openEntry("1");
        List<String> texts = Screens.texts(entry.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("长期护理保险"));
        // Two spaces separate the follower count from the content count, and the follower count
        // may be any number.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d+人关注  2条内容")));
        // Newest first; page 2 of load-more is empty and ends the list.
        assertEquals("长护险能报销哪些服务", text(row(entry, "12"), R.id.tv_title));
        assertEquals("申请条件、材料与流程一览", text(row(entry, "11"), R.id.tv_content));
        RecyclerView list = entry.findViewById(R.id.rc_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> Screens.texts(list).contains("没有更多了"));
    }

    @Test
    public void failedLoadMoreRetriesTheSamePage() throws Exception {
        List<Object[]> calls = failOnce("getWikiContent2List");
        loadMoreFailsThenRetries(openEntry("1").findViewById(R.id.rc_list));
        // Two calls were made: the failed one and the retry. The retry's first argument is 2, the
        // same page that failed.
        assertEquals(2, calls.size());
        assertEquals(2, calls.get(1)[0]);
    }

    @Test
    public void followCollectLikeAndPreviewImages() {
        long uid = Backend.login("13800000003").getUserId();
        EntryActivity entry = openEntry("1");
        // Follow from the toolbar.
        boolean followed = server.marked("word", uid, "1");
        entry.findViewById(R.id.like).performClick();
        // The prior state is read first, so only a change is awaited, whether or not the user
        // already followed word 1.
        await(() -> server.marked("word", uid, "1") != followed);
        // Collect and like content 11.
        boolean collected = server.marked("collectContent", uid, "11");
        row(entry, "11").findViewById(R.id.iv_collect).performClick();
        await(() -> server.marked("collectContent", uid, "11") != collected);
        boolean liked = server.marked("likeContent", uid, "11");
        // For example, a label of 7次 parses to 7; a content that was not yet liked must then show
        // 8次, and a liked one 6次.
        int likes = Integer.parseInt(text(row(entry, "11"), R.id.tv_like).replace("次", ""));
        row(entry, "11").findViewById(R.id.ll_like).performClick();
        await(() -> server.marked("likeContent", uid, "11") != liked);
        await(() -> text(row(entry, "11"), R.id.tv_like).equals((liked ? likes - 1 : likes + 1) + "次"));
        // The second thumbnail opens the preview of both images at the second one.
        row(entry, "11").findViewById(R.id.iv_two).performClick();
        Intent preview = shadowOf(entry).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), preview.getComponent().getClassName());
        // KEY1 holds the start index, which is 1 for the second thumbnail, and KEY3 holds the list
        // of both image URLs.
        assertEquals(1, preview.getIntExtra("KEY1", -1));
        List<String> images = preview.getStringArrayListExtra("KEY3");
        assertEquals(2, images.size());
        assertTrue(images.get(0), images.get(0).endsWith("/files/img/cover.png"));
    }

    @Test
    public void shareIsReportedToServer() {
        Backend.login("13800000003");
        EntryActivity entry = openEntry("1");
        int before = shares("11");
        row(entry, "11").findViewById(R.id.ll_share).performClick();
        // Choosing item 0 of the share dialog is what reports the share, so the stored count must
        // rise by exactly one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> shares("11") == before + 1);
        String url = ((UMWeb) ShareAction.getLastShare().getMedia()).toUrl();
        // The shared link carries the content id and the signed-in user's nickname.
        assertTrue(url, url.endsWith("?id=11&nickName=王老师"));
    }

    @Test
    public void subscribeOpensPayScreenWithUnpaidOrder() {
        long uid = Backend.login("13800000003").getUserId();
        EntryActivity entry = openEntry("1");
        TextView pay = entry.findViewById(R.id.bt_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("立即订阅 ¥9.90", pay.getText().toString());
        pay.performClick();
        PayActivity payScreen = Screens.next(entry);
        TextView money = payScreen.findViewById(R.id.tv_money);
        await(() -> "9.90".equals(money.getText().toString()));
        assertEquals("长期护理保险", text(payScreen.getWindow().getDecorView(), R.id.tv_name));
        // The order waits for the payment: the entry is not bought yet.
        assertTrue(server.table("orders").stream().anyMatch(o -> ((Number) o.get("userId")).longValue() == uid
                && "1".equals(String.valueOf(o.get("outId"))) && ((Number) o.get("type")).intValue() == 2
                && ((Number) o.get("status")).intValue() == 0));
        assertEquals(View.VISIBLE, openEntry("1").findViewById(R.id.bt_pay).getVisibility());
    }

    @Test
    public void subscribe_visitorIsSentToLogin_boughtOrFreeEntryOffersNone() {
        EntryActivity entry = openEntry("1");
        entry.findViewById(R.id.bt_pay).performClick();
        // Without a login, the pay button starts the login screen instead of the pay screen.
        assertEquals(WxLoginActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // User 2 bought word 1; word 2 is free.
        Backend.login("13800000002");
        assertEquals(View.GONE, openEntry("1").findViewById(R.id.bt_pay).getVisibility());
        assertEquals(View.GONE, openEntry("2").findViewById(R.id.bt_pay).getVisibility());
    }

    @Test
    public void visitor_followFailsWithServerMessage_shareStillOpens() {
        EntryActivity entry = openEntry("1");
        entry.findViewById(R.id.like).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        row(entry, "11").findViewById(R.id.ll_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The share still opens for a visitor, and the link ends with an empty nickName.
        await(() -> ShareAction.getLastShare() != null
                && ((UMWeb) ShareAction.getLastShare().getMedia()).toUrl().endsWith("?id=11&nickName="));
    }

    @Test
    public void unknownEntryShowsServerMessage() {
        EntryActivity entry = Screens.open(IntentUtils.createEntryIntent(RuntimeEnvironment.getApplication(), "999"));
        // For an unknown id the server's message appears as a toast, while the screen stays open
        // and the pay button stays hidden.
        await(() -> "话题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(entry.isFinishing());
        assertNotEquals(View.VISIBLE, entry.findViewById(R.id.bt_pay).getVisibility());
    }
}
