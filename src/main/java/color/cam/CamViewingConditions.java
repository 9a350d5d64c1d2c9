/*
 * Computes one shared set of CAM16 viewing-condition values in a static initializer and exposes it
 * as DEFAULT. The initializer takes the white point from CamColorMath and the luminance of
 * lightness 50, and converts the white point into cone responses. From these it derives the degree
 * of adaptation, the luminance adaptation factor, the induction factors and the white's achromatic
 * response, then passes them to the constructor by position. Every field is public and final, and
 * the constructor keeps the passed denominator array itself rather than a copy.
 */
package color.cam;

/**
 * In traditional color spaces, a color can be identified solely by the observer’s measurement of the
 * color. Color appearance models such as CAM16 also use information about the environment where the
 * color was observed, known as the viewing conditions.
 *
 * <p>This class caches intermediate values of the CAM16 conversion process that depend only on
 * viewing conditions, enabling speed ups.
 */
public final class CamViewingConditions {
    /** Default viewing conditions. */
    public static final CamViewingConditions DEFAULT;

    static {
        float[] whitePoint = CamColorMath.WHITE_POINT;
        // Adapting luminance scales the Y value of lightness 50 by the fixed factor and divides by
        // 100; every later step depends on it.
        float adaptingLuminance = (float) (CamColorMath.luminanceFromLightness(50.0F) * 63.66197723675813 / 100.0);

        // Transform white point XYZ to 'cone'/'rgb' responses
        float[][] matrix = CamColorMath.XYZ_TO_CAM_RGB;
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];

        // The comparison is between two constants and always holds, so the surround factor is
        // always 0.69.
        float surroundFactor = 1.0F >= 0.9 ? 0.69F : 0.655F;

        // Degree of adaptation, clamped to [0, 1]
        float degreeOfAdaptation = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degree = degreeOfAdaptation;
        if (degree > 1.0) {
            degreeOfAdaptation = 1.0F;
        } else if (degree < 0.0) {
            degreeOfAdaptation = 0.0F;
        }

        // Each entry blends full adaptation and none: with degree 1 the red entry is 100 / rW, and
        // with degree 0 it is exactly 1.
        float[] rgbD = {
                100.0F / rW * degreeOfAdaptation + 1.0F - degreeOfAdaptation,
                100.0F / gW * degreeOfAdaptation + 1.0F - degreeOfAdaptation,
                100.0F / bW * degreeOfAdaptation + 1.0F - degreeOfAdaptation
        };

        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        // k4 weights the two terms. For a bright field k is tiny, k4 is near 0, and fl is close to
        // 0.1 times the cube root of 5 times the adapting luminance; for a dark field the linear
        // k4 term dominates.
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;

        // n is the background's Y relative to the white's Y; z and nbb are both derived from it,
        // and nbb is later passed as both induction factors.
        float n = CamColorMath.luminanceFromLightness(50.0F) / whitePoint[1];
        double nDouble = n;
        float z = (float) Math.sqrt(nDouble) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(nDouble, 0.2);

        float[] factoredRgbWArrayComputedA = new float[3];
        // Each adapted white channel is raised to 0.42 and then compressed by x * 400 / (x +
        // 27.13), which approaches 400 as x grows.
        factoredRgbWArrayComputedA[0] = (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42);
        factoredRgbWArrayComputedA[1] = (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42);
        factoredRgbWArrayComputedA[2] = (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42);
        float[] processedRgbWArray = {
                factoredRgbWArrayComputedA[0] * 400.0F / (factoredRgbWArrayComputedA[0] + 27.13F),
                factoredRgbWArrayComputedA[1] * 400.0F / (factoredRgbWArrayComputedA[1] + 27.13F),
                factoredRgbWArrayComputedA[2] * 400.0F / (factoredRgbWArrayComputedA[2] + 27.13F)
        };

        float aw = (2.0F * processedRgbWArray[0] + processedRgbWArray[1] + 0.05F * processedRgbWArray[2])
                * nbb;

        // Argument order must match the constructor: n, aw, nbb twice, the surround factor,
        // chromaticity 1, rgbD, fl, its fourth root, then z.
        DEFAULT = new CamViewingConditions(
                n, aw, nbb, nbb, surroundFactor, 1.0F, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    public final float backgroundLuminance;
    public final float achromaticResponse;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float surroundFactor;
    public final float chromaticityFactor;
    public final float[] rgbDenominators;
    public final float luminanceAdaptation;
    public final float fourthRootLuminanceAdaptation;
    public final float zFactor;

    public CamViewingConditions(
            float backgroundLuminance,
            float achromaticResponse,
            float brightnessInduction,
            float chromaticInduction,
            float surroundFactor,
            float chromaticityFactor,
            final float[] rgbDenomiators,
            float luminanceAdaptation,
            float fourthRootLuminanceAdaptation,
            float zFactor) {
        this.backgroundLuminance = backgroundLuminance;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.chromaticityFactor = chromaticityFactor;
        this.rgbDenominators = rgbDenomiators;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootLuminanceAdaptation = fourthRootLuminanceAdaptation;
        this.zFactor = zFactor;
    }
}
