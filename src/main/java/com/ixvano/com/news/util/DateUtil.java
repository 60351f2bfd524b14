package com.ixvano.com.news.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats of the app.
 */
public class DateUtil {
	/** the dates of the JSON API, e.g. 2014-03-02 17:05:00 */
	public static final SimpleDateFormat wordpressDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	/** the date of a post in the main list and on the post page, e.g. 02.03.2014 */
	public static final SimpleDateFormat postDateMainListItemFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
}
