/*
 * Plain holder of a company manager's avatar, name and intro strings, reached only through its
 * getters and setters; unlike CompanyJobEntity it is not Parcelable.
 */
package com.selronex.man.wiki.company.bean;

/**
 * Manager of a company.
 */
public class CompanyManagerEntity {

    /**
     * Kept as a plain string; nothing here checks its format.
     */
    private String managerAvatar;

    private String managerName;

    private String managerIntro;

    public String getManagerAvatar() {
        return managerAvatar;
    }

    public void setManagerAvatar(String managerAvatar) {
        this.managerAvatar = managerAvatar;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerIntro() {
        return managerIntro;
    }

    public void setManagerIntro(String managerIntro) {
        this.managerIntro = managerIntro;
    }
}
