/*
 * Carries one row for WikiAdapter and WikiHotAdapter: an item type plus at most one payload. Each
 * constructor fixes the type and sets the matching field. A title row has a title and arrow flag,
 * an entry row has one of hot entry, master or brand, and a content row has a content entity.
 * Getters return null for payloads that the constructor did not set.
 */
package com.selronex.man.home.adapter;

import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.home.bean.WikiHotEntity;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Desc 百科适配器 数据载体类  4种类类型：
 *      1.分割线item   2.标题item 3.热门词条item  4.词条内容item
 */

public class WikiItem implements MultiItemEntity {
    /**
     * These values double as RecyclerView view types, and WikiAdapter registers a layout for each
     * one.
     */
    public static final int TYPE_DIVIDER=0;
    public static final int TYPE_TITLE=1;
    public static final int TYPE_ENTRY=2;
    public static final int TYPE_ENTRY_CONTENT=3;
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * This constructor sets only the type and suits payload-free rows such as dividers. Given
     * TYPE_ENTRY_CONTENT, it would leave contentEntity null, which WikiAdapter dereferences.
     */
    public WikiItem(int itemType){
        this.itemType=itemType;
    }
    /**
     * isArrow controls both the arrow and the "more" label in WikiAdapter's title row.
     */
    public WikiItem(String title, boolean isArrow){
        itemType=TYPE_TITLE;
        this.title=title;
        showArrow=isArrow;
    }

    public WikiItem(WikiHotEntity wikiHotEntity){
        this.itemType=TYPE_ENTRY;
        this.hotEntity=wikiHotEntity;
    }

    public WikiItem(MasterEntity masterEntity){
        this.itemType=TYPE_ENTRY;
        this.masterEntity=masterEntity;
    }

    public WikiItem(CompanyEntity companyEntity){
        this.itemType=TYPE_ENTRY;
        this.companyEntity=companyEntity;
    }
    public WikiItem(WiKiContentEntity wiKiContentEntity){
        this.itemType=TYPE_ENTRY_CONTENT;
        this.contentEntity=wiKiContentEntity;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RetentionMarker{

    }

    public String getTitle() {
        return title;
    }

    private String title;
    private boolean showArrow;

    public boolean isShowArrow() {
        return showArrow;
    }

    public WikiHotEntity getHotEntity() {
        return hotEntity;
    }

    private WikiHotEntity hotEntity;
    private WiKiContentEntity contentEntity;
    private MasterEntity masterEntity;
    private CompanyEntity companyEntity;

    public WiKiContentEntity getContentEntity() {
        return contentEntity;
    }

    public MasterEntity getMasterEntity() {
        return masterEntity;
    }

    public CompanyEntity getCompanyEntity() {
        return companyEntity;
    }



}
