/*
 * Represents one row of the KEY_ENTITY table: a string key with a string value and a numeric row
 * id. KeyEntityDao maps the fields to columns in the order id, key, value.
 */
package com.selronex.man.login.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored key/value pair (e.g. "token", "first_home"), kept through PolicyFileCache.
 */
@Entity
public class KeyEntity {
    /**
     * Null until the entity is inserted. KeyEntityDao then sets it to the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The table declares no unique constraint on KEY, so two rows with the same key can both be
     * stored.
     */
    private String key;
    private String value;

    public KeyEntity(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public KeyEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
