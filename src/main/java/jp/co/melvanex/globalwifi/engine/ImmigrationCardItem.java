/*
 * Holds one ImmigrationCard entry's name and path, filled by XmlDataEngine.
 */
package jp.co.melvanex.globalwifi.engine;

public class ImmigrationCardItem extends Item {
    public String name;
    public String path;
}
