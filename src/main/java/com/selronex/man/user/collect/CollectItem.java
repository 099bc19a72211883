/*
 * Wraps one row of the favourites list. Each constructor stores a single payload, either a section
 * title or one of four entity kinds, and fixes the matching type constant. CollectAdapter reads
 * that constant through getItemType to pick the layout and binding. Fields not set by the chosen
 * constructor stay null, so callers should read only the getter that matches getItemType.
 */
package com.selronex.man.user.collect;

import com.selronex.man.course.home.bean.ArticleEntity;
import com.selronex.man.course.home.bean.CourseEntity;
import com.selronex.man.home.bean.WiKiContentEntity;
import com.selronex.man.wiki.policy.bean.PolicyEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 收藏模块 item 类封装
 */
public class CollectItem implements MultiItemEntity {

  /**
   * These values also serve as view-type keys in CollectAdapter, so they must stay distinct.
   */
  public static final int TYPE_TITLE = 0;
  public static final int TYPE_COURSE = 1;
  public static final int TYPE_ARTICLE = 2;
  public static final int TYPE_WIKI = 3;
  public static final int TYPE_POLICY = 4;
  // 对类型进行封装
  private int itemType;
  private String title;
  private CourseEntity course;
  private ArticleEntity article;
  private WiKiContentEntity wikiContent;
  private PolicyEntity policy;

  /**
   * A String argument always makes a header row.
   */
  public CollectItem(String title) {
    this.title = title;
    this.itemType = TYPE_TITLE;
  }

  public CollectItem(CourseEntity course) {
    this.course = course;
    this.itemType = TYPE_COURSE;
  }

  public CollectItem(ArticleEntity article) {
    this.article = article;
    this.itemType = TYPE_ARTICLE;
  }

  public CollectItem(WiKiContentEntity wikiContent) {
    this.wikiContent = wikiContent;
    this.itemType = TYPE_WIKI;
  }

  public CollectItem(PolicyEntity policy) {
    this.policy = policy;
    this.itemType = TYPE_POLICY;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  public String getTitle() {
    return title;
  }

  public CourseEntity getCourse() {
    return course;
  }

  public ArticleEntity getArticle() {
    return article;
  }

  public WiKiContentEntity getWikiContent() {
    return wikiContent;
  }

  public PolicyEntity getPolicy() {
    return policy;
  }
}
