// Stand-in for the AMap (Gaode) search SDK: the answer of a reverse geocode (the app asks for none).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
