/*
 * Orders categories in ascending order by comparing their slugs with compareTo.
 */
package com.ixvano.com.news.util;

import com.ixvano.com.news.cmn.Category;

import java.util.Comparator;

/**
 Compares two Categories by their slug.
 */

public class CategoryIndexComparator implements Comparator<Category> {
    @Override
    public int compare(Category c1, Category c2) {
        return c1.getSlug().compareTo(c2.getSlug());
    }
}
