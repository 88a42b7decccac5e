package com.dalrelia.bullion.model;

/**
 * Gson model of one bank in the BankDetail reply; field names are the JSON keys.
 */
public class BankDetailsModel {

    private String BankName;
    private String AccountName;
    private String AccountNo;
    private String IFSC;
    private String Branch;

    public String getBankName() {
        return BankName;
    }

    public String getAccountName() {
        return AccountName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public String getIFSC() {
        return IFSC;
    }

    public String getBranch() {
        return Branch;
    }
}
