/*
 * Plain holder of a product's logo and name strings, with no logic beyond getters and setters;
 * both start as null.
 */
package com.selronex.man.wiki.company.bean;

/**
 * Product of a company.
 */
public class CompanyProductEntity {

    private String productLogo;

    private String productName;

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
