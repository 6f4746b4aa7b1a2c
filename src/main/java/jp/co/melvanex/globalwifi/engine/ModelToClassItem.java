package jp.co.melvanex.globalwifi.engine;

/**
 * Holds one ModelToClass entry: its key name plus class_name and admin_id values.
 */
public class ModelToClassItem extends Item {
    public String name;
    public String className;
    public String adminId;
}
