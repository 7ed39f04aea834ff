// Stand-in for XCL-Charts (not served by the registry): scatter points; the app keeps an empty list of them.
package org.xclcharts.chart;

public class ScatterData {
}
