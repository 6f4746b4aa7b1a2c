package jp.co.melvanex.globalwifi.engine;

/**
 * Holds one Manual entry: page title, page number, name and image.
 */
public class ManualItem extends Item {
    public String pageTitle;
    public int pageNum;
    public String name;
    public String image;
}
