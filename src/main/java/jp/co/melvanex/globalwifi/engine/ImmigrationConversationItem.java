/*
 * Plain data holder with a name and a path, both public strings.
 */
package jp.co.melvanex.globalwifi.engine;

public class ImmigrationConversationItem extends Item {
    public String name;
    public String path;
}
