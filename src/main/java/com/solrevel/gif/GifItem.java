/*
 * Serializable record of a GIF's name, URL and key; the category screen fills name and URL, the
 * sub-category screen sets name and key to the database key.
 */
package com.solrevel.gif;

import java.io.Serializable;

public class GifItem implements Serializable {

     String name;
     String url;
     String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
