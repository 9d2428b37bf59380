package com.velnotix.koleksiceritalawak.common;

/**
 * Where the app finds its JSON API.
 */
public class Configuration {

    /**
     * The API's base URL without a trailing slash, from the system property api.url.
     */
    public static String getApiUrl() {
        return System.getProperty("api.url", "http://localhost:8080");
    }
}
