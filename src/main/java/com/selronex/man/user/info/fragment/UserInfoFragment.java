/*
 * Shows a profile made of hometown, birthday, and work and education lists, fetched by getUserHome
 * with 1. initView decides once whether this is the logged-in user's own profile. If it is, the
 * cached user shows at once; if not, the add and edit buttons are hidden. loadData then overwrites
 * each section the response carries. A row tap opens the tapped entry for the owner but the whole
 * list for a visitor, and either list's chain icon opens a web page for a hash fetched with type
 * 1.
 */
package com.selronex.man.user.info.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.info.adapter.EducationAdapter;
import com.selronex.man.user.info.adapter.ExperienceAdapter;
import com.selronex.man.user.info.bean.EducationEntity;
import com.selronex.man.user.info.bean.WorkEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.user.info.EditExperienceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends BaseFragment {

    /**
     * The add and edit buttons are hidden for visitors and handled by onViewClicked.
     */
    @BindView(R.id.tv_add_work)
    ImageView mTvAddWork;
    @BindView(R.id.rc_work)
    RecyclerView mRcWork;
    @BindView(R.id.tv_add_education)
    ImageView mTvAddEducation;
    @BindView(R.id.rc_education)
    RecyclerView mRcEducation;
    @BindView(R.id.tv_edit_info)
    ImageView mTvEditInfo;
    /**
     * Filled by showUserInfo, first from the cached user and then from the server's "user" entry.
     */
    @BindView(R.id.tv_hometown)
    TextView mTvHometown;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    private ExperienceAdapter workAdapter;
    private EducationAdapter educationAdapter;
    /**
     * Set once in initView; it governs button visibility and what a row tap opens.
     */
    private boolean isSelf;
    /**
     * Read from the arguments; null or empty means the logged-in user's own profile.
     */
    private String userId;

    /**
     * Stores the id under "KEY1", which initView reads back.
     */
    public static Fragment newInstance(String userId) {
        Fragment fragment = new UserInfoFragment();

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
    public UserInfoFragment() {

    }


    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // initView must run first: it sets userId for loadData and creates the adapters that
        // loadData's callback and setListeners use.
        initView();
        loadData();
        setListeners();
    }

    private void initView() {
        userId = getArguments().getString("KEY1");
        // getUser must not return null when userId is empty (the own profile); a visitor sees
        // another user's profile.
        UserEntity userEntity = UserManager.getInstance().getUser();
        // Own profile when no user id is given or it matches the logged-in user
        isSelf = TextUtils.isEmpty(userId) || userEntity != null && userId.equals(String.valueOf(userEntity.getUserId()));

        // Visitors get no add or edit buttons, and their hometown and birthday wait for the server
        // response.
        if (!isSelf) {
            mTvAddEducation.setVisibility(View.GONE);
            mTvAddWork.setVisibility(View.GONE);
            mTvEditInfo.setVisibility(View.GONE);
        } else {
            showUserInfo(userEntity);
        }

        mRcEducation.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcWork.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The one-argument constructor leaves editable false.
        workAdapter = new ExperienceAdapter(new ArrayList<>());
        mRcWork.setAdapter(workAdapter);
        educationAdapter = new EducationAdapter(new ArrayList<>());
        mRcEducation.setAdapter(educationAdapter);
    }

    /**
     * Dereferences the entity without a check.
     */
    private void showUserInfo(UserEntity userEntity) {
        if (TextUtils.isEmpty(userEntity.getHomeCity())) {
            // An empty or null hometown shows "无" (none).
            mTvHometown.setText("无");
        } else {
            mTvHometown.setText(userEntity.getHomeCity());
        }
        // Any value under 100 counts as no birthday, e.g. 0 shows "无"; larger values go through
        // CommonUtils.formatDate with the yyyy-MM-dd pattern.
        if (userEntity.getBirthday() < 100) {
            mTvBirthday.setText("无");
        } else {
            mTvBirthday.setText(CommonUtils.formatDate(userEntity.getBirthday(), "yyyy-MM-dd"));
        }
    }

    private void loadData() {
        // Type 1 here, where the other fragments pass 2 and 3; the map is read for "works", "edus"
        // and "user". An empty id is sent as given.
        ApiHelper.getUserHome(1, userId, new HttpCallback<Map<String, String>>(getActivity()) {
            @Override
            protected void onSuccess(Map<String, String> data) {
                showProfileData(data);
            }
        });
    }

    private void setListeners() {
        workAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<WorkEntity> workEntityList = adapter.getData();

                if (!isSelf) {
                    // A visitor's tap opens the whole list as a fresh ArrayList copy, whatever row
                    // was tapped.
                    startActivity(IntentUtils.createWorkListIntent(getActivity(), new ArrayList<>(workEntityList)));
                } else {
                    WorkEntity workEntity = workEntityList.get(position);
                    // The owner's tap opens just the tapped entry.
                    startActivity(IntentUtils.createWorkExperienceIntent(getActivity(), workEntity));
                }
            }
        });

        workAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Work and education chain taps share onChainClick.
                onChainClick(view);
            }
        });

        educationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<EducationEntity> educationEntityList = adapter.getData();

                if (!isSelf) {
                    // Same visitor rule as for work: the full list is copied and opened, whatever
                    // the position.
                    startActivity(IntentUtils.createEducationListIntent(getActivity(), new ArrayList<>(educationEntityList)));
                } else {
                    EducationEntity educationEntity = educationEntityList.get(position);
                    startActivity(IntentUtils.createEducationExperienceIntent(getActivity(), educationEntity));
                }
            }
        });

        educationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onChainClick(view);
            }
        });
    }

    /**
     * Ignores which list and which row were tapped; every chain tap sends the same request with
     * type 1, and a null id becomes "null" through String.valueOf.
     */
    private void onChainClick(View view) {
        if (view.getId() == R.id.iv_chain) {
            ApiHelper.getChainHash(String.valueOf(userId), 1, new HttpCallback(getActivity(), false) {
                @Override
                protected void onSuccess(Object data) {
                    handleResult((String) data);
                }

                protected void handleResult(String data) {
                    // Opens chain_page_url with the returned text appended directly.
                    startActivity(IntentUtils.createWebIntent(getActivity(), getActivity().getString(R.string.chain_page_url) + data));
                }
            });
        }
    }


    /**
     * Each section updates only when its key parses to non-null, so a missing key leaves the
     * current rows and profile text as they are.
     */
    private void showProfileData(Map<String, String> data) {
        List<WorkEntity> works = com.alibaba.fastjson.JSON.parseArray(data.get("works"), WorkEntity.class);

        if (works != null) {
            workAdapter.setNewData(works);
        }

        List<EducationEntity> educations = com.alibaba.fastjson.JSON.parseArray(data.get("edus"), EducationEntity.class);

        if (educations != null) {
            educationAdapter.setNewData(educations);
        }

        // For a visitor this is the only place where hometown and birthday get filled.
        UserEntity newUserEntity = com.alibaba.fastjson.JSON.parseObject(data.get("user"), UserEntity.class);

        if (newUserEntity != null) {
            showUserInfo(newUserEntity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    /**
     * Bound to the three buttons; visitors have them hidden, so only the owner reaches this.
     */
    @OnClick({R.id.tv_add_work, R.id.tv_add_education, R.id.tv_edit_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_work:
                // Adding work and adding education open the same screen and differ only in the int
                // passed, TYPE_WORK or TYPE_EDUCATION.
                startActivity(IntentUtils.createEditExperienceIntent(getActivity(), EditExperienceActivity.TYPE_WORK));
                break;
            case R.id.tv_add_education:
                startActivity(IntentUtils.createEditExperienceIntent(getActivity(), EditExperienceActivity.TYPE_EDUCATION));
                break;
            case R.id.tv_edit_info:
                startActivity(IntentUtils.createEditUserIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    /**
     * Only marks needsRefresh; loading happens in reload when BaseFragment calls it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        needsRefresh = true;
    }

    @Override
    protected void reload() {
        // Refetches all three sections; isSelf and the cached user view are not recomputed.
        super.reload();
        loadData();
    }

    /**
     * Stops RefreshEvent delivery to onMessageEvent before the base class tears down.
     */
    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
