/*
 * Prefixes a page path with the current host from HostManager.
 */
package com.valmedex.shanghai.newversion.api;

/**
 * 网页地址
 */
public class WebUrl {

    public static String getAbsoluteWebUrl(String path) {
        return HostManager.getHost() + path;
    }
}
