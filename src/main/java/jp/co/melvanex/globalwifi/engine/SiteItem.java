package jp.co.melvanex.globalwifi.engine;

/**
 * Holds one Site or Business entry, filled by XmlDataEngine's site readers.
 */
public class SiteItem extends Item {
    public String name;
    public String detail;
    public boolean modal;
    public String image;
    public String url;
}
