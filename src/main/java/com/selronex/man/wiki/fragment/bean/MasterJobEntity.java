/*
 * Holds one company an expert is linked to, as name, logo and intro strings with plain accessors.
 * Unlike CompanyEntity it carries no id, so an entry cannot be matched to a company by key.
 */
package com.selronex.man.wiki.fragment.bean;

/**
 * Company an expert works for ("jobs" of wiki/boss/home.do).
 */
public class MasterJobEntity {

    private String company;

    private String companyLogo;

    private String companyIntro;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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
}
