/*
 * Loads a user's studied courses when the fragment first becomes visible and again on reload,
 * through getUserHome with 2 and the "studys" key of the result. initView must create the adapter
 * before loadData fills it and setListeners hooks it. A row tap opens the course, and the
 * certificate area opens either the certificate or the course depending on isHasCert. The chain
 * icon fetches a hash with type 2 and opens a web page. A RefreshEvent only marks needsRefresh.
 */
package com.selronex.man.user.info.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.course.content.bean.CourseLearnEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.info.adapter.LearningAdapter;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the courses a user is studying. Tapping the status opens the certificate or the course,
 * and tapping the chain icon opens a web page built from the string getChainHash returns.
 */
public class LearningFragment extends BaseFragment {

    /**
     * Bound by LearningFragment_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.rc_list)
    RecyclerView mRcList;

    /**
     * Created in initView and used by every later step.
     */
    private LearningAdapter learningAdapter;
    /**
     * Read in loadData rather than initView, so each reload reads it again; null or empty means
     * the logged-in user when opening a certificate.
     */
    private String userId;

    /**
     * Stores the id under "KEY1", which loadData reads back.
     */
    public static Fragment newInstance(String userId) {
        Fragment fragment = new LearningFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY1", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public, so the FragmentManager can re-create the fragment on restore (its arguments come
     * back too). Otherwise instances come from newInstance, so the user id is always stored in the
     * arguments under "KEY1".
     */
    public LearningFragment() {
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Order matters: the adapter from initView must exist before loadData's callback and
        // setListeners use it.
        initView();
        loadData();
        setListeners();
    }

    private void initView() {
        mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcList.addItemDecoration(new EmptyLastItemDecoration());
        mRcList.addItemDecoration(new EmptyFirstItemDecoration());

        // Starts empty; showStudies later replaces the list whole.
        learningAdapter = new LearningAdapter(new ArrayList<>());
        mRcList.setAdapter(learningAdapter);
        CommonUtils.setEmptyLayout(learningAdapter, mRcList);
    }

    private void loadData() {
        userId = getArguments().getString("KEY1");

        // This is the same endpoint that the other two fragments call with 1 and 3; with 2 the map
        // goes to showStudies. A null id is passed through unchanged.
        ApiHelper.getUserHome(2, userId, new HttpCallback<Map<String, String>>(getActivity()) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                showStudies(data);
            }
        });
    }

    private void setListeners() {
        learningAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseLearnEntity learnEntity = (CourseLearnEntity) adapter.getData().get(position);
                // A row tap always opens the course, using the learn entry's course id and the
                // course info's type.
                startActivity(IntentUtils.createCourseIntent(getActivity(), learnEntity.getCourseId(), learnEntity.getCourseInfo().getCourseType()));
            }
        });

        learningAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_cert) {
                    CourseLearnEntity learnEntity = (CourseLearnEntity) adapter.getData().get(position);

                    Intent intent;
                    // The certificate opens when isHasCert is true; otherwise the course opens,
                    // this time with the course info's own id.
                    if (learnEntity.isHasCert()) {
                        // Without a given user id the certificate of the logged-in user is shown
                        String certUserId = userId;
                        if (TextUtils.isEmpty(certUserId)) {
                            // Assumes a logged-in user exists, since getUser's result is
                            // dereferenced.
                            certUserId = String.valueOf(UserManager.getInstance().getUser().getUserId());
                        }
                        intent = IntentUtils.createCertIntent(getActivity(), String.valueOf(learnEntity.getCourseId()), certUserId);
                    } else {
                        CourseEntity courseEntity = learnEntity.getCourseInfo();
                        intent = IntentUtils.createCourseIntent(getActivity(), courseEntity.getCourseId(), courseEntity.getCourseType());
                    }

                    getActivity().startActivity(intent);
                } else if (view.getId() == R.id.iv_chain) {
                    // The request does not depend on the tapped row. A null userId becomes the
                    // text "null" through String.valueOf.
                    ApiHelper.getChainHash(String.valueOf(userId), 2, new HttpCallback(getActivity(), false) {
                        @Override
                        protected void onSuccess(Object data) {
                            handleResult((String) data);
                        }

                        protected void handleResult(String data) {
                            // The URL is the chain_page_url string with the returned text appended
                            // directly, e.g. base B and result H give B immediately followed by H.
                            startActivity(IntentUtils.createWebIntent(getActivity(), getActivity().getString(R.string.chain_page_url) + data));
                        }
                    });
                }
            }
        });
    }

    private void showStudies(Map<String, String> data) {
        // A missing "studys" key gives a null list here, which is passed to setNewData as is.
        List<CourseLearnEntity> learnEntityList = com.alibaba.fastjson.JSON.parseArray(data.get("studys"), CourseLearnEntity.class);
        learningAdapter.setNewData(learnEntityList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only marks needsRefresh; reload below does the refetch when BaseFragment calls it.
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        // Refetches through loadData, which also reads the user id from the arguments again.
        super.reload();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain rc_list, which the view binding requires.
        return R.layout.item_list;
    }
}
