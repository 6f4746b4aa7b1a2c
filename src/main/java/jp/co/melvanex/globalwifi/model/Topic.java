/*
 * Holds a headline and a link; the constructor appends a fixed query string to any non-empty url.
 */
package jp.co.melvanex.globalwifi.model;

public class Topic {

    private String headLine;
    private String linkUrl;

    public Topic(String headLine, String url) {
        this.headLine = headLine;
        // url must not be null, since equals is called on it.
        this.linkUrl = url.equals("") ? "" :  url + "?pr_vmaf=aMHHWAE5SM&cid=aapp";
    }

    public String getHeadLine() {
        return headLine;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
