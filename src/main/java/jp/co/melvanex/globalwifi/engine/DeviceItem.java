/*
 * Holds one Devices entry, filled by the plist readers in XmlDataEngine.
 */
package jp.co.melvanex.globalwifi.engine;

public class DeviceItem extends Item {
    public String name;
    public String detail;
    public String image;
    public String url;
    public String reproTrackingCode;
}
