/*
 * Lists notices in a RecyclerView once the fragment first becomes visible. initList sets up the
 * list and attaches a click listener that opens a screen chosen by the tapped entity's msgType. It
 * then requests messages with type argument 1 from ApiHelper and fills the adapter when they
 * arrive.
 */
package com.selronex.man.user.message;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.user.message.adapter.NoticeAdapter;
import com.selronex.man.user.message.bean.MessageEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.utils.decoration.EmptyFirstItemDecoration;
import com.selronex.man.utils.decoration.EmptyLastItemDecoration;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.utils.http.callback.HttpCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment {

  @BindView(R.id.rc_list)
  RecyclerView mRcList;

  @Override
  protected void onFirstVisible() {
    super.onFirstVisible();
    initList();
  }

  private void initList() {
    mRcList.setLayoutManager(new LinearLayoutManager(getContext()));
    mRcList.addItemDecoration(new EmptyFirstItemDecoration());
    mRcList.addItemDecoration(new EmptyLastItemDecoration());
    // The adapter is kept as a local final so the click listener and the request callback below
    // both use it; no field holds it.
    final NoticeAdapter adapter = new NoticeAdapter(new ArrayList<>());
    CommonUtils.setEmptyLayout(adapter, mRcList);
    mRcList.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        MessageEntity entity = (MessageEntity) adapter.getData().get(pos);
        final Context context = view.getContext();
        // The notice type decides which screen opens
        switch (entity.getMsgType()) {
          case 1:
            startActivity(IntentUtils.createWikiListIntent(context, entity.getOutId()
                , 1));
            break;
          case 2:
            startActivity(IntentUtils.createLiveIntent(context, entity.getOutId()));
            break;
          case 3:
            // For example, msgType 3 with outId 42 opens createShareWebIntent(context, "42"). Any
            // type other than 1, 2 or 3 falls to default, and the tap does nothing.
            startActivity(IntentUtils.createShareWebIntent(context
                , String.valueOf(entity.getOutId())));
            break;
          default:
            break;
        }
      }
    });

    // The request is sent after the listener is attached, so a list filled by onSuccess is
    // clickable at once.
    ApiHelper.getMessages(1, new HttpCallback<List<MessageEntity>>(getActivity()) {
      @Override
      protected void onSuccess(List<MessageEntity> body) {
        adapter.setNewData(body);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.item_list;
  }
}
