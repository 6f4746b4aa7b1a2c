/*
 * Holds one order's data as plain mutable state. The top-level class has scalar fields for order
 * identity, dates, pickup and return details, postal and payer details, and money and tax amounts.
 * Five nested static entity classes describe the elements of the line-item lists. No method
 * computes, validates or converts anything: each getter returns its field and each setter
 * overwrites it. Whatever fills the object therefore decides every value, and the model keeps no
 * rule linking one field to another. Fields and accessors keep their snake_case names.
 */
package jp.co.melvanex.globalwifi.model;

import java.util.List;

/**
 * The class has only the implicit no-argument constructor. A new instance therefore starts with
 * every String, Object and List field null and every int field 0, and any caller that reads before
 * a setter runs must handle those defaults.
 */
public class ReceiptModel {

    /**
     * order_sid and order_no are separate fields. Nothing here checks that they refer to the same
     * order, that either is set, or that either is unique across instances.
     */
    private String order_sid;
    private String order_no;
    /**
     * Number-like values such as rental_days are kept as String, so a caller doing arithmetic must
     * parse first. Integer.parseInt throws NumberFormatException on null and on text such as "3
     * days".
     */
    private String rental_days;
    /**
     * status and status_code are stored independently. setStatus does not touch status_code, so
     * after one changes, the other keeps its old value until its own setter is called.
     */
    private String status;
    private String status_code;
    /**
     * reg_dt, like the day fields below, is free text to this class. No date format is parsed or
     * enforced, so any string, including an empty one, is accepted.
     */
    private String reg_dt;
    /**
     * departure_day and return_day are not checked against each other, so a return_day earlier
     * than departure_day is accepted. rental_days is not recomputed when either changes.
     */
    private String departure_day;
    private String return_day;
    /**
     * The receive_place_* and receive_air_* fields sit beside the receive_post_* block below.
     * Nothing requires one group to be empty when the other is filled, so both can hold values at
     * once. receive_place_id and receive_place_name are not kept in sync either.
     */
    private String receive_place_id;
    private String receive_place_name;
    private String receive_place_remarks;
    private String receive_air_name;
    private String receive_air_time;
    private String receive_hope_day;
    /**
     * receive_post_country through receive_post_direction hold an address and a recipient name
     * split into parts. No setter trims, joins or validates them, and receive_post_middle_name may
     * stay null while the other name parts are set.
     */
    private String receive_post_country;
    private String receive_post_no;
    private String receive_post_state;
    private String receive_post_city;
    private String receive_post_address;
    private String receive_post_building;
    private String receive_post_family_name;
    private String receive_post_middle_name;
    private String receive_post_given_name;
    private String receive_post_direction;
    private String receive_remarks;
    /**
     * The return_* group mirrors the receive place and air fields. It has no *_post_* counterparts
     * and no hope_day field, and return_place_id is not checked against receive_place_id.
     */
    private String return_place_id;
    private String return_place_name;
    private String return_place_remarks;
    private String return_air_name;
    private String return_air_time;
    /**
     * cancel_dt and cancel_text are independent of status. Setting them changes neither status nor
     * status_code, and either can be set without the other.
     */
    private String cancel_dt;
    private String cancel_text;
    /**
     * connect_count is a String like the other counts, so "0" and null are different states. "0"
     * means a value was supplied; null means the setter was never called or was given null.
     */
    private String connect_count;
    /**
     * The money fields are Strings and none is derived from the others. For example, after
     * product_money "1000", option_money "200" and postage_money "500" are set, money_all is still
     * null until setMoney_all is called.
     */
    private String product_money;
    private String option_money;
    private String postage_money;
    private String money_all;
    private String money_all_common;
    private String money_all_discount;
    /**
     * tax, tax_money and tax_out are three separate stored values. No rate is applied here, so
     * changing tax does not recompute tax_money or any total.
     */
    private String tax;
    private String tax_money;
    private String tax_out;
    /**
     * tax_target_on and tax_target_off are stored as given. Nothing enforces that they add up to
     * any total or that only one of them is filled.
     */
    private String tax_target_on;
    private String tax_target_off;
    /**
     * purpose_id and purpose_name are not linked. Setting the id neither looks up nor clears the
     * name.
     */
    private String purpose_id;
    private String purpose_name;
    private String reg_from;
    private String settle_type;
    private String from_country_id;
    /**
     * The *_yn fields (single_card_yn, quest_yn and form_real_user_yn) are Strings, not booleans.
     * Any text or null is accepted, so callers must compare against the exact values their data
     * source uses.
     */
    private String single_card_yn;
    private String return_mail_sid;
    private String quest_yn;
    /**
     * The real_user_* fields hold a name and mail separate from the receive_post_* recipient.
     * Nothing copies one set into the other, and form_real_user_yn does not gate whether these
     * fields may be set.
     */
    private String real_user_family_name;
    private String real_user_given_name;
    private String real_user_kana_family_name;
    private String real_user_kana_given_name;
    private String real_user_mail;
    private String form_real_user_yn;
    /**
     * The after_pay_* block has its own name, phone, company and address. It is stored whatever
     * settle_type holds, since no setter reads settle_type.
     */
    private String after_pay_family_name;
    private String after_pay_given_name;
    private String after_pay_tel;
    private String after_pay_company_name;
    private String after_pay_division_name;
    private String after_pay_post_no;
    private String after_pay_state;
    private String after_pay_city;
    private String after_pay_address;
    private String after_pay_building;
    private String comment;
    /**
     * study_abroad is typed Object, so any value can be stored, including a String, a Map or a
     * List. A reader must check its runtime type before casting, or a ClassCastException follows.
     */
    private Object study_abroad;
    private String one_by_one;
    /**
     * From here several amounts are int rather than String. An unset discount_product_money reads
     * as 0, which a caller cannot tell apart from an explicit 0; an unset String amount reads as
     * null instead.
     */
    private int discount_product_money;
    private int discount_product_group_money;
    /**
     * product_tax_out and option_tax_out are Strings, while product_mobile_tax_out,
     * product_suitcase_tax_out and postage_tax_out are int. Combining them needs parsing for some
     * and not others, and int addition past 2147483647 wraps to a negative value without error.
     */
    private String product_tax_out;
    private int product_mobile_tax_out;
    private int product_suitcase_tax_out;
    private String option_tax_out;
    private int postage_tax_out;
    /**
     * source_money_all is a separate value from money_all, and neither setter updates the other.
     */
    private String source_money_all;
    /**
     * order_demand_count is a String like connect_count. It is not derived from the size of any
     * list in this model.
     */
    private String order_demand_count;
    /**
     * qr_code is held as an opaque String; this class neither generates nor parses it.
     */
    private String qr_code;
    /**
     * Each list field is null until its setter runs, not an empty list. Iterating an unset list
     * throws NullPointerException.
     */
    private List<SupportCountryListEntity> support_country_list;
    /**
     * support_country_mobile_list and locker_info are List<?>. Their setters accept a list of any
     * element type, and a reader gets the elements only as Object.
     */
    private List<?> support_country_mobile_list;
    private List<ProductListEntity> product_list;
    private List<OptionListEntity> option_list;
    private List<PostageListEntity> postage_list;
    private List<PaymentListEntity> payment_list;
    private List<?> locker_info;

    /**
     * Each getter in this class returns its field directly, and each setter assigns its argument
     * directly. No accessor adds a null check, trimming or copying, and the same holds for every
     * accessor pair below.
     */
    public String getOrder_sid() {
        return order_sid;
    }

    public void setOrder_sid(String order_sid) {
        this.order_sid = order_sid;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getRental_days() {
        return rental_days;
    }

    public void setRental_days(String rental_days) {
        this.rental_days = rental_days;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getReg_dt() {
        return reg_dt;
    }

    public void setReg_dt(String reg_dt) {
        this.reg_dt = reg_dt;
    }

    public String getDeparture_day() {
        return departure_day;
    }

    public void setDeparture_day(String departure_day) {
        this.departure_day = departure_day;
    }

    public String getReturn_day() {
        return return_day;
    }

    public void setReturn_day(String return_day) {
        this.return_day = return_day;
    }

    public String getReceive_place_id() {
        return receive_place_id;
    }

    public void setReceive_place_id(String receive_place_id) {
        this.receive_place_id = receive_place_id;
    }

    public String getReceive_place_name() {
        return receive_place_name;
    }

    public void setReceive_place_name(String receive_place_name) {
        this.receive_place_name = receive_place_name;
    }

    public String getReceive_place_remarks() {
        return receive_place_remarks;
    }

    public void setReceive_place_remarks(String receive_place_remarks) {
        this.receive_place_remarks = receive_place_remarks;
    }

    public String getReceive_air_name() {
        return receive_air_name;
    }

    public void setReceive_air_name(String receive_air_name) {
        this.receive_air_name = receive_air_name;
    }

    public String getReceive_air_time() {
        return receive_air_time;
    }

    public void setReceive_air_time(String receive_air_time) {
        this.receive_air_time = receive_air_time;
    }

    public String getReceive_hope_day() {
        return receive_hope_day;
    }

    public void setReceive_hope_day(String receive_hope_day) {
        this.receive_hope_day = receive_hope_day;
    }

    public String getReceive_post_country() {
        return receive_post_country;
    }

    public void setReceive_post_country(String receive_post_country) {
        this.receive_post_country = receive_post_country;
    }

    public String getReceive_post_no() {
        return receive_post_no;
    }

    public void setReceive_post_no(String receive_post_no) {
        this.receive_post_no = receive_post_no;
    }

    public String getReceive_post_state() {
        return receive_post_state;
    }

    public void setReceive_post_state(String receive_post_state) {
        this.receive_post_state = receive_post_state;
    }

    public String getReceive_post_city() {
        return receive_post_city;
    }

    public void setReceive_post_city(String receive_post_city) {
        this.receive_post_city = receive_post_city;
    }

    public String getReceive_post_address() {
        return receive_post_address;
    }

    public void setReceive_post_address(String receive_post_address) {
        this.receive_post_address = receive_post_address;
    }

    public String getReceive_post_building() {
        return receive_post_building;
    }

    public void setReceive_post_building(String receive_post_building) {
        this.receive_post_building = receive_post_building;
    }

    public String getReceive_post_family_name() {
        return receive_post_family_name;
    }

    public void setReceive_post_family_name(String receive_post_family_name) {
        this.receive_post_family_name = receive_post_family_name;
    }

    public String getReceive_post_middle_name() {
        return receive_post_middle_name;
    }

    public void setReceive_post_middle_name(String receive_post_middle_name) {
        this.receive_post_middle_name = receive_post_middle_name;
    }

    public String getReceive_post_given_name() {
        return receive_post_given_name;
    }

    public void setReceive_post_given_name(String receive_post_given_name) {
        this.receive_post_given_name = receive_post_given_name;
    }

    public String getReceive_post_direction() {
        return receive_post_direction;
    }

    public void setReceive_post_direction(String receive_post_direction) {
        this.receive_post_direction = receive_post_direction;
    }

    public String getReceive_remarks() {
        return receive_remarks;
    }

    public void setReceive_remarks(String receive_remarks) {
        this.receive_remarks = receive_remarks;
    }

    public String getReturn_place_id() {
        return return_place_id;
    }

    public void setReturn_place_id(String return_place_id) {
        this.return_place_id = return_place_id;
    }

    public String getReturn_place_name() {
        return return_place_name;
    }

    public void setReturn_place_name(String return_place_name) {
        this.return_place_name = return_place_name;
    }

    public String getReturn_place_remarks() {
        return return_place_remarks;
    }

    public void setReturn_place_remarks(String return_place_remarks) {
        this.return_place_remarks = return_place_remarks;
    }

    public String getReturn_air_name() {
        return return_air_name;
    }

    public void setReturn_air_name(String return_air_name) {
        this.return_air_name = return_air_name;
    }

    public String getReturn_air_time() {
        return return_air_time;
    }

    public void setReturn_air_time(String return_air_time) {
        this.return_air_time = return_air_time;
    }

    public String getCancel_dt() {
        return cancel_dt;
    }

    public void setCancel_dt(String cancel_dt) {
        this.cancel_dt = cancel_dt;
    }

    public String getCancel_text() {
        return cancel_text;
    }

    public void setCancel_text(String cancel_text) {
        this.cancel_text = cancel_text;
    }

    public String getConnect_count() {
        return connect_count;
    }

    public void setConnect_count(String connect_count) {
        this.connect_count = connect_count;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public String getOption_money() {
        return option_money;
    }

    public void setOption_money(String option_money) {
        this.option_money = option_money;
    }

    public String getPostage_money() {
        return postage_money;
    }

    public void setPostage_money(String postage_money) {
        this.postage_money = postage_money;
    }

    public String getMoney_all() {
        return money_all;
    }

    public void setMoney_all(String money_all) {
        this.money_all = money_all;
    }

    public String getMoney_all_common() {
        return money_all_common;
    }

    public void setMoney_all_common(String money_all_common) {
        this.money_all_common = money_all_common;
    }

    public String getMoney_all_discount() {
        return money_all_discount;
    }

    public void setMoney_all_discount(String money_all_discount) {
        this.money_all_discount = money_all_discount;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTax_money() {
        return tax_money;
    }

    public void setTax_money(String tax_money) {
        this.tax_money = tax_money;
    }

    public String getTax_out() {
        return tax_out;
    }

    public void setTax_out(String tax_out) {
        this.tax_out = tax_out;
    }

    public String getTax_target_on() {
        return tax_target_on;
    }

    public void setTax_target_on(String tax_target_on) {
        this.tax_target_on = tax_target_on;
    }

    public String getTax_target_off() {
        return tax_target_off;
    }

    public void setTax_target_off(String tax_target_off) {
        this.tax_target_off = tax_target_off;
    }

    public String getPurpose_id() {
        return purpose_id;
    }

    public void setPurpose_id(String purpose_id) {
        this.purpose_id = purpose_id;
    }

    public String getPurpose_name() {
        return purpose_name;
    }

    public void setPurpose_name(String purpose_name) {
        this.purpose_name = purpose_name;
    }

    public String getReg_from() {
        return reg_from;
    }

    public void setReg_from(String reg_from) {
        this.reg_from = reg_from;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }

    public String getFrom_country_id() {
        return from_country_id;
    }

    public void setFrom_country_id(String from_country_id) {
        this.from_country_id = from_country_id;
    }

    public String getSingle_card_yn() {
        return single_card_yn;
    }

    public void setSingle_card_yn(String single_card_yn) {
        this.single_card_yn = single_card_yn;
    }

    public String getReturn_mail_sid() {
        return return_mail_sid;
    }

    public void setReturn_mail_sid(String return_mail_sid) {
        this.return_mail_sid = return_mail_sid;
    }

    public String getQuest_yn() {
        return quest_yn;
    }

    public void setQuest_yn(String quest_yn) {
        this.quest_yn = quest_yn;
    }

    public String getReal_user_family_name() {
        return real_user_family_name;
    }

    public void setReal_user_family_name(String real_user_family_name) {
        this.real_user_family_name = real_user_family_name;
    }

    public String getReal_user_given_name() {
        return real_user_given_name;
    }

    public void setReal_user_given_name(String real_user_given_name) {
        this.real_user_given_name = real_user_given_name;
    }

    public String getReal_user_kana_family_name() {
        return real_user_kana_family_name;
    }

    public void setReal_user_kana_family_name(String real_user_kana_family_name) {
        this.real_user_kana_family_name = real_user_kana_family_name;
    }

    public String getReal_user_kana_given_name() {
        return real_user_kana_given_name;
    }

    public void setReal_user_kana_given_name(String real_user_kana_given_name) {
        this.real_user_kana_given_name = real_user_kana_given_name;
    }

    public String getReal_user_mail() {
        return real_user_mail;
    }

    public void setReal_user_mail(String real_user_mail) {
        this.real_user_mail = real_user_mail;
    }

    public String getForm_real_user_yn() {
        return form_real_user_yn;
    }

    public void setForm_real_user_yn(String form_real_user_yn) {
        this.form_real_user_yn = form_real_user_yn;
    }

    public String getAfter_pay_family_name() {
        return after_pay_family_name;
    }

    public void setAfter_pay_family_name(String after_pay_family_name) {
        this.after_pay_family_name = after_pay_family_name;
    }

    public String getAfter_pay_given_name() {
        return after_pay_given_name;
    }

    public void setAfter_pay_given_name(String after_pay_given_name) {
        this.after_pay_given_name = after_pay_given_name;
    }

    public String getAfter_pay_tel() {
        return after_pay_tel;
    }

    public void setAfter_pay_tel(String after_pay_tel) {
        this.after_pay_tel = after_pay_tel;
    }

    public String getAfter_pay_company_name() {
        return after_pay_company_name;
    }

    public void setAfter_pay_company_name(String after_pay_company_name) {
        this.after_pay_company_name = after_pay_company_name;
    }

    public String getAfter_pay_division_name() {
        return after_pay_division_name;
    }

    public void setAfter_pay_division_name(String after_pay_division_name) {
        this.after_pay_division_name = after_pay_division_name;
    }

    public String getAfter_pay_post_no() {
        return after_pay_post_no;
    }

    public void setAfter_pay_post_no(String after_pay_post_no) {
        this.after_pay_post_no = after_pay_post_no;
    }

    public String getAfter_pay_state() {
        return after_pay_state;
    }

    public void setAfter_pay_state(String after_pay_state) {
        this.after_pay_state = after_pay_state;
    }

    public String getAfter_pay_city() {
        return after_pay_city;
    }

    public void setAfter_pay_city(String after_pay_city) {
        this.after_pay_city = after_pay_city;
    }

    public String getAfter_pay_address() {
        return after_pay_address;
    }

    public void setAfter_pay_address(String after_pay_address) {
        this.after_pay_address = after_pay_address;
    }

    public String getAfter_pay_building() {
        return after_pay_building;
    }

    public void setAfter_pay_building(String after_pay_building) {
        this.after_pay_building = after_pay_building;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored Object as is; the declared type says nothing about what it contains.
     */
    public Object getStudy_abroad() {
        return study_abroad;
    }

    public void setStudy_abroad(Object study_abroad) {
        this.study_abroad = study_abroad;
    }

    public String getOne_by_one() {
        return one_by_one;
    }

    public void setOne_by_one(String one_by_one) {
        this.one_by_one = one_by_one;
    }

    /**
     * Returns 0 on a fresh instance, never null. A caller that needs to know whether the value was
     * supplied cannot learn it from this getter.
     */
    public int getDiscount_product_money() {
        return discount_product_money;
    }

    public void setDiscount_product_money(int discount_product_money) {
        this.discount_product_money = discount_product_money;
    }

    public int getDiscount_product_group_money() {
        return discount_product_group_money;
    }

    public void setDiscount_product_group_money(int discount_product_group_money) {
        this.discount_product_group_money = discount_product_group_money;
    }

    public String getProduct_tax_out() {
        return product_tax_out;
    }

    public void setProduct_tax_out(String product_tax_out) {
        this.product_tax_out = product_tax_out;
    }

    public int getProduct_mobile_tax_out() {
        return product_mobile_tax_out;
    }

    public void setProduct_mobile_tax_out(int product_mobile_tax_out) {
        this.product_mobile_tax_out = product_mobile_tax_out;
    }

    public int getProduct_suitcase_tax_out() {
        return product_suitcase_tax_out;
    }

    public void setProduct_suitcase_tax_out(int product_suitcase_tax_out) {
        this.product_suitcase_tax_out = product_suitcase_tax_out;
    }

    public String getOption_tax_out() {
        return option_tax_out;
    }

    public void setOption_tax_out(String option_tax_out) {
        this.option_tax_out = option_tax_out;
    }

    public int getPostage_tax_out() {
        return postage_tax_out;
    }

    public void setPostage_tax_out(int postage_tax_out) {
        this.postage_tax_out = postage_tax_out;
    }

    public String getSource_money_all() {
        return source_money_all;
    }

    public void setSource_money_all(String source_money_all) {
        this.source_money_all = source_money_all;
    }

    public String getOrder_demand_count() {
        return order_demand_count;
    }

    public void setOrder_demand_count(String order_demand_count) {
        this.order_demand_count = order_demand_count;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    /**
     * Returns the very list passed to the setter, not a copy. Adding to or removing from the
     * result changes this model's contents, and every other holder of the same list sees the
     * change.
     */
    public List<SupportCountryListEntity> getSupport_country_list() {
        return support_country_list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this model. Passing null returns the field to its unset state.
     */
    public void setSupport_country_list(List<SupportCountryListEntity> support_country_list) {
        this.support_country_list = support_country_list;
    }

    /**
     * Because the return type is List<?>, elements can be read only as Object, and nothing except
     * null can be added through this reference without a cast.
     */
    public List<?> getSupport_country_mobile_list() {
        return support_country_mobile_list;
    }

    public void setSupport_country_mobile_list(List<?> support_country_mobile_list) {
        this.support_country_mobile_list = support_country_mobile_list;
    }

    public List<ProductListEntity> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductListEntity> product_list) {
        this.product_list = product_list;
    }

    public List<OptionListEntity> getOption_list() {
        return option_list;
    }

    public void setOption_list(List<OptionListEntity> option_list) {
        this.option_list = option_list;
    }

    public List<PostageListEntity> getPostage_list() {
        return postage_list;
    }

    public void setPostage_list(List<PostageListEntity> postage_list) {
        this.postage_list = postage_list;
    }

    public List<PaymentListEntity> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PaymentListEntity> payment_list) {
        this.payment_list = payment_list;
    }

    public List<?> getLocker_info() {
        return locker_info;
    }

    /**
     * Accepts a list of any element type. A reader must know that type from the source that filled
     * it, since the model keeps no record of it.
     */
    public void setLocker_info(List<?> locker_info) {
        this.locker_info = locker_info;
    }

    /**
     * The entity classes are static nested classes, so each can be created with new
     * ReceiptModel.SupportCountryListEntity() without a ReceiptModel instance. An entity keeps no
     * reference back to the model whose list holds it.
     */
    public static class SupportCountryListEntity {

        private String support_country_id;
        private String support_country_name;
        /**
         * from_day and to_day are Object, unlike the String day fields of the outer class. Their
         * runtime type depends on whatever assigns them and must be checked before use.
         */
        private Object from_day;
        private Object to_day;

        public String getSupport_country_id() {
            return support_country_id;
        }

        public void setSupport_country_id(String support_country_id) {
            this.support_country_id = support_country_id;
        }

        public String getSupport_country_name() {
            return support_country_name;
        }

        public void setSupport_country_name(String support_country_name) {
            this.support_country_name = support_country_name;
        }

        public Object getFrom_day() {
            return from_day;
        }

        public void setFrom_day(Object from_day) {
            this.from_day = from_day;
        }

        public Object getTo_day() {
            return to_day;
        }

        public void setTo_day(Object to_day) {
            this.to_day = to_day;
        }
    }

    /**
     * ProductListEntity is one product line item whose count, money, money_tax_out and calc_money
     * are all Strings. calc_money is not computed here, so count "2" and money "1500" leave
     * calc_money null until the filler sets it.
     */
    public static class ProductListEntity {

        /**
         * This support_country_name is a field of each line item, separate from the names in
         * support_country_list. Changing one does not change the other.
         */
        private String support_country_name;
        private String terminal_type_name;
        private String terminal_model_name;
        private String terminal_sub_info;
        private String count;
        private String money;
        private String money_tax_out;
        private String calc_money;
        /**
         * discount_flg is an int, so an unset value reads as 0. No constant in this class defines
         * which values are expected.
         */
        private int discount_flg;

        public String getSupport_country_name() {
            return support_country_name;
        }

        public void setSupport_country_name(String support_country_name) {
            this.support_country_name = support_country_name;
        }

        public String getTerminal_type_name() {
            return terminal_type_name;
        }

        public void setTerminal_type_name(String terminal_type_name) {
            this.terminal_type_name = terminal_type_name;
        }

        public String getTerminal_model_name() {
            return terminal_model_name;
        }

        public void setTerminal_model_name(String terminal_model_name) {
            this.terminal_model_name = terminal_model_name;
        }

        public String getTerminal_sub_info() {
            return terminal_sub_info;
        }

        public void setTerminal_sub_info(String terminal_sub_info) {
            this.terminal_sub_info = terminal_sub_info;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_tax_out() {
            return money_tax_out;
        }

        public void setMoney_tax_out(String money_tax_out) {
            this.money_tax_out = money_tax_out;
        }

        public String getCalc_money() {
            return calc_money;
        }

        public void setCalc_money(String calc_money) {
            this.calc_money = calc_money;
        }

        public int getDiscount_flg() {
            return discount_flg;
        }

        public void setDiscount_flg(int discount_flg) {
            this.discount_flg = discount_flg;
        }
    }

    /**
     * OptionListEntity is one option line item with the same String count, money, money_tax_out
     * and calc_money fields as ProductListEntity. It is identified by option_id, plan and
     * option_name and has no discount_flg.
     */
    public static class OptionListEntity {

        private String option_id;
        private String plan;
        private String option_name;
        private String count;
        private String money;
        private String money_tax_out;
        private String calc_money;

        public String getOption_id() {
            return option_id;
        }

        public void setOption_id(String option_id) {
            this.option_id = option_id;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getOption_name() {
            return option_name;
        }

        public void setOption_name(String option_name) {
            this.option_name = option_name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_tax_out() {
            return money_tax_out;
        }

        public void setMoney_tax_out(String money_tax_out) {
            this.money_tax_out = money_tax_out;
        }

        public String getCalc_money() {
            return calc_money;
        }

        public void setCalc_money(String calc_money) {
            this.calc_money = calc_money;
        }
    }

    /**
     * PostageListEntity is one postage line item. Unlike the product and option entities it has no
     * count field, so a quantity cannot be stored per entry.
     */
    public static class PostageListEntity {

        private String postage_name;
        private String money;
        private String money_tax_out;
        private String calc_money;

        public String getPostage_name() {
            return postage_name;
        }

        public void setPostage_name(String postage_name) {
            this.postage_name = postage_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney_tax_out() {
            return money_tax_out;
        }

        public void setMoney_tax_out(String money_tax_out) {
            this.money_tax_out = money_tax_out;
        }

        public String getCalc_money() {
            return calc_money;
        }

        public void setCalc_money(String calc_money) {
            this.calc_money = calc_money;
        }
    }

    /**
     * PaymentListEntity is one payment entry with a single String money field. Nothing relates the
     * sum of payment_list amounts to money_all, and equal entries in the list stay separate.
     */
    public static class PaymentListEntity {

        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
