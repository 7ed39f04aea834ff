// Stand-in for XCL-Charts (not served by the registry): formats an axis label.
package org.xclcharts.common;

public interface IFormatterTextCallBack {
    String textFormatter(String value);
}
