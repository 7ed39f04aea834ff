// Stand-in for XCL-Charts (not served by the registry): formats a point's value label.
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
