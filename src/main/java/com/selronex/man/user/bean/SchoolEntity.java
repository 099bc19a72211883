package com.selronex.man.user.bean;

import java.io.Serializable;

/**
 * A school, faculty, major or class node of the user; stored in USER_ENTITY as JSON text.
 */
public class SchoolEntity implements Serializable {
    private String id;
    private String name;

    public SchoolEntity() {
    }

    public SchoolEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
