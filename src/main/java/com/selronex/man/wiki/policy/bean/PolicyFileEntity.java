/*
 * Maps a URL to a local file path as a greenDAO entity; PolicyFileEntityDao stores each instance
 * as a row of table POLICY_FILE_ENTITY.
 */
package com.selronex.man.wiki.policy.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A downloaded file: its URL and the local path it was saved to, kept through PolicyFileCache.
 */
@Entity
public class PolicyFileEntity {
    /**
     * Null before the first insert, so SQLite assigns the key and the DAO writes it back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String url;
    private String path;

    /**
     * The DAO's readEntity builds instances with this constructor, passing the columns in order
     * id, url, path.
     */
    public PolicyFileEntity(Long id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public PolicyFileEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
