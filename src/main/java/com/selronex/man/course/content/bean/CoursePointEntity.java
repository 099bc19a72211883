/*
 * Plain data holder for one course point: a content id, a type code that decides whether the video
 * or the article applies, both content objects, and the user's study state for the point. The
 * video and article fields exist side by side, and nothing here enforces that only the one
 * matching contentType is set.
 */
package com.selronex.man.course.content.bean;

import com.selronex.man.course.home.bean.ArticleEntity;

/**
 * One point of a course hour: a video or an article.
 */
public class CoursePointEntity {

    private String contentId;

    /**
     * 2 video, otherwise article.
     */
    private int contentType;

    private VideoEntity video;

    private ArticleEntity article;

    private LearnEntity studyContent;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    public ArticleEntity getArticle() {
        return article;
    }

    public void setArticle(ArticleEntity article) {
        this.article = article;
    }

    public LearnEntity getStudyContent() {
        return studyContent;
    }

    public void setStudyContent(LearnEntity studyContent) {
        this.studyContent = studyContent;
    }
}
