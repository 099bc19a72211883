package com.selronex.man.social.bean;

/**
 * Picked image of a new dynamic; an empty file marks the "add" tile.
 */
public class QImageFileEntry {

    /**
     * Local path.
     */
    private String file;

    /**
     * The image URI as text, as loaded into the tile.
     */
    private String uri;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
