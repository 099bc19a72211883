/*
 * Collects an article's title and content, lets the user pick a circle, and publishes the post. On
 * start it fetches all circles; if the intent carries a group id, the matching circle is posted on
 * EventBus as a SocialCircleEntry, the same type onMessageEvent receives to set selectedCircle and
 * its label. Live counters colour the title and content lengths. publishArticle checks the trimmed
 * text and the chosen circle before sending, then posts a RefreshEvent and closes the screen.
 */
package com.selronex.man.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.ToolbarActivity;
import com.selronex.man.social.bean.SocialCircleEntry;
import com.selronex.man.social.dialog.CircleBottomDialog;
import com.selronex.man.user.UserDynamicActivity;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateArticleActivity extends ToolbarActivity {
    @BindView(R.id.tv_title_number)
    TextView mTvTitleNumber;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_content_number)
    TextView mTvContentNumber;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_circle)
    TextView mTvCircle;
    /**
     * circleList stays null until a group list with at least one entry arrives; selectCircle needs
     * it to build the dialog.
     */
    private ArrayList<SocialCircleEntry> circleList;
    private CircleBottomDialog circleDialog;
    SocialCircleEntry selectedCircle;

    /**
     * groupId may be null, and then no circle is preselected.
     */
    public static Intent newIntent(Context context,@Nullable String groupId) {
        Intent intent = new Intent(context, CreateArticleActivity.class);
        intent.putExtra("KEY1",groupId);
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTitle();
        loadGroups();
        bindTextWatchers();
    }

    private void initTitle() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.article);
    }

    private void loadGroups() {
        String groupId = getIntent().getStringExtra("KEY1");
        ApiHelper.getAllGroups(new HttpCallback<Map<String, String>>(this, false) {
            @Override
            protected void onSuccess(Map<String, String> s) {
                List<SocialCircleEntry> entries = JSON.parseArray(s.get("groups"), SocialCircleEntry.class);
                // A missing or empty list returns early and leaves circleList null, so the circle
                // picker cannot open.
                if (entries == null || entries.size() == 0)
                    return;
                circleList = new ArrayList(entries);

                // preselect the circle passed in the intent
                for (SocialCircleEntry circleEntry : circleList) {
                    // Only the first circle whose id equals groupId is posted; a null groupId
                    // matches nothing.
                    if (groupId != null && groupId.equals(circleEntry.getGroupId())){
                        EventBus.getDefault()
                                .post(circleEntry);
                        return;
                    }
                }
            }

        });
    }

    void bindTextWatchers() {
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title counter turns red at 30 characters or more: 29 shows "29/30" in the
                // hint colour and 30 shows "30/30" in red. It counts the untrimmed text, while
                // publishArticle checks the trimmed title.
                mTvTitleNumber.setTextColor(getColor(s.length() < 30 ? R.color.article_title_hint : R.color.red));
                mTvTitleNumber.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("onTextChanged: " + count, new Object[0]);
                // Red below 50 or above 20000 characters. For example, 49 shows "49/50" in red,
                // 50 shows "50/20000" and 20001 shows "20001/20000" in red.
                boolean outOfRange = s.length() < 50 || s.length() > 20000;
                mTvContentNumber.setTextColor(getColor(outOfRange ? R.color.red : R.color.article_title_hint));
                mTvContentNumber.setText(s.length() + "/" + (s.length() < 50 ? 50 : 20000));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.social_release, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection, whatever its item, runs publishArticle and is consumed here.
        publishArticle();
        return true;
    }

    private void publishArticle() {
        // The checks run in order and stop at the first failure: empty title, title over 30, empty
        // content, content over 20000, content under 50, then no circle. All lengths are taken on
        // trimmed text, so a 40-character content with a valid title gets the too-short toast.
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(this, "请输入标题");
            return;
        }
        if (title.length() > 30) {
            ToastUtils.showShortToast(this, "标题过长");
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(this, "请输入内容");
            return;
        }
        if (content.length() > 20000) {
            ToastUtils.showShortToast(this, "内容过长");
            return;
        }
        if (content.length() < 50) {
            ToastUtils.showShortToast(this, "内容过短");
            return;
        }
        if (selectedCircle == null) {
            ToastUtils.showShortToast(this, "请选择圈子");
            return;
        }

        // Articles go out with an empty image list and the selected circle's id; on success a
        // RefreshEvent is posted and this screen finishes.
        ApiHelper.publishPost(UserDynamicActivity.TYPE_ARTICLE, title, content, selectedCircle.getGroupId(), new ArrayList<>(), new HttpCallback(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((String) o);
            }

            protected void handleResult(String result) {
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            }
        });
    }


    @OnClick(R.id.tv_circle)
    public void selectCircle() {

        // The dialog is built only after circles have loaded, and a fragment already registered
        // under "CIRCLE" is reused first. Before the list loads, a tap does nothing.
        if (circleDialog == null && circleList != null) {
            circleDialog = (CircleBottomDialog) getSupportFragmentManager().findFragmentByTag("CIRCLE");
            if (circleDialog == null) {
                circleDialog = CircleBottomDialog.newInstance("选择圈子", circleList);
            }
        }
        if (circleDialog != null) {
            circleDialog.show(getSupportFragmentManager(), "CIRCLE");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SocialCircleEntry event) {
        // Receives the preselection from loadGroups and any other SocialCircleEntry posted on
        // EventBus, replacing the previous choice.
        selectedCircle = event;
        mTvCircle.setText(selectedCircle.getGroupName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_article;
    }

    @Override
    protected int getToolbarStyle() {
        return STYLE_BLACK;
    }
}
