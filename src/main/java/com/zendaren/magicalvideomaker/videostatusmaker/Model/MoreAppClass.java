/*
 * Plain holder for one entry. There are no setters, and the getters return whatever the
 * deserializer filled in.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Model;

/**
 * One app of the more-apps list, as the server sends it.
 */
public class MoreAppClass {
    private String name;
    private String logo;
    private String url;

    public String getName() {
        return this.name;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getUrl() {
        return this.url;
    }
}
