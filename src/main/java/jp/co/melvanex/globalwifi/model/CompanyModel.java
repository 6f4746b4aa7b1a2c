/*
 * Holds one company's settings as a plain mutable bean: every field is private and reached only
 * through a matching getter and setter that return or store the value unchanged, with no
 * validation, defaults or derived values. Field names keep an underscore spelling, and the
 * accessor names follow it, so renaming a field also changes its accessor pair. Two nested classes
 * type the plan and option condition fields, and the payment methods are kept as a list of
 * strings. All other settings are strings, apart from one field typed as Object.
 */
package jp.co.melvanex.globalwifi.model;

import java.util.List;

/**
 * Has no declared constructor, so the implicit no-argument one leaves every field null until a
 * setter is called.
 */
public class CompanyModel {

    private String company_id;
    private String agency_id;
    private String name;
    private String site_code;
    private String form_display_pattern;
    /**
     * Typed as Object, so it can hold a value of any type, and readers have to check the runtime
     * type before using it.
     */
    private Object form_bin_code_control;
    /**
     * The six receive_post_* fields below are separate strings with no link enforced between them,
     * so setting one leaves the others unchanged.
     */
    private String receive_post_country;
    private String receive_post_no;
    private String receive_post_state;
    private String receive_post_city;
    private String receive_post_address;
    private String receive_post_building;
    private String emp_number_label;
    /**
     * The *_yn fields are held as plain strings rather than booleans, so code reading them must
     * compare text, and null is possible when nothing was set.
     */
    private String emp_number_require_yn;
    private String form_bottom1_yn;
    private String form_bottom2_yn;
    private String form_bottom3_yn;
    private String form_emp_number_yn;
    private String form_personal_billing_yn;
    private String form_shared_mail_yn;
    private String form_real_user_yn;
    /**
     * Held by reference as a nested type, and the getter hands out this same instance, so changes
     * made through it are visible in the model.
     */
    private PlanConditionBean plan_condition;
    private OptionConditionBean option_condition;
    private String quotation_type;
    /**
     * available_domains and available_ips are each one string, and the class does no splitting or
     * parsing of them.
     */
    private String available_domains;
    private String available_ips;
    private String show_member_form_addr_yn;
    private String mobile_form_yn;
    private String tour_yn;
    private String default_area;
    private String default_country_master_id;
    /**
     * The only collection field, and the getter and setter pass the list reference through without
     * copying it.
     */
    private List<String> form_payment_method;

    public String getCompany_id() {
        return company_id;
    }

    /**
     * Stores the argument as given, including null or an empty string, and no setter in this class
     * checks its input.
     */
    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAgency_id() {
        return agency_id;
    }

    public void setAgency_id(String agency_id) {
        this.agency_id = agency_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSite_code() {
        return site_code;
    }

    public void setSite_code(String site_code) {
        this.site_code = site_code;
    }

    public String getForm_display_pattern() {
        return form_display_pattern;
    }

    public void setForm_display_pattern(String form_display_pattern) {
        this.form_display_pattern = form_display_pattern;
    }

    /**
     * Returns the Object as stored, so a caller needing a concrete type must cast it and handle
     * null.
     */
    public Object getForm_bin_code_control() {
        return form_bin_code_control;
    }

    public void setForm_bin_code_control(Object form_bin_code_control) {
        this.form_bin_code_control = form_bin_code_control;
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

    public String getEmp_number_label() {
        return emp_number_label;
    }

    public void setEmp_number_label(String emp_number_label) {
        this.emp_number_label = emp_number_label;
    }

    /**
     * Returns the raw text, and turning it into a yes or no decision is left to the caller.
     */
    public String getEmp_number_require_yn() {
        return emp_number_require_yn;
    }

    public void setEmp_number_require_yn(String emp_number_require_yn) {
        this.emp_number_require_yn = emp_number_require_yn;
    }

    public String getForm_bottom1_yn() {
        return form_bottom1_yn;
    }

    public void setForm_bottom1_yn(String form_bottom1_yn) {
        this.form_bottom1_yn = form_bottom1_yn;
    }

    public String getForm_bottom2_yn() {
        return form_bottom2_yn;
    }

    public void setForm_bottom2_yn(String form_bottom2_yn) {
        this.form_bottom2_yn = form_bottom2_yn;
    }

    public String getForm_bottom3_yn() {
        return form_bottom3_yn;
    }

    public void setForm_bottom3_yn(String form_bottom3_yn) {
        this.form_bottom3_yn = form_bottom3_yn;
    }

    public String getForm_emp_number_yn() {
        return form_emp_number_yn;
    }

    public void setForm_emp_number_yn(String form_emp_number_yn) {
        this.form_emp_number_yn = form_emp_number_yn;
    }

    public String getForm_personal_billing_yn() {
        return form_personal_billing_yn;
    }

    public void setForm_personal_billing_yn(String form_personal_billing_yn) {
        this.form_personal_billing_yn = form_personal_billing_yn;
    }

    public String getForm_shared_mail_yn() {
        return form_shared_mail_yn;
    }

    public void setForm_shared_mail_yn(String form_shared_mail_yn) {
        this.form_shared_mail_yn = form_shared_mail_yn;
    }

    public String getForm_real_user_yn() {
        return form_real_user_yn;
    }

    public void setForm_real_user_yn(String form_real_user_yn) {
        this.form_real_user_yn = form_real_user_yn;
    }

    public PlanConditionBean getPlan_condition() {
        return plan_condition;
    }

    public void setPlan_condition(PlanConditionBean plan_condition) {
        this.plan_condition = plan_condition;
    }

    /**
     * Returns the held OptionConditionBean instance itself, or null if setOption_condition was
     * never called.
     */
    public OptionConditionBean getOption_condition() {
        return option_condition;
    }

    public void setOption_condition(OptionConditionBean option_condition) {
        this.option_condition = option_condition;
    }

    public String getQuotation_type() {
        return quotation_type;
    }

    public void setQuotation_type(String quotation_type) {
        this.quotation_type = quotation_type;
    }

    public String getAvailable_domains() {
        return available_domains;
    }

    public void setAvailable_domains(String available_domains) {
        this.available_domains = available_domains;
    }

    public String getAvailable_ips() {
        return available_ips;
    }

    public void setAvailable_ips(String available_ips) {
        this.available_ips = available_ips;
    }

    public String getShow_member_form_addr_yn() {
        return show_member_form_addr_yn;
    }

    public void setShow_member_form_addr_yn(String show_member_form_addr_yn) {
        this.show_member_form_addr_yn = show_member_form_addr_yn;
    }

    public String getMobile_form_yn() {
        return mobile_form_yn;
    }

    public void setMobile_form_yn(String mobile_form_yn) {
        this.mobile_form_yn = mobile_form_yn;
    }

    public String getTour_yn() {
        return tour_yn;
    }

    public void setTour_yn(String tour_yn) {
        this.tour_yn = tour_yn;
    }

    public String getDefault_area() {
        return default_area;
    }

    public void setDefault_area(String default_area) {
        this.default_area = default_area;
    }

    public String getDefault_country_master_id() {
        return default_country_master_id;
    }

    public void setDefault_country_master_id(String default_country_master_id) {
        this.default_country_master_id = default_country_master_id;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this model's
     * payment methods. It is null until a list is set.
     */
    public List<String> getForm_payment_method() {
        return form_payment_method;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list also show
     * through getForm_payment_method.
     */
    public void setForm_payment_method(List<String> form_payment_method) {
        this.form_payment_method = form_payment_method;
    }

    /**
     * Declared static, so it can be created without an enclosing CompanyModel instance.
     */
    public static class PlanConditionBean {
    }

    public static class OptionConditionBean {
    }
}
