/*
 * Empty base type that lets XmlDataEngine keep every section's entries in one List<Item>.
 */
package jp.co.melvanex.globalwifi.engine;

public class Item {
}
