/*
 * Loads the bundled data.plist asset into the shared MENU_DATA map, with one list of Item
 * subclasses per top-level section name. init reads the whole asset into a string and selects each
 * key directly under the root dict with an XPath query. It hands the element after each recognised
 * key to a section reader, which builds typed items from alternating key/value children. Site and
 * Business share one reader and one item type. A second path, processType with readField and the
 * per-type field readers, walks the same key/array layout by counting pull-parser events instead
 * of querying a tree.
 */
package jp.co.melvanex.globalwifi.engine;

import android.content.res.AssetManager;
import android.util.Log;

import com.datdo.mobilib.util.MblUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.melvanex.globalwifi.Config;
import jp.co.melvanex.globalwifi.util.Util;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import us.codecraft.xsoup.Xsoup;

public class XmlDataEngine implements Config {

    /**
     * Top-level key names in the plist; each also serves as the MENU_DATA key for the list read
     * from the element that follows it.
     */
    public static final String MODELTOCLASS = "ModelToClass";
    public static final String ACCESSROUTERLIST = "AccessRouterList";
    public static final String MANUAL = "Manual";
    public static final String IMMIGRATIONCARD = "ImmigrationCard";
    public static final String SITE = "Site";
    public static final String DEVICES = "Devices";
    public static final String BUSINESS = "Business";

    private static final String TAG = Util.getTag(XmlDataEngine.class);


    /**
     * Filled by init and read after it returns. A section absent from the plist has no entry; a
     * later init call replaces the lists for sections it finds and leaves other entries in place.
     */
    public static final Map<String, List<Item>> MENU_DATA = new HashMap<String, List<Item>>();

    /**
     * Each top-level key is paired with its next sibling, which holds the value in plist layout.
     * Keys that match none of the constants are skipped and their empty list is dropped. Any
     * exception, such as a missing asset or a malformed number, is caught and logged, so sections
     * stored before the failure stay in MENU_DATA and later ones are not read.
     */
    public static void init() {
        try {
            String content = getDataPlistContent();
            // Only keys that are direct children of the root dict are selected, so keys nested
            // inside section values are not matched here.
            Elements elements = Xsoup.select(content, "//plist/dict/key").getElements();

            for (int i=0; i < elements.size(); i++) {
                List<Item> lst = new ArrayList<Item>();
                Element el = elements.get(i);

                if (el.text().equals(MODELTOCLASS)) {
                    readModelToClass(el.nextElementSibling(), lst);
                    MENU_DATA.put(MODELTOCLASS, lst);
                } else if (el.text().equals(ACCESSROUTERLIST)) {
                    readAccessRouterList(el.nextElementSibling(), lst);
                    MENU_DATA.put(ACCESSROUTERLIST, lst);
                } else if (el.text().equals(MANUAL)) {
                    readManual(el.nextElementSibling(), lst);
                    MENU_DATA.put(MANUAL, lst);
                } else if (el.text().equals(IMMIGRATIONCARD)) {
                    readImmigrationCard(el.nextElementSibling(), lst);
                    MENU_DATA.put(IMMIGRATIONCARD, lst);
                } else if (el.text().equals(SITE)) {
                    readSites(el.nextElementSibling(), lst);
                    MENU_DATA.put(SITE, lst);
                } else if (el.text().equals(DEVICES)) {
                    readDevices(el.nextElementSibling(), lst);
                    MENU_DATA.put(DEVICES, lst);
                } else if (el.text().equals(BUSINESS)) {
                    readSites(el.nextElementSibling(), lst);
                    MENU_DATA.put(BUSINESS, lst);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to read XML file", e);
        }

    }

    /**
     * Lines are appended without their line terminators, so text broken across lines is joined
     * with no separator; for example "a" and "b" on two lines become "ab".
     */
    private static String getDataPlistContent() throws Exception {
        StringBuilder sb = new StringBuilder();
        // The asset is opened through the context that MblUtils returns as current.
        AssetManager asset_mng = MblUtils.getCurrentContext().getAssets();
        InputStream is = asset_mng.open("data.plist");
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        br.close();
        return sb.toString();
    }

    /**
     * el is a dict whose children alternate key and value. Each key's text becomes an item name,
     * and its value dict supplies class_name and admin_id, read the same way in pairs. Example:
     * <key>A</key><dict><key>class_name</key><string>B</string></dict> gives name A, className B
     * and adminId null. A key with no element after it throws IndexOutOfBoundsException, which
     * ends init.
     */
    private static void readModelToClass(Element el, List<Item> lst) {
        Elements childElements = el.children();
        // Stepping by two keeps i on key positions; if a child at an even position is not a key,
        // that whole pair is skipped.
        for(int i = 0; i < childElements.size(); i+=2) {
            Element keyEl = childElements.get(i);
            if (keyEl.tagName().equals("key")) {
                ModelToClassItem item = new ModelToClassItem();
                // The item is listed before its fields are set, so a key with an empty dict still
                // yields an item with null fields.
                lst.add(item);

                item.name = keyEl.text();
                Element dictEl = childElements.get(i + 1);
                Elements dictChildren = dictEl.children();
                for (int j=0; j < dictChildren.size(); j+=2) {
                    Element keyDictEl = dictChildren.get(j);
                    if (keyDictEl.tagName().equals("key")) {
                        if (keyDictEl.text().equals("class_name")) {
                            item.className = dictChildren.get(j + 1).text();
                        } else if (keyDictEl.text().equals("admin_id")) {
                            item.adminId = dictChildren.get(j + 1).text();
                        }
                    }
                }
            }
        }
    }

    /**
     * el is an array; each dict child becomes one AccessRouterItem filled from key/value pairs.
     * Unknown keys are ignored, and missing ones leave the field null or false.
     */
    private static void readAccessRouterList(Element el, List<Item> lst) {

        Elements listDictEl = el.children();
        for (int i=0; i < listDictEl.size(); i++) {
            Element dictEl = listDictEl.get(i);
            if (dictEl.tagName().equals("dict")) {
                AccessRouterItem item = new AccessRouterItem();
                lst.add(item);
                Elements childDictEl = dictEl.children();
                for (int j = 0; j < childDictEl.size(); j+=2) {
                    Element keyDict = childDictEl.get(j);
                    if (keyDict.tagName().equals("key")) {
                        if (keyDict.text().equals("name")) {
                            item.name = childDictEl.get(j+1).text();
                        } else if (keyDict.text().equals("detail")) {
                            item.detail = childDictEl.get(j+1).text();
                        } else if (keyDict.text().equals("local_password")) {
                            item.localPassword = childDictEl.get(j+1).text();
                        } else if (keyDict.text().equals("model")) {
                            item.model = childDictEl.get(j+1).text();
                        } else if (keyDict.text().equals("in_selected_list")) {
                            // Plist booleans are empty <true/> or <false/> elements, so the tag
                            // name, not the text, gives the value; any other tag reads as false.
                            item.inSelectedList = childDictEl.get(j+1).tagName().equalsIgnoreCase("true");
                        } else if (keyDict.text().equals("image")) {
                            item.image = childDictEl.get(j+1).text();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same array-of-dicts walk as readAccessRouterList, filling ManualItem fields instead.
     */
    private static void readManual(Element el, List<Item> lst) {
        Elements listItemEl = el.children();
        for (int i=0; i<listItemEl.size(); i++) {
            Element itemEl = listItemEl.get(i);
            if (itemEl.tagName().equals("dict")) {
                ManualItem item = new ManualItem();
                lst.add(item);

                Elements fieldEls = itemEl.children();
                for (int j=0; j<fieldEls.size(); j+=2) {
                    Element fieldEl = fieldEls.get(j);
                    if (fieldEl.tagName().equals("key")) {
                        if (fieldEl.text().equals("page_title")) {
                            item.pageTitle = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("page_num")) {
                            // The text must be a decimal integer, so "12" gives 12; anything else
                            // throws NumberFormatException and stops init. Without this key
                            // pageNum stays 0.
                            item.pageNum = Integer.valueOf(fieldEls.get(j+1).text());
                        } else if (fieldEl.text().equals("name")) {
                            item.name = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("image")) {
                            item.image = fieldEls.get(j+1).text();
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks an array of dicts into ImmigrationCardItem, keeping only name and path.
     */
    private static void readImmigrationCard(Element el, List<Item> lst) {
        Elements listItemEl = el.children();
        for (int i=0; i<listItemEl.size(); i++) {
            Element itemEl = listItemEl.get(i);
            if (itemEl.tagName().equals("dict")) {
                ImmigrationCardItem item = new ImmigrationCardItem();
                lst.add(item);

                Elements fieldEls = itemEl.children();
                for (int j=0; j<fieldEls.size(); j+=2) {
                    Element fieldEl = fieldEls.get(j);
                    if (fieldEl.tagName().equals("key")) {
                        if (fieldEl.text().equals("name")) {
                            item.name = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("path")) {
                            item.path = fieldEls.get(j+1).text();
                        }
                    }
                }
            }
        }
    }


    /**
     * Used for both Site and Business; each dict child yields one SiteItem with url, name, detail
     * and image taken from key/value pairs.
     */
    private static void readSites(Element el, List<Item> lst) {
        Elements listItemEl = el.children();
        for (int i=0; i<listItemEl.size(); i++) {
            Element itemEl = listItemEl.get(i);
            if (itemEl.tagName().equals("dict")) {
                SiteItem item = new SiteItem();
                lst.add(item);

                Elements fieldEls = itemEl.children();
                for (int j=0; j<fieldEls.size(); j+=2) {
                    Element fieldEl = fieldEls.get(j);
                    if (fieldEl.tagName().equals("key")) {
                        if (fieldEl.text().equals("url")) {
                            item.url = fieldEls.get(j+1).text();
                            item.url = item.url.replace("https://app-host.example", "https://app-host.example");
                        } else if (fieldEl.text().equals("name")) {
                            item.name = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("detail")) {
                            item.detail = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("image")) {
                            item.image = fieldEls.get(j+1).text();
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like readSites but builds DeviceItem and also reads reproTrackingCode.
     */
    private static void readDevices(Element el, List<Item> lst) {
        Elements listItemEl = el.children();
        for (int i=0; i<listItemEl.size(); i++) {
            Element itemEl = listItemEl.get(i);
            if (itemEl.tagName().equals("dict")) {
                DeviceItem item = new DeviceItem();
                lst.add(item);

                Elements fieldEls = itemEl.children();
                for (int j=0; j<fieldEls.size(); j+=2) {
                    Element fieldEl = fieldEls.get(j);
                    if (fieldEl.tagName().equals("key")) {
                        if (fieldEl.text().equals("url")) {
                            item.url = fieldEls.get(j+1).text();
                            item.url = item.url.replace("https://app-host.example", "https://app-host.example");
                        } else if (fieldEl.text().equals("name")) {
                            item.name = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("detail")) {
                            item.detail = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("image")) {
                            item.image = fieldEls.get(j+1).text();
                        } else if (fieldEl.text().equals("reproTrackingCode")) {
                            item.reproTrackingCode = fieldEls.get(j+1).text();
                        }
                    }
                }
            }
        }
    }

    // Pull-parser variant: reads one <key>type</key><array>...</array> section into MENU_DATA
    private static void processType(XmlPullParser xpp) throws XmlPullParserException, IOException{
        // The fixed run of next() calls assumes an exact event sequence: two steps reach the
        // section key's text, and four more are skipped before the first item. Any extra event,
        // such as whitespace text between tags, shifts every later read.
        xpp.next();
        xpp.next();
        String type = xpp.getText();
        List<Item> lst = new ArrayList<Item>();
        // The list is stored before it is filled, so if parsing throws, the map keeps whatever
        // items were added so far.
        MENU_DATA.put(type, lst);

        xpp.next();
        xpp.next();
        xpp.next();
        xpp.next();
        do {
            // The loop ends when this step lands on an END_TAG, which is taken as the close of the
            // section's array.
            xpp.next();
            if (xpp.getEventType() == XmlPullParser.END_TAG) {
                break;
            }

            xpp.next();

            // Each item is read as a fixed number of fields: four for Manual, Site and Business,
            // and five for Devices. Keys may come in any order because each field reader
            // dispatches by key name, but the count must match. Other types consume no fields and
            // add no items.
            if (MANUAL.equals(type)) {
                ManualItem item = new ManualItem();
                readManualItemField(xpp, item);
                readManualItemField(xpp, item);
                readManualItemField(xpp, item);
                readManualItemField(xpp, item);
                lst.add(item);
            } else if (SITE.equals(type) || BUSINESS.equals(type)) {
                SiteItem item = new SiteItem();
                readSiteItemField(xpp, item);
                readSiteItemField(xpp, item);
                readSiteItemField(xpp, item);
                readSiteItemField(xpp, item);
                lst.add(item);
            } else if (DEVICES.equals(type)) {
                DeviceItem item = new DeviceItem();
                readDeviceItemField(xpp, item);
                readDeviceItemField(xpp, item);
                readDeviceItemField(xpp, item);
                readDeviceItemField(xpp, item);
                readDeviceItemField(xpp, item);
                lst.add(item);
            }

            // Two steps are skipped after each item before the next END_TAG test.
            xpp.next();
            xpp.next();

        } while (true);

        // One more step after the loop moves the parser past the event that ended it.
        xpp.next();
    }

    /**
     * Reads one field and stores it by key; unknown keys are consumed but ignored. page_num must
     * be an <integer> value, since a String there fails the Integer cast.
     */
    private static void readManualItemField(XmlPullParser xpp, ManualItem item) throws XmlPullParserException, IOException {
        Object[] kv = readField(xpp);
        String key = (String)kv[0];
        Object value = kv[1];
        if ("page_title".equals(key)) {
            item.pageTitle = (String)value;
        } else if ("page_num".equals(key)) {
            item.pageNum = (Integer)value;
        } else if ("name".equals(key)) {
            item.name = (String)value;
        } else if ("image".equals(key)) {
            item.image = (String)value;
        }
    }

    /**
     * Reads one field into a SiteItem by key name; a non-string value for url, name, detail or
     * image fails the String cast.
     */
    private static void readSiteItemField(XmlPullParser xpp, SiteItem item) throws XmlPullParserException, IOException {
        Object[] kv = readField(xpp);
        String key = (String)kv[0];
        Object value = kv[1];
        if ("url".equals(key)) {
            item.url = (String)value;
            item.url = item.url.replace("https://app-host.example", "https://app-host.example");
        } else if ("name".equals(key)) {
            item.name = (String)value;
        } else if ("detail".equals(key)) {
            item.detail = (String)value;
        } else if ("image".equals(key)) {
            item.image = (String)value;
        }
    }

    /**
     * Works like readSiteItemField, with reproTrackingCode added, for DeviceItem.
     */
    private static void readDeviceItemField(XmlPullParser xpp, DeviceItem item) throws XmlPullParserException, IOException {
        Object[] kv = readField(xpp);
        String key = (String)kv[0];
        Object value = kv[1];
        if ("url".equals(key)) {
            item.url = (String)value;
            item.url = item.url.replace("https://app-host.example", "https://app-host.example");
        } else if ("name".equals(key)) {
            item.name = (String)value;
        } else if ("detail".equals(key)) {
            item.detail = (String)value;
        } else if ("image".equals(key)) {
            item.image = (String)value;
        } else if ("reproTrackingCode".equals(key)) {
            item.reproTrackingCode = (String)value;
        }
    }

    // Returns {key, value}; value is a String or Integer depending on the value tag, null for other tags
    private static Object[] readField(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // Two steps reach the key's text, and three more reach the value's start tag, whose name
        // decides the value type.
        xpp.next();
        xpp.next();
        String key = xpp.getText();
        xpp.next();
        xpp.next();
        xpp.next();
        String type = xpp.getName();
        xpp.next();
        String value = null;
        // An empty value element such as <string/> goes straight to its END_TAG and leaves value
        // null; otherwise the text is read and one more step reaches the end tag.
        if (xpp.getEventType() != XmlPullParser.END_TAG) {
            value = xpp.getText();
            xpp.next();
        }
        // This final step moves past the value's end tag, so the next readField starts at the
        // following field.
        xpp.next();

        if ("string".equals(type)) {
            return new Object[] {key, value};
        } else if ("integer".equals(type)) {
            // Example: <key>page_num</key><integer>7</integer> returns {"page_num", 7}; an empty
            // <integer/> passes null to Integer.valueOf, which throws NumberFormatException.
            return new Object[] {key, Integer.valueOf(value)};
        }

        return null;
    }
}
