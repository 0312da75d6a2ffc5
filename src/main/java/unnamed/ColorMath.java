/*
 * Color arithmetic on packed ARGB ints: compositeColors lays one color over another, with
 * blendChannel weighting each channel. xyzToColor turns CIE XYZ values into an opaque sRGB color,
 * and withAlpha replaces a color's alpha byte.
 */
package unnamed;

import android.graphics.Color;

public final class ColorMath {
    public static final ThreadLocal<double[]> threadBuffer = new ThreadLocal<>();

    public static int compositeColors(int foreground, int background) {
        int ca = Color.alpha(background);
        int foreA = Color.alpha(foreground);
        // Combined alpha is 255 minus the product of both transparencies; e.g. foreground alpha
        // 128 over an opaque background gives 255 - 127*0/255 = 255.
        int a = 255 -  (255 - foreA) * (255 - ca) / 255;
        int r = blendChannel(Color.red(foreground), foreA, Color.red(background), ca, a);
        int g = blendChannel(Color.green(foreground), foreA, Color.green(background), ca, a);
        int b = blendChannel(Color.blue(foreground), foreA, Color.blue(background), ca, a);
        return Color.argb(a, r, g, b);
    }

    public static int blendChannel(int fg, int fgAlpha, int bg, int bgAlpha, int a) {
        if (a == 0) return 0;
        // Integer division truncates; e.g. fg 255 at alpha 128 over bg 0 at alpha 255, with a 255,
        // gives 255*255*128/65025 = 128.
        return ((255 * fg * fgAlpha) + (bg * bgAlpha * (255 - fgAlpha)))
                / (255 * a);
    }

    public static int xyzToColor(double x, double y, double z) {
        double r = ((3.2406 * x) + (-1.5372 * y) + (-0.4986 * z)) / 100;
        double g = ((-0.9689 * x) + (1.8758 * y) + (0.0415 * z)) / 100;
        double b = ((0.0557 * x) + (-0.204 * y) + (1.057 * z)) / 100;
        // Values at or below 0.0031308 take the linear segment, so negative out-of-gamut results
        // stay negative and are clamped to 0 below.
        double red = r > 0.0031308 ?
                1.055 * Math.pow(r, 1 / 2.4) - 0.055 : 12.92 * r;
        double green = g > 0.0031308 ?
                1.055 * Math.pow(g, 1 / 2.4) - 0.055 : 12.92 * g;
        double blue = b > 0.0031308 ?
                1.055 * Math.pow(b, 1 / 2.4) - 0.055 : 12.92 * b;
        return Color.rgb(
                Math.max(0, Math.min((int) Math.round(red * 255), 255)),
                Math.max(0, Math.min((int) Math.round(green * 255), 255)),
                Math.max(0, Math.min((int) Math.round(blue * 255), 255)));
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            // Only the low 24 RGB bits of color are kept; e.g. 0x80FF0000 with alpha 255 gives
            // 0xFFFF0000.
            return alpha << 24 | color & 16777215;
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
}
