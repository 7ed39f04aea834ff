// Stand-in for XCL-Charts (not served by the registry): a custom reference line; the app hands over an empty list, so it has no content.
package org.xclcharts.chart;

public class CustomLineData {
}
