package jp.co.melvanex.globalwifi;

/**
 * Settings shared by the screens and engines that implement it.
 */
public interface Config {

    /**
     * The service's JSON API. The system property of API_BASE_URL_PROPERTY points it elsewhere.
     */
    String API_BASE_URL = "https://service.example/api/";
    String API_BASE_URL_PROPERTY = "globalwifi.api.url";
}
