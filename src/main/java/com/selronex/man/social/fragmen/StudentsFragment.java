package com.selronex.man.social.fragmen;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.adapter.StudentsAdapter;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Students page of the social tab: the authors of the best posts (group/best/list.do, key
 * "contents", most liked first), each once and never the user, with a follow button. Paged with
 * pull-to-refresh and load-more.
 */
public class StudentsFragment extends BaseFragment {
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mSwRefresh;
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    private StudentsAdapter studentsAdapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.item_refresh_list;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        studentsAdapter = new StudentsAdapter(new ArrayList<>());
        mRcList.setAdapter(studentsAdapter);
        CommonUtils.setEmptyLayout(studentsAdapter, mRcList);

        studentsAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(
                IntentUtils.createOtherUserIntent(getActivity(), studentsAdapter.getData().get(position).getUserId())));
        studentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_focus) {
                toggleFollow(studentsAdapter.getData().get(position));
            }
        });
        mSwRefresh.setOnRefreshListener(() -> {
            page = 1;
            loadStudents(false);
        });
        studentsAdapter.setOnLoadMoreListener(() -> {
            page++;
            loadStudents(false);
        }, mRcList);
        loadStudents(true);
    }

    private void loadStudents(boolean showLoading) {
        ApiHelper.getDetailByType(page, new HttpCallback<Map<String, String>>(getActivity(), showLoading) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                List<SocialContentEntry> contents = JSON.parseArray(data.get("contents"), SocialContentEntry.class);
                if (page == 1) {
                    studentsAdapter.setNewData(authorsOf(contents, new ArrayList<>()));
                } else if (contents == null || contents.size() == 0) {
                    studentsAdapter.loadMoreEnd();
                } else {
                    studentsAdapter.addData(authorsOf(contents, studentsAdapter.getData()));
                    studentsAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void onFailure(String msg) {
                super.onFailure(msg);
                // Step back, so the retry asks for the same page.
                if (page > 1) {
                    page--;
                    studentsAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mSwRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * The authors of contents that are neither the user nor already in shown.
     */
    private List<OtherEntity> authorsOf(List<SocialContentEntry> contents, List<OtherEntity> shown) {
        UserEntity user = UserManager.getInstance().getUser();
        String myId = user == null ? "" : String.valueOf(user.getUserId());
        List<OtherEntity> authors = new ArrayList<>();
        if (contents == null) {
            return authors;
        }
        for (SocialContentEntry content : contents) {
            OtherEntity author = content.getAuthor();
            if (author == null || myId.equals(author.getUserId())
                    || containsUser(shown, author.getUserId()) || containsUser(authors, author.getUserId())) {
                continue;
            }
            authors.add(author);
        }
        return authors;
    }

    private static boolean containsUser(List<OtherEntity> users, String userId) {
        for (OtherEntity user : users) {
            if (user.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the opposite of the row's follow state; the row changes only on success.
     */
    private void toggleFollow(OtherEntity student) {
        ApiHelper.setPrivateState(student.getUserId(), !student.isYouFollow(), new HttpCallback<String>(getActivity(), false) {
            @Override
            protected void onSuccess(String result) {
                student.setYouFollow(!student.isYouFollow());
                studentsAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }

    /**
     * A follow elsewhere marks the list; it reloads when shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        super.reload();
        page = 1;
        loadStudents(false);
    }
}
