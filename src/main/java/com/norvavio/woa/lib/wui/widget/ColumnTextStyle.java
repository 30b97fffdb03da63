/*
 * String constants for alignment and division modes, which DoubleColumnLayout compares with equals
 * or a switch to pick column widths and text gravity.
 */
package com.norvavio.woa.lib.wui.widget;

public class ColumnTextStyle {

    /** 对齐方式 */
    public @interface ALIGNMENT {
        /**居中*/
        String CENTER = "center";
        /**两端对齐*/
        String JUSTIFIED = "justified";
        /**居左*/
        String LEFT = "left";
        /**居右*/
        String RIGHT = "right";
    }

    /** 分隔方式 */
    public @interface DIVISION {
        /**不分隔*/
        String FLOW_LEFT = "flow_left";
        /**中间分隔*/
        String MIDDLE = "middle";
    }


}
