package com.ixvano.com.news.settings;

/**
 * Defines the constants used for running the app
 */
public class AppConstants {
    /** Change it on your needs if you want that Facebook share is enabled for post sharing */
    public static final boolean ENABLE_FACEBOOK_SHARE = false;

    /** Change the interval in seconds in which the Admob widget should be refreshed */
    public static final int ADMOB_REFRESH_INTERVAL = 60; // in seconds
    /** Change this value if you want Admob to be enabled */
    public static final boolean ENABLE_ADMOB = false;
    /** Here you can add your sub URL from wordpress that behinds http://yourdomain.com/api/...
     * The request must be able to response with json as array
     * The system property wordpress.server.url, where set, gives another one     */
    public static final String WORDPRESS_SERVER_URL = System.getProperty("wordpress.server.url", "http://news.example/api");
    /** This variable can be set in your own interest  */
    public static final String WORDPRESS_REQUEST_POSTS_COUNT = "15";
    /**
     * Below you can set the key for slider posts and how much post are allowed to load as slider posts
     * Here 4 as default    */
    public static final String WORDPRESS_SLIDER_KEY = "mobile_slider";
    /**
     * This is the upper limit of posts loaded for the slider, chosen by WORDPRESS_SLIDER_KEY. It
     * is an int, while WORDPRESS_REQUEST_POSTS_COUNT is kept as a String.
     */
    public static final int WORDPRESS_SLIDER_MAX_POSTS = 4;

    /** Here you can set your own Admob-ID */
    public static final String ADMOB_ID = "YOUR_ADMOB_ID";

    /** Sets your logo url to differ your app (for mail sharing)*/
    public static final String APP_PICTURE_LINK = null;
}
