package com.selronex.man.social;

import static com.selronex.man.Backend.await;
import static com.selronex.man.social.CircleTest.opened;
import static com.selronex.man.social.CircleTest.row;
import static com.selronex.man.social.CircleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.user.info.OtherUserActivity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.view.ImageActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** S8-S12: one post, as 李四 (13800000002) opens it from a circle or a message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SocialContentTest {

    static SocialContentActivity openPost(String contentId) {
        Backend.server();
        Backend.login("13800000002");
        SocialContentActivity post = Screens.open(IntentUtils.createSocialContentIntent(RuntimeEnvironment.getApplication(), contentId));
        TextView time = post.timeText;
        await(() -> time.getText().length() > 0);
        return post;
    }

    static String likes(SocialContentActivity post) {
        return post.likeText.getText().toString();
    }

    @Test
    public void s08_postShowsAuthorTextImagesAndComments() {
        SocialContentActivity post = openPost("61");
        assertTrue(texts(post).containsAll(List.of("王老师", "实训班辅导员", "#居家护理交流圈 今天带学员练习了翻身移位，大家进步很快！")));
        assertTrue(texts(post).containsAll(List.of("李四:老师讲得很清楚！", "王老师回复李四:谢谢，继续加油。")));
        assertEquals(1, post.imageRecycler.getAdapter().getItemCount());
        row(post.imageRecycler, 0).findViewById(R.id.iv_img).performClick();
        opened(post, ImageActivity.class);
        // A tap on the "#circle" tag opens the circle.
        ((Spanned) post.contentText.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(post.contentText);
        assertEquals("1", opened(post, CircleActivity.class).getStringExtra("KEY1"));
    }

    @Test
    public void s09_likeAndUnlikeThePost() {
        BackendServer server = Backend.server();
        SocialContentActivity post = openPost("62");
        assertEquals("3次", likes(post));
        post.likeLayout.performClick();
        await(() -> likes(post).equals("4次"));
        assertTrue(server.marked("likePost", 2, "62"));
        post.likeLayout.performClick();
        await(() -> likes(post).equals("3次"));
        assertFalse(server.marked("likePost", 2, "62"));
    }

    /** Whether the toolbar's follow icon shows the circle followed. */
    static boolean followShown(SocialContentActivity post) {
        Drawable icon = ((androidx.appcompat.widget.Toolbar) post.findViewById(R.id.toolbar)).getMenu().getItem(0).getIcon();
        return icon.getConstantState() == post.getDrawable(R.mipmap.like_selected).getConstantState();
    }

    @Test
    public void s10_followAndUnfollowThePostsCircle() {
        BackendServer server = Backend.server();
        // Post 63 is in circle 2, which 李四 does not follow.
        SocialContentActivity post = openPost("63");
        assertFalse(followShown(post));
        post.findViewById(R.id.like).performClick();
        await(() -> followShown(post));
        assertTrue(server.marked("group", 2, "2"));
        post.findViewById(R.id.like).performClick();
        await(() -> !followShown(post));
        assertFalse(server.marked("group", 2, "2"));
    }

    @Test
    public void s11_commentAndReplyAreKeptAndShown() {
        BackendServer server = Backend.server();
        SocialContentActivity post = openPost("61");
        RecyclerView list = post.findViewById(R.id.rc_list);
        int count = Integer.parseInt(post.commentText.getText().toString());
        EditText input = post.findViewById(R.id.et_input);
        input.setText("练习要循序渐进");
        post.findViewById(R.id.bt_send).performClick();
        await(() -> texts(post).contains("李四:练习要循序渐进"));
        assertEquals(String.valueOf(count + 1), post.commentText.getText().toString());
        // A tap on 王老师's comment (row 2, after the head) makes the next comment a reply to it.
        row(list, 2).performClick();
        input.setText("收到");
        post.findViewById(R.id.bt_send).performClick();
        await(() -> texts(post).contains("李四回复王老师:收到"));
        // The server keeps both; the post opened again shows them.
        long reply = server.table("comments").stream().filter(c -> "收到".equals(c.get("comment"))
                && "72".equals(String.valueOf(c.get("replyCommentId")))).count();
        assertEquals(1, reply);
        SocialContentActivity again = openPost("61");
        assertTrue(texts(again).containsAll(List.of("李四:练习要循序渐进", "李四回复王老师:收到")));
    }

    @Test
    public void s12_shareThePostAndOpenItsAuthor() {
        SocialContentActivity post = openPost("61");
        ShareAction.clearLastShare();
        post.shareLayout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals("分享一条王老师的圈子动态", web.getTitle());
        assertTrue(web.toUrl(), web.toUrl().contains("id=61&nickName=" + Uri.encode("李四")));
        post.findViewById(R.id.iv_head).performClick();
        assertEquals("3", opened(post, OtherUserActivity.class).getStringExtra("KEY1"));
    }

    @Test
    public void blankCommentIsRefusedByTheServer() {
        SocialContentActivity post = openPost("63");
        EditText input = post.findViewById(R.id.et_input);
        input.setText("   ");
        assertTrue(post.findViewById(R.id.bt_send).isEnabled());
        post.findViewById(R.id.bt_send).performClick();
        await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", post.commentText.getText().toString());
    }

    @Test
    public void likeOfADeletedPostFailsAndChangesNothing() {
        Backend.server();
        Backend.login("13800000002");
        String[] id = new String[1];
        ApiHelper.publishPost(1, "", "马上删除的动态", "4", new ArrayList<>(), new HttpCallback<String>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void onSuccess(String data) {
                id[0] = data;
            }
        });
        await(() -> id[0] != null);
        SocialContentActivity post = openPost(id[0]);
        boolean[] deleted = new boolean[1];
        ApiHelper.deleteGroupContent(id[0], new HttpCallback<String>(post, false) {
            @Override
            protected void onSuccess(String data) {
                deleted[0] = true;
            }
        });
        await(() -> deleted[0]);
        post.likeLayout.performClick();
        await(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0次", likes(post));
    }
}
