/*
 * Describes one order entry as read from JSON with Gson: each field carries a SerializedName that
 * maps a snake_case key to a camelCase field, and a nested SupportCountryListBean holds each entry
 * of the support country list. Accessors only return or store values, adding no checks or
 * conversions. Nearly every value, including dates, ids and flags, is kept as a string, so parsing
 * is left to callers.
 */
package jp.co.melvanex.globalwifi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson sets fields by their SerializedName keys, so renaming a Java field does not change the JSON
 * it reads, while changing an annotation value does.
 */
public class ReceiptListModel {

    @SerializedName("order_sid")
    private String orderSid;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("status")
    private String status;
    @SerializedName("status_code")
    private String statusCode;
    /**
     * regDt, departureDay and returnDay hold dates as unparsed strings in whatever format the JSON
     * carries.
     */
    @SerializedName("reg_dt")
    private String regDt;
    @SerializedName("departure_day")
    private String departureDay;
    @SerializedName("return_day")
    private String returnDay;
    @SerializedName("receive_place_id")
    private String receivePlaceId;
    @SerializedName("receive_place_name")
    private String receivePlaceName;
    @SerializedName("return_place_id")
    private String returnPlaceId;
    @SerializedName("return_place_name")
    private String returnPlaceName;
    @SerializedName("from_country_id")
    private String fromCountryId;
    /**
     * The Yn-suffixed fields are text rather than booleans, so readers compare strings.
     */
    @SerializedName("single_card_yn")
    private String singleCardYn;
    @SerializedName("return_mail_sid")
    private String returnMailSid;
    @SerializedName("quest_yn")
    private String questYn;
    @SerializedName("settle_type")
    private String settleType;
    @SerializedName("order_change")
    private String orderChange;
    /**
     * The only primitive field: when the key is absent it keeps Java's default of 0, while missing
     * string fields stay null.
     */
    @SerializedName("order_view_type")
    private int orderViewType;
    @SerializedName("reg_from")
    private String regFrom;
    @SerializedName("qr_code")
    private String qrCode;
    /**
     * Each JSON element becomes a SupportCountryListBean. Only support_country_name is read from
     * it, and other keys are skipped.
     */
    @SerializedName("support_country_list")
    private List<SupportCountryListBean> supportCountryList;
    /**
     * Declared with a wildcard element type, so Gson builds generic values such as maps, strings
     * or numbers for its elements rather than a bean.
     */
    @SerializedName("support_country_mobile_list")
    private List<?> supportCountryMobileList;
    /**
     * Holds item types as strings. It is null when the key is absent, so callers should check
     * before iterating.
     */
    @SerializedName("item_type_list")
    private List<String> itemTypeList;

    public String getOrderSid() {
        return orderSid;
    }

    public void setOrderSid(String orderSid) {
        this.orderSid = orderSid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getRegDt() {
        return regDt;
    }

    public void setRegDt(String regDt) {
        this.regDt = regDt;
    }

    public String getDepartureDay() {
        return departureDay;
    }

    public void setDepartureDay(String departureDay) {
        this.departureDay = departureDay;
    }

    public String getReturnDay() {
        return returnDay;
    }

    public void setReturnDay(String returnDay) {
        this.returnDay = returnDay;
    }

    public String getReceivePlaceId() {
        return receivePlaceId;
    }

    public void setReceivePlaceId(String receivePlaceId) {
        this.receivePlaceId = receivePlaceId;
    }

    public String getReceivePlaceName() {
        return receivePlaceName;
    }

    public void setReceivePlaceName(String receivePlaceName) {
        this.receivePlaceName = receivePlaceName;
    }

    public String getReturnPlaceId() {
        return returnPlaceId;
    }

    public void setReturnPlaceId(String returnPlaceId) {
        this.returnPlaceId = returnPlaceId;
    }

    public String getReturnPlaceName() {
        return returnPlaceName;
    }

    public void setReturnPlaceName(String returnPlaceName) {
        this.returnPlaceName = returnPlaceName;
    }

    public String getFromCountryId() {
        return fromCountryId;
    }

    public void setFromCountryId(String fromCountryId) {
        this.fromCountryId = fromCountryId;
    }

    public String getSingleCardYn() {
        return singleCardYn;
    }

    public void setSingleCardYn(String singleCardYn) {
        this.singleCardYn = singleCardYn;
    }

    public String getReturnMailSid() {
        return returnMailSid;
    }

    public void setReturnMailSid(String returnMailSid) {
        this.returnMailSid = returnMailSid;
    }

    public String getQuestYn() {
        return questYn;
    }

    public void setQuestYn(String questYn) {
        this.questYn = questYn;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public String getOrderChange() {
        return orderChange;
    }

    public void setOrderChange(String orderChange) {
        this.orderChange = orderChange;
    }

    /**
     * Returns 0 when order_view_type was absent or zero, and the two cases cannot be told apart
     * here.
     */
    public int getOrderViewType() {
        return orderViewType;
    }

    public void setOrderViewType(int orderViewType) {
        this.orderViewType = orderViewType;
    }

    public String getRegFrom() {
        return regFrom;
    }

    public void setRegFrom(String regFrom) {
        this.regFrom = regFrom;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Returns the list Gson built, not a copy, so changes through it alter this model.
     */
    public List<SupportCountryListBean> getSupportCountryList() {
        return supportCountryList;
    }

    public void setSupportCountryList(List<SupportCountryListBean> supportCountryList) {
        this.supportCountryList = supportCountryList;
    }

    /**
     * Elements are untyped, so callers must check each one's runtime type before casting.
     */
    public List<?> getSupportCountryMobileList() {
        return supportCountryMobileList;
    }

    public void setSupportCountryMobileList(List<?> supportCountryMobileList) {
        this.supportCountryMobileList = supportCountryMobileList;
    }

    /**
     * Returns the stored list reference directly.
     */
    public List<String> getItemTypeList() {
        return itemTypeList;
    }

    public void setItemTypeList(List<String> itemTypeList) {
        this.itemTypeList = itemTypeList;
    }

    /**
     * Declared static, so it can be instantiated without an enclosing ReceiptListModel instance.
     */
    public static class SupportCountryListBean {

        @SerializedName("support_country_name")
        private String supportCountryName;

        /**
         * Returns the country name string as read from support_country_name, or null if that key
         * was missing.
         */
        public String getSupportCountryName() {
            return supportCountryName;
        }

        public void setSupportCountryName(String supportCountryName) {
            this.supportCountryName = supportCountryName;
        }
    }
}
