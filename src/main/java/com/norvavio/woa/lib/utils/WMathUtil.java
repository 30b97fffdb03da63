/*
 * Decimal arithmetic on doubles: each operand passes through Double.toString into BigDecimal, so
 * results follow the operands' shortest decimal forms. For example, add(0.1, 0.2) gives 0.3 rather
 * than 0.30000000000000004.
 */
package com.norvavio.woa.lib.utils;

import java.math.BigDecimal;

public final class WMathUtil {
    private WMathUtil() {
    }

    public static double add(double arg1, double arg2) {

        BigDecimal b1 = new BigDecimal(Double.toString(arg1));
        BigDecimal b2 = new BigDecimal(Double.toString(arg2));
        return b1.add(b2).doubleValue();
    }


    public static double sub(double arg1, double arg2) {

        BigDecimal b1 = new BigDecimal(Double.toString(arg1));
        BigDecimal b2 = new BigDecimal(Double.toString(arg2));
        return b1.subtract(b2).doubleValue();
    }


    public static double mul(double arg1, double arg2) {

        BigDecimal b1 = new BigDecimal(Double.toString(arg1));
        BigDecimal b2 = new BigDecimal(Double.toString(arg2));
        return b1.multiply(b2).doubleValue();
    }


    /**
     * A negative scale is clamped to 0, and a zero divisor returns 0 instead of throwing. The
     * quotient rounds half up, so div(10, 3, 2) gives 3.33.
     */
    public static double div(double arg1, double arg2, int scale) {
        if (scale < 0) {
            scale = 0;
        }

        if (arg2 == 0) {// 除数不能为0
            return 0;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(arg1));
        BigDecimal b2 = new BigDecimal(Double.toString(arg2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Rounds half up to scale digits. round(2.345, 2) gives 2.35, because 2.345 enters as the
     * decimal string 2.345 rather than its binary neighbour.
     */
    public static double round(double f_float, int scale) {
        if (scale < 0) {
            scale = 0;
        }

        java.math.BigDecimal b = new java.math.BigDecimal(Double.toString(f_float));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
