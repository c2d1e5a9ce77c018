// Stand-in for the AMap search SDK (com.amap.api.services; not served here), with only the members the app calls.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** One input tip: a place with its district, address, district code (adcode) and position. */
public class Tip {
    private final String poiID;
    private final String name;
    private final String district;
    private final String address;
    private final String adcode;
    private final LatLonPoint point;

    public Tip(String poiID, String name, String district, String address, String adcode, LatLonPoint point) {
        this.poiID = poiID;
        this.name = name;
        this.district = district;
        this.address = address;
        this.adcode = adcode;
        this.point = point;
    }

    public String getPoiID() { return poiID; }
    public String getName() { return name; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }
    public String getAdcode() { return adcode; }
    public LatLonPoint getPoint() { return point; }
}
