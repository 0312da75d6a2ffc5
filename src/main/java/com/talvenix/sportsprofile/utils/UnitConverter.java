/*
 * Plain float conversions through two constant factors; each inverse divides by the factor its
 * partner multiplies by.
 */
package com.talvenix.sportsprofile.utils;

/**
 * Converts between metric and imperial units of weight and height.
 */
public class UnitConverter {
    private static final float KG_PER_LB = 0.45359237f;
    private static final float CM_PER_INCH = 2.54f;

    public static float lbToKg(float lb) {
        return lb * KG_PER_LB;
    }

    public static float kgToLb(float kg) {
        return kg / KG_PER_LB;
    }

    public static float cmToInches(float cm) {
        return cm / CM_PER_INCH;
    }

    public static float inchesToCm(float inches) {
        return inches * CM_PER_INCH;
    }

    /**
     * Feet go through inches, e.g. 6 ft = 72 in = 182.88 cm.
     */
    public static float feetToCm(float feet) {
        return inchesToCm(feet * 12);
    }
}
