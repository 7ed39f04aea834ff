// Stand-in for XCL-Charts (not served by the registry): the option values the app uses.
package org.xclcharts.renderer;

public class XEnum {

    public enum DotStyle {
        RECT, RING
    }

    public enum LabelBoxStyle {
        TEXT
    }

    public enum PanMode {
        HORIZONTAL
    }

    public enum AxisLineStyle {
        FILLCAP
    }

    public enum VerticalAlign {
        MIDDLE
    }
}
