/*
 * Wraps one row of the search result list, which is either a section title, a divider or one of
 * six result entities. Each constructor stores its argument and fixes itemType, which
 * SearchAdapter reads through getItemType to pick the layout and the binding branch. Only the
 * field matching itemType is set, and the others stay null.
 */
package com.selronex.man.search;

import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.wiki.fragment.bean.CompanyEntity;
import com.selronex.man.wiki.fragment.bean.MasterEntity;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchItem implements MultiItemEntity {
    /**
     * These values serve as view types and as keys for the layouts registered in SearchAdapter, so
     * they must stay distinct.
     */
    public static final int TYPE_DIVIDER = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_ARTICLE = 3;
    public static final int TYPE_POLICY = 4;
    public static final int TYPE_COMPANY = 5;
    public static final int TYPE_MASTER = 6;
    public static final int TYPE_CONTENT = 7;

    /**
     * Item类型
     */
    private int itemType;
    /**
     * Only the field that matches itemType is filled by the constructor, so reading another type's
     * getter returns null.
     */
    private CourseEntity course;
    private ArticleEntity article;
    private PolicyEntity policy;
    private CompanyEntity company;
    private MasterEntity master;
    private WiKiContentEntity wikiContent;
    private String title;

    public SearchItem(CourseEntity course) {
        this.course = course;
        this.itemType = TYPE_COURSE;
    }

    public SearchItem(ArticleEntity article) {
        this.article = article;
        this.itemType = TYPE_ARTICLE;
    }

    public SearchItem(PolicyEntity policy) {
        this.policy = policy;
        this.itemType = TYPE_POLICY;
    }

    public SearchItem(CompanyEntity company) {
        this.company = company;
        this.itemType = TYPE_COMPANY;
    }

    public SearchItem(MasterEntity master) {
        this.master = master;
        this.itemType = TYPE_MASTER;
    }

    /**
     * A String argument makes a section header row, not a result row.
     */
    public SearchItem(String title) {
        this.title = title;
        this.itemType = TYPE_TITLE;
    }

    public SearchItem(WiKiContentEntity wikiContent) {
        this.wikiContent = wikiContent;
        this.itemType = TYPE_CONTENT;
    }

    /**
     * The no-argument form makes a divider row that carries no data.
     */
    public SearchItem() {
        this.itemType = TYPE_DIVIDER;
    }

    /**
     * The value is fixed at construction, and no setter can change it later.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    public CourseEntity getCourse() {
        return course;
    }

    public ArticleEntity getArticle() {
        return article;
    }

    public PolicyEntity getPolicy() {
        return policy;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public WiKiContentEntity getWikiContent() {
        return wikiContent;
    }

    public MasterEntity getMaster() {
        return master;
    }

    public String getTitle() {
        return title;
    }
}
