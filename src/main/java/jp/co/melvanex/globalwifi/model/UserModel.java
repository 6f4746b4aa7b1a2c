package jp.co.melvanex.globalwifi.model;

/**
 * The member as the API's member_info value gives it. Absent names stay null.
 */
public class UserModel {
    public String family_name;
    public String middle_name;
    public String given_name;
    public String nickname;
}
