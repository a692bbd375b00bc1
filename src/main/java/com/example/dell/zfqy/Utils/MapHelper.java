/*
 * Computes great-circle distance with the haversine formula on a sphere of the equatorial radius.
 */
package com.example.dell.zfqy.Utils;

/**
 * 两点间距离
 */
public class MapHelper {
    private static final double EARTH_RADIUS = 6378.137; // 千米

    /**
     * 两个经纬度之间的距离, 单位千米
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
        double dLat = b - a, dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLon / 2), 2);
        // For example, two points one degree of latitude apart on the same meridian give about
        // 111.32 km.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
