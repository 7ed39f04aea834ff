// Stand-in for XCL-Charts (not served by the registry): an anchor on a data point; the app keeps an empty list of them.
package org.xclcharts.renderer.info;

public class AnchorDataPoint {
}
