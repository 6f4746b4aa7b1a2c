/*
 * Holds one access router entry, filled from the AccessRouterList section by XmlDataEngine.
 */
package jp.co.melvanex.globalwifi.engine;

public class AccessRouterItem extends Item {
    public String name;
    public String model;
    public String detail;
    public boolean inSelectedList;
    public String image;
    public String localPassword;
}
