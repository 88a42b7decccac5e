/*
 * Holds the shared string constants: SOAP method names, service endpoint addresses, the SOAP
 * namespace, web-view page addresses and local broadcast action names. Fields of an interface are
 * implicitly public, static and final, so callers read them directly as Constant.NAME without
 * creating an instance.
 */
package com.dalrelia.utils;

public interface Constant {

    /*---------------Method Name ------------------------*/
    String API_GET_LIVE_RATES_HK_GOLD = "GetLiveRatesDalreLia";
    String API_ONETIME_REGISTRATION = "ClientRegistrationDetails";
    String API_Auto_Registration_Details = "AutoRegistrationDetails";
    String API_INSERT_REGISTRATION_DETAIL = "InsertRegistrionDetail";
    String API_BANK_DETAIL = "BankDetail";
    String API_GET_Live_RATES_DALRELIA_JSON = "LiveRatesDalreLiaJson";
    String API_GET_OPEN_ORDER_DETAIL = "GetOpenOrderDetail";
    String API_INSERT_FEEDBACK_DETAIL = "InsertFeedback";
    String API_GET_GROUP_DETAIL = "GetGroupDetail";
    String API_GET_GROUP_LIVE_RATES = "GetGroupLiveRates";
    String API_GET_ACCOUNT_LOGIN_DETAIL = "GetAccountLoginDetail";
    String API_INSERT_OPEN_ORDER_DETAIL_WITH_REG_ID = "InsertOpenOrderDetailWithRegID";
    String API_DELETE_OPEN_ORDER_DETAIL = "DeleteOpenOrderDetail";
    String API_CLOSE_OPEN_ORDER_DETAIL = "CloseOpenOrderDetail";
    String API_CHANGE_ALLOW_CHANGE_PASSWORD = "ChangeAllowChangePassword";
    String API_GET_USER_DETAIL_WITH_REG_ID = "GetUserDetailWithRegID";
    String API_GET_USER_FORGOT_PASSWORD_DETAIL = "GetUserForgotPasswordDetail";
    String API_GET_ACCOUNT_LOGIN_GST = "GetAccountLoginGST";
    String API_UPDATE_OPEN_ORDER_DETAIL = "UpdateOpenOrderDetail";
    String API_GET_VERSION = "GetVersion";
    String API_GET_BOOKING_CONTACT_DETAIL = "GetBooking_Contactdetail";
    String API_UPDATE = "UpdateDetail";
    /**
     * Holds the same method name as API_UPDATE, so either constant invokes the same remote method.
     */
    String API_UPDATE_DETAIL = "UpdateDetail";
    String API_UPDATE_ACCOUNT_LOGIN_GST = "UpdateAccountLoginGST";
    String API_GET_IMAGE_DETAILS = "GetImageDetails";
    String API_GET_ACCOUNT_HISTORY_DETAIL_BY_LOGIN_ID = "GetAccountHistoryDetailbyLoginID";

    /*----------------Base URL--------------------------*/
    String BASE_URL_TERMINAL = "http://rates.example/";
    String BASE_URL_BULLION = "http://rates.example/";
    /**
     * The terminal and bullion endpoints are separate services with their own paths on the same
     * host.
     */
    String TERMINAL_URL = "http://rates.example/webservices/GetDetails.asmx";
    String BULLION_URL = "http://rates.example/webservice/WebService.asmx";

    /**
     * Passed as the namespace of each SoapObject request, for example in the user-details and
     * live-rates services.
     */
    String ACTION_URL = "http://tempuri.org/";

    /*-------------------Constant---------------------------*/
    String FILTER_INTERNET = "INTERNET_AVAILABILITY_FILTER";

    String UPDATES_WEBVIEW_URL = "http://rates.example/AndroidUpdates.aspx";
    String BANKDETAILS_WEBVIEW_URL = "http://rates.example/AndroidBankDetails.aspx";

    // descriptive name must be in upper case
    String SOCKET_CONNECTION_URL_FOR_WEB_PUSH = "ws://rates.example:1337";

    String IMG = "image";
}
