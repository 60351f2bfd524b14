package com.ixvano.com.news.cache;

/**
 * Package-private, so only cache package types see it. put may decline an entry, so callers cannot
 * count on a later get finding it.
 */
interface Cache {

    /**
     * Tries to add an object to this cache with the specified key.
     * @param key Object that will be used to index this entry.
     * @param entry Object that will be added to this cache.
     * @return boolean indicating if the entry was added to the cache.
     */
    boolean put(Object key, Object entry);

    /**
     * Returns the cached object if it exists in this cache, or null otherwise.
     * @param key Key used to index this cache.
     * @return Object the object that has been cached for this key.
     */
    Object get(Object key);

    /**
     * Checks if this key has any object in the cache.
     * @param key Key used to index the desired object.
     * @return boolean indicating the presence of this key.
     */
    boolean containsKey(Object key);

    /**
     * Removes the object cached in this cache for the specified key.
     * @param key Key used to index the cache
     */
    void remove(Object key);

    /**
     * Clears all the content of this cache.
     */
    void clearAll();

}
