/*
 * Carries one package's name, final price and payment data as strings straight from the response;
 * no field is parsed or checked here.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * A purchasable package of a category (category/last).
 */
public class BuyExamData extends BaseData {

    public String paydata;
    public String package_name;
    public String finalprice;

    public String getPaydata() {
        return paydata;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getFinalprice() {
        return finalprice;
    }
}
