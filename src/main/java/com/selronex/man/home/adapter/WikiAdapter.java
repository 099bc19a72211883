/*
 * Binds a mixed list of WikiItem rows into four layouts: divider, section title, entry card and
 * entry content post. The constructor maps each WikiItem type constant to a layout, and convert
 * switches on the holder's view type to fill only that layout's views. Entry cards show the first
 * non-null of hot entry, brand or master entity. Content posts show the entry header, date,
 * author, excerpt, up to three images, like state and earnings. Child clicks are registered per
 * row so the hosting screen's child-click listener can react to them.
 */
package com.selronex.man.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdMultiItemQuickAdapter;
import com.selronex.man.home.bean.OtherEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.utils.CommonUtils;
import com.selronex.man.utils.image.ImageLoaderUtils;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Desc 百科适配器
 * 4种类类型：
 * 1.分割线item   2.标题item 3.热门词条item  4.词条内容item
 */

public class WikiAdapter extends BaseEmdMultiItemQuickAdapter<WikiItem, BaseViewHolder> {


    /**
     * Registers one layout per WikiItem type constant; the view type convert switches on is the
     * type these calls map.
     */
    public WikiAdapter(List<WikiItem> data) {
        super(data);
        addItemType(WikiItem.TYPE_DIVIDER, R.layout.item_course_divider);
        addItemType(WikiItem.TYPE_TITLE, R.layout.wiki_item_title);
        addItemType(WikiItem.TYPE_ENTRY, R.layout.wiki_item_entry);
        addItemType(WikiItem.TYPE_ENTRY_CONTENT, R.layout.wiki_item_entry_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WikiItem item) {
        super.convert(helper, item);
        // For multi-type rows the view type is the item's getItemType, so each case reads only the
        // WikiItem fields that the matching constructor sets.
        switch (helper.getItemViewType()) {
            case WikiItem.TYPE_DIVIDER:
                break;
            case WikiItem.TYPE_TITLE:
                // One flag drives both the arrow and the "more" label, so a title row shows both
                // or neither.
                helper.setVisible(R.id.iv_arrow, item.isShowArrow());
                helper.setVisible(R.id.tv_more, item.isShowArrow());
                helper.setText(R.id.tv_title, item.getTitle());
                break;
            case WikiItem.TYPE_ENTRY:
                WikiHotEntity entity = item.getHotEntity();
                CompanyEntity companyEntity = item.getCompanyEntity();
                MasterEntity masterEntity = item.getMasterEntity();
                // The checks run in the order hot entry, brand, master. Each WikiItem entry
                // constructor sets only one of these, so at most one branch runs.
                if (entity != null) {
                    //热门词条条目
                    ImageLoaderUtils.loadImage(entity.getWordLogo(), (ImageView) helper.getView(R.id.iv_img));
                    helper.setText(R.id.tv_title, entity.getWordTitle())
                            .setText(R.id.tv_info, String.format(helper.itemView.getContext().getResources().getString(R.string.entry_info_text),
                                    entity.getFollowNum(), entity.getDataNum()));
                    CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.tv_focus), entity.isYouFollow());
                    // The focus button's look was just set from isYouFollow; its taps and the
                    // chain icon's taps go to the adapter's child-click listener.
                    helper.addOnClickListener(R.id.tv_focus, R.id.iv_chain);
                } else if (companyEntity != null) {
                    //品牌条目
                    helper.setText(R.id.tv_title, companyEntity.getCompanyName())
                    .setText(R.id.tv_info, CommonUtils.buildCompanyInfo(companyEntity));
                    CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.tv_focus), companyEntity.isYouFollow());
                    helper.addOnClickListener(R.id.tv_focus, R.id.iv_chain);

                    ImageLoaderUtils.loadImage(companyEntity.getCompanyLogo(), (ImageView) helper.getView(R.id.iv_img));

                } else if (masterEntity != null) {
                    //大咖条目
                    ImageLoaderUtils.loadImage(masterEntity.getBossAvatar(), (ImageView) helper.getView(R.id.iv_img));
                    helper.setText(R.id.tv_title, masterEntity.getBossName())
                    .setText(R.id.tv_info,masterEntity.getBossIntroShort());
                    CommonUtils.setFocusState(helper.itemView.getContext(), (TextView) helper.getView(R.id.tv_focus), masterEntity.isYouFollow());
                    helper.addOnClickListener(R.id.tv_focus, R.id.iv_chain);
                }

                break;
            case WikiItem.TYPE_ENTRY_CONTENT:
                // This must be non-null for this row type. Only the WikiItem(WiKiContentEntity)
                // constructor sets it, and the next line dereferences it.
                WiKiContentEntity contentEntity = item.getContentEntity();
                // 词条logo
                WikiHotEntity word = contentEntity.getWord();
                if (word != null) {
                    ImageLoaderUtils.loadImage(word.getWordLogo(), (ImageView) helper.getView(R.id.iv_img));
                    helper.setText(R.id.tv_title, word.getWordTitle());
                }

                //更新时间
                helper.setText(R.id.tv_time, CommonUtils.formatDate(contentEntity.getModifyTime(), "MM月dd日 | ") + "来自");
                //作者名字
                OtherEntity authorEntity = contentEntity.getAuthor();
                if (authorEntity != null) {
                    helper.setText(R.id.tv_name, authorEntity.getNickName());
                }
                String contentImgs = contentEntity.getContentImgs();
                // content 正文
                helper.setText(R.id.tv_content, contentEntity.getContentShort());
                //三个图片
                helper.setGone(R.id.ll_img, !TextUtils.isEmpty(contentImgs));
                if (!TextUtils.isEmpty(contentImgs)) {
                    // For example, "a,b,c,d" splits into four URLs but only the first three are
                    // shown, while "a" shows cd_one alone. String.split drops trailing empty
                    // parts, so "a,b," counts as two.
                    String[] imgArray = contentImgs.split(",");
                    // All three cards are hidden first because holders are reused. Without this, a
                    // row with one image could keep the second and third cards from an earlier
                    // bind.
                    helper.setVisible(R.id.cd_one, false);
                    helper.setVisible(R.id.cd_two, false);
                    helper.setVisible(R.id.cd_three, false);
                    if (imgArray.length > 0) {
                        helper.setVisible(R.id.cd_one, true);
                        ImageLoaderUtils.loadImage(imgArray[0], (ImageView) helper.getView(R.id.iv_one));
                    }
                    if (imgArray.length > 1) {
                        helper.setVisible(R.id.cd_two, true);
                        ImageLoaderUtils.loadImage(imgArray[1], (ImageView) helper.getView(R.id.iv_two));
                    }
                    if (imgArray.length > 2) {
                        helper.setVisible(R.id.cd_three, true);
                        ImageLoaderUtils.loadImage(imgArray[2], (ImageView) helper.getView(R.id.iv_three));
                    }
                }

                String unlockText=String.format(helper.itemView.getResources().getString(R.string.unlock_entry_content), contentEntity.getPayNum());

                // The liked flag picks both the heart icon and the like-count colour, so the two
                // always agree.
                helper.setImageResource(R.id.iv_like,contentEntity.isYouLike() ? R.mipmap.wiki_like_select :R.mipmap.wiki_like);
                helper.setText(R.id.tv_like,contentEntity.getLikeNum()+"次");
                int textColor = contentEntity.isYouLike() ? R.color.home_text_select : R.color.wiki_icon;
                helper.setTextColor(R.id.tv_like, helper.itemView.getResources().getColor(textColor));
                helper.setText(R.id.tv_emd,contentEntity.getGetEmd()+"emd");
                // Each image slot is registered separately so the listener can tell which of the
                // three images was tapped. The chain icon, author name, share and like areas are
                // registered too.
                helper.addOnClickListener(R.id.iv_chain,R.id.tv_name,R.id.ll_share,R.id.ll_like,R.id.iv_one,R.id.iv_two,R.id.iv_three);
                break;
            default:
                break;

        }


    }
}
