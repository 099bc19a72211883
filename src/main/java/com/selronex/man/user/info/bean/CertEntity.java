/*
 * A plain holder for one certificate: the student name, the certificate hash and the certificate
 * URL. It is read and written only through its getters and setters, which a JSON mapper can use by
 * name.
 */
package com.selronex.man.user.info.bean;

/**
 * Course certificate (user/cert.do).
 */
public class CertEntity {

    private String stuName;

    private String certHash;

    private String certUrl;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getCertHash() {
        return certHash;
    }

    public void setCertHash(String certHash) {
        this.certHash = certHash;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }
}
