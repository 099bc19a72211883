/*
 * Supplies SocialPageFragment's three hooks for the friends feed: the adapter with its click
 * handling, the friend-list request, and rows that pass the parsed posts through unchanged.
 * Tapping a row, its text or its comment area opens the post. Other child views open the author's
 * profile, toggle a like, share, or open one of the first three images. A successful like updates
 * the row in place and posts RefreshEvent.
 */
package com.selronex.man.social.fragmen;

import android.net.Uri;
import android.view.View;

import butterknife.BindString;

import com.selronex.man.R;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.adapter.SocialContentAdapter;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.social.bean.SocialImgEntity;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.selronex.man.utils.view.ImageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Friends page of the social tab: a paged feed of the posts of the users the user follows
 * (group/friend/list.do).
 */
public class FriendsFragment extends SocialPageFragment<SocialContentEntry, SocialContentAdapter> {
    /**
     * Shared-element transition name for the image viewer, filled by FriendsFragment_ViewBinding
     * from resources.
     */
    @BindString(R.string.jump_key)
    String mJumpString;

    @Override
    SocialContentAdapter createAdapter() {
        SocialContentAdapter contentAdapter = new SocialContentAdapter(new ArrayList<>());
        // The listeners look up the entry by position in the adapter's data at click time, so they
        // act on the row shown there.
        contentAdapter.setOnItemClickListener((adapter, view, position) ->
                openContent(contentAdapter.getData().get(position)));
        contentAdapter.setOnItemChildClickListener((adapter, view, position) ->
                onItemChildClick(view, contentAdapter.getData().get(position)));
        return contentAdapter;
    }

    @Override
    void request(int page, HttpCallback<Map<String, String>> callback) {
        ApiHelper.getFriendList(page, callback);
    }

    @Override
    List<SocialContentEntry> rows(List<SocialContentEntry> contents, List<SocialContentEntry> shown) {
        // Each post is its own row, so shown is not needed. A null list, such as when "contents"
        // is missing, becomes an empty list.
        return contents == null ? new ArrayList<>() : contents;
    }

    private void openContent(SocialContentEntry entry) {
        startActivity(IntentUtils.createSocialContentIntent(getActivity(), entry.getContentId()));
    }

    private void onItemChildClick(View view, SocialContentEntry entry) {
        OtherEntity author = entry.getAuthor();
        // The URLs are collected before the switch because the share case and the three image
        // cases all use them. A post with null imgs gives an empty list.
        ArrayList<String> images = new ArrayList<>();
        if (entry.getImgs() != null) {
            for (SocialImgEntity img : entry.getImgs()) {
                images.add(img.getImgUrl());
            }
        }
        switch (view.getId()) {
            case R.id.tv_content:
            case R.id.ll_comment:
                openContent(entry);
                break;
            case R.id.iv_img:
                // A post without an author opens no profile.
                if (author != null) {
                    startActivity(IntentUtils.createOtherUserIntent(getActivity(), author.getUserId()));
                }
                break;
            case R.id.ll_like:
                // Sends the opposite of the current like state. The entry changes only in
                // onSuccess, so a failed request leaves the row as it was.
                ApiHelper.likeGroupContent(entry.getContentId(), !entry.isYouLike(), new HttpCallback<String>(getActivity(), false) {
                    @Override
                    protected void onSuccess(String result) {
                        entry.setYouLike(!entry.isYouLike());
                        // Reads youLike after flipping it: a new like adds 1 and an unlike
                        // subtracts 1. For example, 4 likes become 5 on like and return to 4 on
                        // unlike.
                        entry.setLikeNum(entry.getLikeNum() + (entry.isYouLike() ? 1 : -1));
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                break;
            case R.id.ll_share:
                UserEntity user = UserManager.getInstance().getUser();
                // The user's nickname is URL-encoded into the link. A visitor has no user, so the
                // nickname is empty.
                String url = String.format("http://share.example/h5/circleShare.html?id=%1$s&nickName=%2$s",
                        entry.getContentId(), user == null ? "" : Uri.encode(user.getNickName()));
                // The title joins a fixed prefix with the author's nickname, or with nothing when
                // there is no author. With no images the thumbnail is an empty string.
                CommonUtils.shareWebPage(getActivity(), "分享一条" + (author == null ? "" : author.getNickName()) + "的圈子动态",
                        entry.getShowContent(), images.size() == 0 ? "" : images.get(0), url, null);
                break;
            case R.id.iv_one:
                // The index, 0 to 2, picks which image the viewer starts on; the tapped view is
                // the transition source.
                IntentUtils.startImageWithTransition(getActivity(), 0, mJumpString, view, images, ImageActivity.TYPE_URL);
                break;
            case R.id.iv_two:
                IntentUtils.startImageWithTransition(getActivity(), 1, mJumpString, view, images, ImageActivity.TYPE_URL);
                break;
            case R.id.iv_three:
                IntentUtils.startImageWithTransition(getActivity(), 2, mJumpString, view, images, ImageActivity.TYPE_URL);
                break;
            default:
                break;
        }
    }
}
