/*
 * Carries one company's profile: identifying and descriptive strings, registration details, two
 * counts and the viewer's follow flag, each with a plain getter and setter and no other logic.
 * Every value keeps its Java default (null, 0 or false) until a setter fills it, so readers of the
 * string fields must cope with null.
 */
package com.selronex.man.wiki.fragment.bean;

/**
 * Wiki company.
 */
public class CompanyEntity {

    /**
     * A string, not a number, so ids compare with equals rather than ==.
     */
    private String companyId;

    private String companyName;

    private String fullName;

    private String companyLogo;

    private String companyIntro;

    private String companyAddress;

    private String companyCity;

    /**
     * Held as text, not a count, so it is never parsed or validated here.
     */
    private String companySize;

    private String companyWebsite;

    /**
     * Comma-separated.
     */
    private String companyWelfare;

    /**
     * Held as text, unlike the long createTime of PolicyEntity; no date parsing happens in this
     * class.
     */
    private String setupTime;

    private String registCapital;

    private String legalPerson;

    /**
     * 0 both when unset and when the company has no jobs, since an int cannot be null.
     */
    private int jobNum;

    /**
     * Stored apart from youFollow, so changing one leaves the other as it was; code that toggles a
     * follow has to update both.
     */
    private int followNum;

    /**
     * Defaults to false until set.
     */
    private boolean youFollow;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getCompanyWelfare() {
        return companyWelfare;
    }

    /**
     * Stores the string exactly as given; nothing here splits it at the commas or trims the parts.
     */
    public void setCompanyWelfare(String companyWelfare) {
        this.companyWelfare = companyWelfare;
    }

    public String getSetupTime() {
        return setupTime;
    }

    public void setSetupTime(String setupTime) {
        this.setupTime = setupTime;
    }

    public String getRegistCapital() {
        return registCapital;
    }

    public void setRegistCapital(String registCapital) {
        this.registCapital = registCapital;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public int getJobNum() {
        return jobNum;
    }

    public void setJobNum(int jobNum) {
        this.jobNum = jobNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public boolean isYouFollow() {
        return youFollow;
    }

    public void setYouFollow(boolean youFollow) {
        this.youFollow = youFollow;
    }
}
