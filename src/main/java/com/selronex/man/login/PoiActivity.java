/*
 * Shows the server's interest tags as checkable chips and sends the ids of the chosen tags back to
 * the server. The list `tags` is shared by the flow layout's adapter, the click listener and
 * saveTags. loadTags replaces its contents and then tells the adapter to redraw. A tap flips the
 * check flag on the PoiEntity itself, so the selection lives in the list, not in the views.
 * saveTags reads that list, refuses an empty choice, and posts the ids. On success it starts home
 * in a new task.
 */
package com.selronex.man.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.selronex.man.R;
import com.selronex.man.base.BaseActivity;
import com.selronex.man.login.bean.PoiEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.ToastUtils;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * After the identity choice of a first login: the user picks interest tags, which are saved on the
 * server, then home opens. No school can be picked here: the server keeps none.
 */
public class PoiActivity extends BaseActivity {
    /** userType of user/updateUserTag.do: 1 = normal user (0 is an administrator). */
    private static final int USER_TYPE_NORMAL = 1;

    /**
     * Found in initData before loadTags runs, because onSuccess calls getAdapter on it.
     */
    private TagFlowLayout mFlTag;
    /**
     * The same list object is handed to the adapter, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    private final List<PoiEntity> tags = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setImmersiveMode(true);
        mFlTag = findViewById(R.id.fl_tag);
        mFlTag.setAdapter(new TagAdapter<PoiEntity>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, PoiEntity tag) {
                // The item layout must contain a CheckBox with id ck_key. The click handler below
                // looks up the same id.
                View view = LayoutInflater.from(PoiActivity.this).inflate(R.layout.item_course_key, parent, false);
                CheckBox key = view.findViewById(R.id.ck_key);
                key.setText(tag.getTagName());
                key.setChecked(tag.isCheck());
                return view;
            }
        });
        // A tap toggles the tag.
        mFlTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                PoiEntity tag = tags.get(position);
                tag.setCheck(!tag.isCheck());
                ((CheckBox) view.findViewById(R.id.ck_key)).setChecked(tag.isCheck());
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTags();
            }
        });
        loadTags();
    }

    private void loadTags() {
        ApiHelper.getPoiList(new HttpCallback<List<PoiEntity>>(this) {
            @Override
            protected void onSuccess(List<PoiEntity> list) {
                // A null list from the server leaves the chips empty.
                tags.clear();
                if (list != null) {
                    tags.addAll(list);
                }
                mFlTag.getAdapter().notifyDataChanged();
            }
        });
    }

    private void saveTags() {
        List<String> ids = new ArrayList<>();
        for (PoiEntity tag : tags) {
            if (tag.isCheck()) {
                ids.add(tag.getTagId());
            }
        }
        // With no tag checked, nothing is sent and the user stays on this screen with a toast.
        if (ids.isEmpty()) {
            ToastUtils.showShortToast(this, "请至少选择一个感兴趣的内容");
            return;
        }
        // The ids are joined with commas. For example, checked tags "3" and "7" are sent as "3,7"
        // with userType 1.
        ApiHelper.updateUserTags(USER_TYPE_NORMAL, TextUtils.join(",", ids), new HttpCallback<String>(this) {
            @Override
            protected void onSuccess(String msg) {
                // Home starts a fresh task, so the identity and tag screens are gone.
                Intent intent = IntentUtils.createHomeIntent(PoiActivity.this);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
