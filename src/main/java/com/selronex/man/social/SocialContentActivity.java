/*
 * Shows one circle post with its comments. loadContent fetches a map whose "group", "content" and
 * "comments" JSON strings bindContent parses into the list header, the follow state and the
 * comment rows. Like, follow and comment requests change the local flags and counters only after
 * the server reports success, and then post a RefreshEvent. Tapping another user's comment stores
 * a reply target in three fields. sendComment uses that target, and resetReplyTarget clears it.
 */
package com.selronex.man.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.adapter.CommentAdapter;
import com.selronex.man.social.adapter.SocialImageAdapter;
import com.selronex.man.social.bean.CommentEntity;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.social.bean.SocialImgEntity;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.decoration.EmptyGridItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.utils.view.ImageActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SocialContentActivity extends ToolbarActivity implements UMShareListener {
    @BindString(R.string.jump_key)
    String mJumpString;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_input)
    ImageView mIvInput;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.bt_send)
    Button mBtSend;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    /**
     * These header views are looked up in setupViews instead of being bound by annotation, because
     * the header is inflated separately and attached to commentAdapter.
     */
    ImageView likeIcon;
    TextView likeText;
    LinearLayout likeLayout;
    TextView commentText;
    ImageView commentIcon;
    LinearLayout commentLayout;
    TextView contentText;
    ImageView shareIcon;
    LinearLayout shareLayout;
    TextView shareText;
    RecyclerView imageRecycler;

    TextView articleTitleText;
    /**
     * These are local copies of server state. likeNum and commentCount change by one after each
     * successful like toggle or comment, with no refetch.
     */
    private boolean isLiked;
    private boolean isFollowed;
    private int likeNum;
    private int commentCount;
    private CommentAdapter commentAdapter;
    private String contentId;
    private String groupId;
    TextView timeText;
    /**
     * Set from the post's author in bindContent. It stays null if the content has no author and is
     * passed on as it is when the avatar is tapped.
     */
    private String authorUserId;
    /**
     * The reply target is set by tapping another user's comment. An empty string means the next
     * comment is top-level.
     */
    private String replyUserId = "";
    private String replyName = "";
    /**
     * This stays null until resetReplyTarget first runs, then it is "" again after each reset, so
     * ApiHelper.addContentComment can receive either for a top-level comment.
     */
    private String replyCommentId;
    /**
     * The last seen y of mLine, used by the layout listener in bindListeners. A value of 0 means
     * it has not been recorded yet.
     */
    private int lastLayoutY;
    /**
     * The share thumbnail, taken from the first image of a dynamic post. It stays null when the
     * post has no images.
     */
    private String firstImageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_content;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_WHITE;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setupViews must run first, because bindContent and bindListeners use commentAdapter and
        // the head views it creates.
        super.initData(savedInstanceState);
        setupViews();
        loadContent();
        bindListeners();
    }

    /**
     * The id goes into extra "KEY1", which loadContent reads as contentId.
     */
    public static Intent newIntent(Context context,String id){
        Intent intent = new Intent(context,SocialContentActivity.class);
        intent.putExtra("KEY1",id);
        return intent;
    }
    private void setupViews() {
        mRcList.setLayoutManager(new LinearLayoutManager(this));

        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        // The comment list starts empty. The header added below sits at adapter position 0, ahead
        // of every comment.
        commentAdapter = new CommentAdapter(new ArrayList());
        View headView = LayoutInflater.from(this).inflate(R.layout.social_content_head, mRcList, false);
        likeIcon = headView.findViewById(R.id.iv_like);

        likeText = headView.findViewById(R.id.tv_like);

        likeLayout = headView.findViewById(R.id.ll_like);
        commentIcon = headView.findViewById(R.id.iv_comment);

        commentText = headView.findViewById(R.id.tv_comment);
        commentLayout = headView.findViewById(R.id.ll_comment);
        contentText = headView.findViewById(R.id.tv_content);
        shareIcon = headView.findViewById(R.id.iv_share);
        shareText = headView.findViewById(R.id.tv_share);
        shareLayout = headView.findViewById(R.id.ll_share);
        articleTitleText = headView.findViewById(R.id.tv_article_title);
        imageRecycler = headView.findViewById(R.id.rc_img);
        timeText = headView.findViewById(R.id.tv_time);
        commentAdapter.addHeaderView(headView);
        mRcList.setAdapter(commentAdapter);


    }

    private void loadContent() {

        // contentId is read from the intent on each call, so reload fetches the same post.
        contentId = getIntent().getStringExtra("KEY1");
        ApiHelper.getGroupContentDetail(contentId, new HttpCallback<Map<String, String>>(this, false) {
            @Override
            protected void onSuccess(Map<String, String> result) {
                bindContent(result);
            }
        });
    }

    private void bindListeners() {
        mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The input icon is hidden while the text field has focus.
                if (hasFocus) {
                    mIvInput.setVisibility(View.GONE);
                } else {
                    mIvInput.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled by the untrimmed length, so text of only spaces enables
                // it. sendComment then trims that text to an empty string.
                mBtSend.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // keeps the list scrolled along when the input bar moves, e.g. when the keyboard opens
        mLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int y = (int) mLine.getY();
                // The first reading is only recorded. A reading of 0 counts as not yet recorded,
                // so a line sitting at y 0 never causes scrolling.
                if (lastLayoutY == 0) {
                    lastLayoutY = y;
                    return;
                }
                if (y != lastLayoutY) {
                    int x = (int) mRcList.getX();
                    // Example: the line moves from 1800 to 1200 as the keyboard opens, and scrollY
                    // is 0. Then dy is 600, so the list content scrolls up by 600 pixels.
                    int dy = lastLayoutY - y + mRcList.getScrollY();
                    mRcList.scrollBy(x, dy);
                    lastLayoutY = y;
                }

            }
        });
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentEntity entry = (CommentEntity) adapter.getData().get(position);
                // Only comments by other users become a reply target; tapping your own comment
                // does nothing. The ids are compared as strings, and getUser() must return a user
                // here.
                if (!entry.getUserId().equals(String.valueOf(UserManager.getInstance().getUser().getUserId()))) {
                    replyUserId = entry.getUserId();
                    replyCommentId = entry.getCommentId();
                    replyName = entry.getName();
                    focusInput(mEtInput);
                }
            }
        });
    }


    private void bindContent(Map<String, String> result) {
        // Either object may parse to null. The follow state and the group tag need both objects;
        // everything else needs only the content.
        SocialCircleEntry groupEntry = JSON.parseObject(result.get("group"), SocialCircleEntry.class);
        SocialContentEntry contentEntry = JSON.parseObject(result.get("content"), SocialContentEntry.class);
        String groupName = "";
        if (groupEntry != null && contentEntry != null) {
            isFollowed = groupEntry.isYouFollow();
            // updateFollowIcon reads toolbar menu item 0, so the update runs 300 ms later on the
            // main thread instead of at once.
            Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    updateFollowIcon();
                }
            });
            groupId = groupEntry.getGroupId();
            // groupName stays "" unless both objects exist. In that case the text starts with a
            // single space and the colour span below covers nothing.
            groupName = "#" + groupEntry.getGroupName();
        }
        if (contentEntry != null) {
            OtherEntity otherEntity = contentEntry.getAuthor();
            if (otherEntity != null) {
                authorUserId = otherEntity.getUserId();
                ImageLoaderUtils.loadImage(otherEntity.getUserHeadImg(), mIvHead);
                mIvHead.setOnClickListener(this::onViewClicked);
                mTvName.setText(otherEntity.getNickName());
                mTvDes.setText(otherEntity.getUserDes());
            }

            ClickableSpan groupSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    startActivity(IntentUtils.createCircleIntent(SocialContentActivity.this, groupId));
                }
            };
            // The clickable, coloured span covers only the group tag. For example, "#Run" gives
            // span 0..4, followed by a space and the post text. With no group there is no
            // clickable span.
            SpannableString contentString = new SpannableString(groupName + " " + contentEntry.getArticleContent());
            if (groupEntry != null) {
                contentString.setSpan(groupSpan, 0
                        , groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            contentString.setSpan(new ForegroundColorSpan(getColor(R.color.social_title)), 0
                    , groupName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(contentString);
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());

            // All three layouts go to onViewClicked. The comment layout has no case there, so it
            // falls to default, which focuses the input.
            commentLayout.setOnClickListener(this::onViewClicked);
            likeLayout.setOnClickListener(this::onViewClicked);
            shareLayout.setOnClickListener(this::onViewClicked);

            isLiked = contentEntry.isYouLike();
            likeNum = contentEntry.getLikeNum();
            updateLikeView();
            commentCount = contentEntry.getCommentNum();
            commentText.setText(commentCount + "");
            timeText.setText(CommonUtils.formatDate(contentEntry.getCreateTime(), "MM月dd日   HH:mm"));
            // Dynamic posts show the image grid and hide the article title. Other types hide the
            // grid and show the title.
            if (contentEntry.getContentType() == UserDynamicActivity.TYPE_DYNAMIC) {
                bindImages(contentEntry);
            } else {
                imageRecycler.setVisibility(View.GONE);
                articleTitleText.setText(contentEntry.getArticleTitle());
            }
        }

        List<CommentEntity> commentEntries = JSON.parseArray(result.get("comments"), CommentEntity.class);
        // An empty or missing list leaves the adapter unchanged, so comments shown before a reload
        // are kept.
        if (commentEntries != null && commentEntries.size() != 0) {
            commentAdapter.setNewData(commentEntries);
        }
    }

    private void bindImages(SocialContentEntry contentEntry) {
        articleTitleText.setVisibility(View.GONE);
        List<SocialImgEntity> socialImages = contentEntry.getImgs();
        if (socialImages != null && socialImages.size() != 0) {
            firstImageUrl = socialImages.get(0).getImgUrl();
            imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            // This check stops a reload from adding a second grid decoration.
            if (imageRecycler.getItemDecorationCount() == 0) {
                imageRecycler.addItemDecoration(new EmptyGridItemDecoration());
            }
            SocialImageAdapter imageAdapter = new SocialImageAdapter(socialImages);
            imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the image viewer with the URLs of all the post's images, starting at
                    // the tapped position.
                    List<SocialImgEntity> urlEntities = adapter.getData();
                    ArrayList<String> urls = new ArrayList<>();
                    for (SocialImgEntity socialImgEntity : urlEntities) {
                        urls.add(socialImgEntity.getImgUrl());
                    }
                    IntentUtils.startImageWithTransition(SocialContentActivity.this, position, mJumpString, view, urls, ImageActivity.TYPE_URL);
                }
            });
            imageRecycler.setAdapter(imageAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wiki_like, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item toggles following. updateFollowIcon treats item 0 as the follow icon.
        toggleFollow();
        return super.onOptionsItemSelected(item);
    }

    private void updateFollowIcon() {
        MenuItem item = mToolbar.getMenu().getItem(0);
        item.setIcon(isFollowed ? R.mipmap.like_selected : R.mipmap.like_normal);
    }


    public void focusInput(EditText et) {
        // Focus is requested first, so the soft keyboard attaches to this field.
        et.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    private void updateLikeView() {

        likeIcon.setImageResource(isLiked ? R.mipmap.wiki_like_select : R.mipmap.wiki_like);
        int textColorId = isLiked ? R.color.home_text_select : R.color.wiki_icon;
        likeText.setTextColor(getColor(textColorId));
        // Shows the count followed by a fixed suffix.
        likeText.setText(likeNum + "次");
    }

    @OnClick(R.id.bt_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_focus:
                toggleFollow();
                break;
            case R.id.iv_head:
                startActivity(IntentUtils.createOtherUserIntent(this, authorUserId));
                break;
            case R.id.ll_like:
                // The request carries the wanted state, which is the opposite of isLiked. The flag
                // and the count change only on success. Example: likeNum 5 and not liked sends
                // true, then becomes liked with 6.
                ApiHelper.likeGroupContent(contentId, !isLiked, new HttpCallback(this, false) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleResult((String) result);
                    }

                    protected void handleResult(String result) {
                        isLiked = !isLiked;
                        likeNum += isLiked ? 1 : -1;
                        updateLikeView();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                break;
            case R.id.ll_share:
                UserEntity userEntity = UserManager.getInstance().getUser();
                // The nickname is URI-encoded and is empty when there is no user. contentId is
                // inserted as it is.
                String url = String.format("http://app.share.example/jjf-h5/circleShare.html?id=%1$s&nickName=%2$s", contentId, userEntity == null ? "" : Uri.encode(userEntity.getNickName()));

                // firstImageUrl may be null for articles or for posts without images.
                CommonUtils.shareWebPage(this, "分享一条" + mTvName.getText().toString() + "的圈子动态", contentText.getText().toString(), firstImageUrl, url, this);

                break;
            case R.id.bt_send:
                sendComment();
                break;

            // Any other view, including the comment layout, focuses the input for a top-level
            // comment or for the reply target already chosen.
            default:
                focusInput(mEtInput);
        }
    }

    private void toggleFollow() {
        // Does nothing until bindContent has parsed both the group and the content and set
        // groupId.
        if (groupId != null) {
            ApiHelper.followGroup(groupId, !isFollowed, new HttpCallback(this, false) {
                @Override
                protected void onSuccess(Object result) {
                    handleResult((String) result);
                }

                protected void handleResult(String result) {
                    // The flag flips only after success, so a failed request leaves the icon as it
                    // was.
                    isFollowed = !isFollowed;
                    updateFollowIcon();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
                }
            });
        }
    }

    /**
     * Share outcome callbacks are not acted on.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // The event only sets a flag. The actual reload is in reload(), which calls loadContent
        // again.
        pendingRefresh = true;
    }

    @Override
    protected void reload() {
        // Refetches the post after the base reload. bindContent then overwrites the flags and
        // counters, and replaces the list if comments come back.
        super.reload();
        loadContent();
    }

    private void sendComment() {
        // getUser() must not be null here. If the stored target is the current user, the comment
        // is sent as top-level.
        String userId = String.valueOf(UserManager.getInstance().getUser().getUserId());
        if (userId.equals(replyUserId)) {
            resetReplyTarget();
        }
        String comment = mEtInput.getText().toString().trim();
        // The field is cleared before the request, so a failed send loses the typed text.
        mEtInput.setText("");
        ApiHelper.addContentComment(contentId, replyCommentId, comment, new HttpCallback(this, false) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            // comment and userId are the values captured at send time. The reply fields, however,
            // are read when the response arrives. The new entry is added locally without a
            // refetch.
            protected void handleResult(String result) {
                CommentEntry entry = new CommentEntity();
                entry.setName(UserManager.getInstance().getUser().getNickName());
                entry.setUserId(userId);
                entry.setReplyName(replyName);
                entry.setReplyId(replyUserId);
                entry.setComment(comment);
                commentCount++;
                commentText.setText(commentCount + "");
                commentAdapter.addData(entry);
                commentAdapter.notifyDataSetChanged();
                // The header takes position 0, so with n comments the last one is at position n,
                // the data size. Example: 3 comments sit at positions 1 to 3, and the list scrolls
                // to 3.
                mRcList.scrollToPosition(commentAdapter.getData().size());
                // The target is cleared only on success, so after a failed send it stays for the
                // next try.
                resetReplyTarget();
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    /**
     * Clears all three reply fields, so the next comment is top-level.
     */
    private void resetReplyTarget() {
        replyUserId = "";
        replyName = "";
        replyCommentId = "";
    }
}
