// Stand-in for the AMap (Gaode) search SDK: an address to geocode, and the city to look in.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    public GeocodeQuery(String locationName, String city) {
    }
}
