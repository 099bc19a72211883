/*
 * Holds one article as fastjson fills it, with the author nested as a full TeacherEntity. Only the
 * accessors below touch the fields, so any renaming must keep the JSON key names that fastjson
 * matches.
 */
package com.selronex.man.course.home.bean;

import com.selronex.man.course.content.bean.TeacherEntity;

/**
 * Article, parsed by fastjson from article lists and "articleObj".
 */
public class ArticleEntity {

    /**
     * The id is a String here, unlike the long ids of courses and lecturers.
     */
    private String articleId;

    /**
     * The JSON key is spelled "articleTile".
     */
    private String articleTile;

    private String articleText;

    /**
     * A primitive long, so an article without a release time reads as 0.
     */
    private long releaseTime;

    /**
     * "1" means the article may be shared.
     */
    private String publicStatus;

    /**
     * The whole lecturer object is nested here, not just an id, so its fans count is reachable
     * through getTeacherFans.
     */
    private TeacherEntity teacher;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTile() {
        return articleTile;
    }

    public void setArticleTile(String articleTile) {
        this.articleTile = articleTile;
    }

    public String getArticleText() {
        return articleText;
    }

    public void setArticleText(String articleText) {
        this.articleText = articleText;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(String publicStatus) {
        this.publicStatus = publicStatus;
    }

    public TeacherEntity getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherEntity teacher) {
        this.teacher = teacher;
    }
}
