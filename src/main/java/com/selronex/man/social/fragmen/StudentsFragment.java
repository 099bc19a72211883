/*
 * Turns each page of best posts into a list of distinct authors for SocialPageFragment. That base
 * class passes in the authors already shown, so later pages add only new people. Tapping a row
 * opens that author's profile. Tapping the follow button asks the server to flip the follow, then
 * updates the row and posts RefreshEvent.
 */
package com.selronex.man.social.fragmen;

import com.selronex.man.R;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.social.adapter.StudentsAdapter;
import com.selronex.man.social.bean.SocialContentEntry;
import com.selronex.man.user.UserManager;
import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.event.RefreshEvent;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Students page of the social tab: the authors of the best posts (group/best/list.do, key
 * "contents", most liked first), each once and never the user, with a follow button.
 */
public class StudentsFragment extends SocialPageFragment<OtherEntity, StudentsAdapter> {

    @Override
    StudentsAdapter createAdapter() {
        StudentsAdapter studentsAdapter = new StudentsAdapter(new ArrayList<>());
        studentsAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(
                IntentUtils.createOtherUserIntent(getActivity(), studentsAdapter.getData().get(position).getUserId())));
        studentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_focus) {
                toggleFollow(studentsAdapter.getData().get(position));
            }
        });
        return studentsAdapter;
    }

    @Override
    void request(int page, HttpCallback<Map<String, String>> callback) {
        ApiHelper.getBestGroupList(page, callback);
    }

    /**
     * The authors of contents that are neither the user nor already in shown.
     */
    @Override
    List<OtherEntity> rows(List<SocialContentEntry> contents, List<OtherEntity> shown) {
        UserEntity user = UserManager.getInstance().getUser();
        // The user's id is turned into text so it can be compared with the author ids, which are
        // strings.
        String myId = user == null ? "" : String.valueOf(user.getUserId());
        List<OtherEntity> authors = new ArrayList<>();
        if (contents == null) {
            return authors;
        }
        for (SocialContentEntry content : contents) {
            OtherEntity author = content.getAuthor();
            // Example: page authors A, B, A and the user, with shown [B], give [A]. B is already
            // shown, the second A is already in authors, and the user is always left out.
            if (author == null || myId.equals(author.getUserId())
                    || containsUser(shown, author.getUserId()) || containsUser(authors, author.getUserId())) {
                continue;
            }
            authors.add(author);
        }
        return authors;
    }

    /**
     * Linear scan, so a page costs about contents times (shown plus new) comparisons. It calls
     * getUserId on every listed user, so none may return null.
     */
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
        ApiHelper.followUser(student.getUserId(), !student.isYouFollow(), new HttpCallback<String>(getActivity(), false) {
            @Override
            protected void onSuccess(String result) {
                student.setYouFollow(!student.isYouFollow());
                adapter.notifyDataSetChanged();
                // Marks the subscribed social pages for reload when they are next shown.
                EventBus.getDefault().post(new RefreshEvent());
            }
        });
    }
}
