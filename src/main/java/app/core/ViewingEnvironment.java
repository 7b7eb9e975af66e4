/*
 * Derives the constants a CAM16 conversion needs from one set of viewing conditions. make turns
 * the white point into cone responses, works out the degree of adaptation, the luminance-level
 * factor and the background's induction factors, and stores them in an immutable instance. DEFAULT
 * is built once, when the class loads.
 */
package app.core;

/**
 * The CAM16 viewing conditions Cam16Color converts under, with the values derived from them.
 * DEFAULT is the D65 white point, an adapting luminance of 200/pi of a mid-grey, a background of
 * L* 50 and an average surround.
 */
public final class ViewingEnvironment {
    public static final ViewingEnvironment DEFAULT = make(CompoundButtonStyleable.whitePoint,
            (float) (200.0 / Math.PI * CompoundButtonStyleable.yFromLStar(50.0f) / 100.0), 50.0f, 2.0f, false);

    public final float aw, nbb, ncb, c, nc, n, fl, fLRoot, z;
    public final float[] rgbD;

    private ViewingEnvironment(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD,
            float fl, float fLRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.z = z;
    }

    static ViewingEnvironment make(float[] whitePoint, float adaptingLuminance, float backgroundLStar,
            float surround, boolean discountingIlluminant) {
        float[][] m = CompoundButtonStyleable.xyzToCone;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = whitePoint[0] * m[i][0] + whitePoint[1] * m[i][1] + whitePoint[2] * m[i][2];
        }
        // With the default surround of 2, f is 1.0, so c takes the upper branch: lerp(0.59, 0.69,
        // 1.0) = 0.69.
        float f = 0.8f + surround / 10.0f;
        float c = f >= 0.9f ? lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f) : lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        float d = discountingIlluminant ? 1.0f
                : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        // The degree of adaptation is clamped to 0..1; discounting the illuminant sets it to 1,
        // which makes each rgbD entry 100 / rgbW.
        d = Math.max(0.0f, Math.min(1.0f, d));
        float[] rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * (100.0f / rgbW[i]) + 1.0f - d;
        }
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        // n is the background's luminance relative to the white's Y, so a brighter background
        // raises z and lowers nbb.
        float n = CompoundButtonStyleable.yFromLStar(backgroundLStar) / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0f * factor / (factor + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // The constructor takes n first; ncb gets the same value as nbb, and nc gets the surround
        // factor f.
        return new ViewingEnvironment(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
