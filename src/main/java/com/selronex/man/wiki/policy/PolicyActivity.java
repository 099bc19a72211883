/*
 * Shows one wiki's header and a paged list of its policy files, and lets the user open, like,
 * share and collect each file and follow the wiki. loadWiki fetches page 1 together with the
 * header, and loadMorePolicies fetches later pages. Both hand their response to showData, which
 * reads the shared page field to decide whether to redraw the header and replace the list or to
 * append. Like, collect and follow all send the wanted new state and flip the local flag only in
 * the success callback. initView must run before any request, since the callbacks use wikiId and
 * adapter.
 */
package com.selronex.man.wiki.policy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.selronex.man.R;
import com.selronex.man.base.PaddingToolbarActivity;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the UMShareListener for shares started from the list; all four share callbacks are
 * empty.
 */
public class PolicyActivity extends PaddingToolbarActivity implements UMShareListener {
	
	
	@BindView(R.id.rc_list)
	RecyclerView mRcList;
	@BindView(R.id.sw_refresh)
	SwipeRefreshLayout mSwRefresh;
	@BindView(R.id.tv_subtitle)
	TextView mTvSubtitle;
	@BindView(R.id.tv_describe)
	TextView mTvDescribe;
	@BindView(R.id.iv_img)
	ImageView mIvImg;
	
	/**
	 * Page of the last policy request. loadWiki resets it to 1, the load-more listener increments
	 * it before requesting, and a failed load-more decrements it; showData reads it to choose
	 * between first-page and appended handling.
	 */
	private int page;
	private String wikiId;
	private PolicyAdapter adapter;
	// 维基是否关注
	private boolean following;
	
	/**
	 * The wiki id travels under "KEY1", which initView reads back.
	 */
	public static Intent newIntent(Context packageContext, String wikiId) {
		Intent intent = new Intent(packageContext, PolicyActivity.class);
		intent.putExtra("KEY1", wikiId);
		return intent;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// initView comes first because loadWiki's callback uses wikiId and adapter.
		initView();
		// 网络请求维基数据
		loadWiki(true);
		bindListeners();
	}
	
	private void initView() {
		setImmersiveMode(true);
		wikiId = getIntent().getStringExtra("KEY1");
		mRcList.setLayoutManager(new LinearLayoutManager(this));
		mRcList.addItemDecoration(new EmptyLastItemDecoration());
		adapter = new PolicyAdapter(new ArrayList<PolicyEntity>());
		
		mRcList.setAdapter(adapter);
	}
	
	/**
	 * 网络请求维基数据
	 */
	private void loadWiki(boolean showLoading) {
		// Resetting to 1 makes showData treat this response as a first page. For example, after
		// pages 1 to 3 are loaded, a pull-to-refresh replaces the list and the header instead of
		// appending.
		page = 1;
		ApiHelper.getWikiWordHome(wikiId, new HttpCallback<Map<String, String>>(this, showLoading) {
			@Override
			protected void onSuccess(Map<String, String> map) {
				showData(map);
			}
			
			@Override
			protected void onFinish() {
				super.onFinish();
				// Clears the pull-to-refresh spinner that onRefresh started.
				mSwRefresh.setRefreshing(false);
			}
		});
	}
	
	/**
	 * 加载分页政策
	 */
	private void loadMorePolicies() {
		// Requests the page that the load-more listener has already incremented, with no loading
		// dialog.
		ApiHelper.getWikiPolicyList(page, wikiId, new HttpCallback<Map<String, String>>(this, false) {
			@Override
			protected void onSuccess(Map<String, String> map) {
				showData(map);
			}
			
			@Override
			protected void onFailure(String msg) {
				super.onFailure(msg);
				// The page goes back, so the next load-more asks for the failed one again.
				page--;
				adapter.loadMoreFail();
			}
		});
	}
	
	private void bindListeners() {
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The entity is captured as final so that the async callbacks below update the
				// same object the list shows.
				final PolicyEntity policy = (PolicyEntity) adapter.getData().get(position);
				switch (view.getId()) {
					case R.id.rl_file:
						startActivity(IntentUtils.createPolicyFileIntent(PolicyActivity.this, policy.getPolicyUrl(), policy.getPolicyTitle()));
						break;
					case R.id.ll_like:
						// Sends the opposite of the current like state; nothing changes locally
						// until onLiked runs.
						ApiHelper.likeWikiPolicy(policy.getPolicyId(), !policy.isYouLike(), new HttpCallback(PolicyActivity.this,false) {
							@Override
							protected void onSuccess(Object o) {
								onLiked((String) o);
							}
							
							protected void onLiked(String msg) {
								policy.setYouLike(!policy.isYouLike());
								// The count moves with the new state: with 5 likes and no like
								// yet, isYouLike becomes true and the count becomes 6.
								policy.setLikeNum(policy.getLikeNum() + (policy.isYouLike() ? 1 : -1));
								adapter.notifyDataSetChanged();
							}
						});
						break;
					case R.id.ll_share: {
						int icon;
						// The share icon comes from the URL's last dot segment, ignoring case:
						// ".../a.PDF" gives "PDF" and the pdf icon. A URL with no dot yields the
						// whole URL, which matches nothing and gives -1.
						String[] array = policy.getPolicyUrl().split("\\.");
						String format = array[array.length - 1];
						if ("doc".equalsIgnoreCase(format) || "docx".equalsIgnoreCase(format)) {
							icon = R.mipmap.policy_file_icon_word;
						} else if ("pdf".equalsIgnoreCase(format)) {
							icon = R.mipmap.policy_file_icon_word_pdf;
						} else {
							icon = -1;
						}
						// Shares with an empty description and this activity as the result
						// listener.
						CommonUtils.shareWebPageWithIcon(PolicyActivity.this, policy.getPolicyTitle(), "", icon, policy.getPolicyUrl(), PolicyActivity.this);
					}
					break;
					case R.id.iv_collect:
						// Collect uses the same pattern: send the opposite state, then flip
						// isYouCollect on success and redraw.
						ApiHelper.collectWikiPolicy(policy.getPolicyId(), !policy.isYouCollect(), new HttpCallback(PolicyActivity.this,false) {
							@Override
							protected void onSuccess(Object o) {
								onCollected((String) o);
							}
							
							protected void onCollected(String msg) {
								policy.setYouCollect(!policy.isYouCollect());
								adapter.notifyDataSetChanged();
							}
						});
						break;
				}
			}
		});
		
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Increments before requesting; loadMorePolicies' onFailure undoes it so the same
				// page is retried.
				page++;
				loadMorePolicies();
			}
		}, mRcList);
		mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads from page 1 without the loading dialog.
				loadWiki(false);
			}
		});
		// 关注维基
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Same toggle pattern as likes: send !following, then flip following only after success.
				ApiHelper.setFollowState(wikiId, !following, new HttpCallback(PolicyActivity.this,false) {
					
					@Override
					protected void onSuccess(Object o) {
						onFollowed((String) o);
					}
					
					protected void onFollowed(String msg) {
						following = !following;
						updateLikeIcon();
						// After the follow state flips, the toolbar icon is redrawn and a
						// RefreshEvent is posted on the default EventBus for any subscribers.
						org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
					}
				});
				// The click is consumed for any menu item, since the menu holds only the follow
				// action.
				return true;
			}
		});
	}
	
	private void updateLikeIcon() {
		// Item 0 is the first item of R.menu.wiki_like, which onCreateOptionsMenu inflates; the
		// icon mirrors following.
		mToolbar.getMenu().getItem(0).setIcon(following ? R.mipmap.like_selected : R.mipmap.like_normal);
	}
	
	private void showData(Map<String, String> map) {
		// Only a first-page response carries the wiki header.
		if (page == 1) {
			WikiHotEntity wiki = JSON.parseObject(map.get("wiki"), WikiHotEntity.class);
			// A missing or unparsable "wiki" entry leaves the header and following unchanged.
			if (wiki != null) {
				// 显示维基信息
				ImageLoaderUtils.loadImage(wiki.getWordLogo(), mIvImg);
				mTvSubtitle.setText(wiki.getWordTitle());
				// Builds text such as "12人关注  30条内容  " from the follower and content counts.
				mTvDescribe.setText(wiki.getFollowNum() + "人关注  " + wiki.getDataNum() + "条内容  ");
				// 当前用户是否关注
				following = wiki.isYouFollow();
				// following is set before the icon update is scheduled, so the icon shows the server's
				// state.
				Observable.timer(300L, TimeUnit.MILLISECONDS)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer() {
							@Override
							public void accept(Object o) throws Exception {
								// The timer emits a single Long once 300 ms have passed, on the
								// main thread; the value is ignored and only the icon is redrawn.
								updateLikeAfterDelay((Long) o);
							}
							
							public void updateLikeAfterDelay(Long tick) throws Exception {
								updateLikeIcon();
							}
						});
			}
		}
		// 显示政策文件列表
		List<PolicyEntity> policies = JSON.parseArray(map.get("policys"), PolicyEntity.class);
		// A first page replaces the whole list. A later page with items is appended and load-more
		// is re-armed; a null or empty later page ends load-more, so scrolling makes no further
		// requests.
		if (page == 1) {
			adapter.setNewData(policies);
		} else if (policies != null && policies.size() != 0) {
			adapter.addData(policies);
			adapter.notifyDataSetChanged();
			adapter.loadMoreComplete();
			adapter.setEnableLoadMore(true);
		} else {
			adapter.loadMoreEnd();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This inflates the menu whose first item updateLikeIcon restyles.
		getMenuInflater().inflate(R.menu.wiki_like, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void reload() {
		// Handles the base class's reload request.
		super.reload();
		// Reloads from page 1 without the loading dialog.
		loadWiki(false);
	}
	
	@Override
	protected int getToolbarStyle() {
		return STYLE_WHITE;
	}
	
	@Override
	protected int getPaddingMode() {
		return MODE_APP_BAR;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_policy;
	}
	
	/**
	 * Share start, result, error and cancel are all ignored.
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
}
