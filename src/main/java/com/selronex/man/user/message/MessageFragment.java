/*
 * Lists messages in a RecyclerView once the fragment first becomes visible. It sets up the list
 * and its adapter, asks ApiHelper for messages with type argument 2, and fills the adapter on
 * success. A tapped item opens a social content screen, with the item's outId passed as a string.
 */
package com.selronex.man.user.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selronex.man.R;
import com.selronex.man.base.BaseFragment;
import com.selronex.man.user.message.adapter.MessageAdapter;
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

public class MessageFragment extends BaseFragment {

  @BindView(R.id.rc_list)
  RecyclerView mRcList;

  private MessageAdapter adapter;

  @Override
  protected void onFirstVisible() {
    super.onFirstVisible();
    initRecyclerView();
    loadMessages();
    setItemClickListener();
  }

  private void initRecyclerView() {
    mRcList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRcList.addItemDecoration(new EmptyFirstItemDecoration());
    mRcList.addItemDecoration(new EmptyLastItemDecoration());
    adapter = new MessageAdapter(new ArrayList<>());
    mRcList.setAdapter(adapter);

    CommonUtils.setEmptyLayout(adapter, mRcList);
  }

  private void loadMessages() {
    ApiHelper.getMessages(2, new HttpCallback<List<MessageEntity>>(getActivity()) {
      @Override
      protected void onSuccess(List<MessageEntity> body) {
        // setNewData replaces the whole list with the response.
        adapter.setNewData(body);
      }
    });
  }

  private void setItemClickListener() {
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageEntity entity = (MessageEntity) adapter.getData().get(position);
        startActivity(IntentUtils.createSocialContentIntent(
            getActivity(), String.valueOf(entity.getOutId())));
      }
    });
  }


  @Override
  protected int getLayoutId() {
    return R.layout.item_list;
  }
}
