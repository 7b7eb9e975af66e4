/*
 * Converts colors between packed ARGB integers and the CAM16 color appearance model, holding hue,
 * chroma, lightness J and the CAM16-UCS coordinates J*, a*, b* together in one immutable object.
 * fromArgb runs the forward model: channels pass through linearize and the rgbToXyz and xyzToCone
 * matrices, are scaled by the environment's rgbD factors and compressed, and are then combined
 * into opponent signals from which each stored value is derived. fromJch builds the same object
 * from J, C and h directly. toArgb runs the steps of fromArgb backwards under a viewing
 * environment chosen by the caller.
 */
package app.core;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class Cam16Color {
    /**
     * Hue angle in degrees; fromArgb wraps it into [0, 360), while fromJch stores whatever angle
     * the caller passes.
     */
    public final float hue;
    public final float chroma;
    /**
     * Lightness J, where 0 is black; toArgb treats J = 0 as achromatic so that it never divides by
     * sqrt(0).
     */
    public final float j;
    /**
     * jStar, aStar and bStar are CAM16-UCS coordinates, computed with the same formulas in both
     * factories.
     */
    public final float jStar;
    public final float aStar;
    public final float bStar;

    public Cam16Color(float hue, float chroma, float j, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    public static Cam16Color fromArgb(int argb) {
        // The forward conversion is fixed to the default environment, while toArgb takes one as a
        // parameter, so a round trip uses matching parameters only when toArgb is given
        // ViewingEnvironment.DEFAULT.
        ViewingEnvironment vc = ViewingEnvironment.DEFAULT;

        // Transform ARGB int to XYZ

        float red = CompoundButtonStyleable.linearize(Color.red(argb));
        float green = CompoundButtonStyleable.linearize(Color.green(argb));
        float blue = CompoundButtonStyleable.linearize(Color.blue(argb));

        float x = CompoundButtonStyleable.rgbToXyz[0][0] * red + CompoundButtonStyleable.rgbToXyz[0][1] * green + CompoundButtonStyleable.rgbToXyz[0][2] * blue;
        float y = CompoundButtonStyleable.rgbToXyz[1][0] * red + CompoundButtonStyleable.rgbToXyz[1][1] * green + CompoundButtonStyleable.rgbToXyz[1][2] * blue;
        float z = CompoundButtonStyleable.rgbToXyz[2][0] * red + CompoundButtonStyleable.rgbToXyz[2][1] * green + CompoundButtonStyleable.rgbToXyz[2][2] * blue;

        // Transform XYZ to 'cone'/'rgb' responses
        float rT = x * CompoundButtonStyleable.xyzToCone[0][0] + y * CompoundButtonStyleable.xyzToCone[0][1] + z * CompoundButtonStyleable.xyzToCone[0][2];
        float gT = x * CompoundButtonStyleable.xyzToCone[1][0] + y * CompoundButtonStyleable.xyzToCone[1][1] + z * CompoundButtonStyleable.xyzToCone[1][2];
        float bT = x * CompoundButtonStyleable.xyzToCone[2][0] + y * CompoundButtonStyleable.xyzToCone[2][1] + z * CompoundButtonStyleable.xyzToCone[2][2];

        // Discount illuminant
        float rD = vc.rgbD[0] * rT;
        float gD = vc.rgbD[1] * gT;
        float bD = vc.rgbD[2] * bT;

        // Chromatic adaptation
        float rAF = (float) Math.pow(vc.fl * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(vc.fl * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(vc.fl * Math.abs(bD) / 100.0, 0.42);
        // Nonlinear compression keeps each signal's sign and maps its magnitude into [0, 400); for
        // example, rAF = 27.13 gives 400 * 27.13 / 54.26 = 200.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);

        // redness-greenness
        float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0F;
        // yellowness-blueness
        float b = (float) (rA + gA - 2.0 * bA) / 9.0F;

        // auxiliary components
        float u = (20.0F * rA + 20.0F * gA + 21.0F * bA) / 20.0F;
        float p2 = (40.0F * rA + 20.0F * gA + bA) / 20.0F;

        // hue
        float atan2 = (float) Math.atan2(b, a);
        float atanDegrees = atan2 * 180.0f / 3.1415927f;
        // atan2 yields degrees in [-180, 180], so normally only the negative branch changes the
        // value, e.g. -30 becomes 330.
        float hue = atanDegrees < 0 ? atanDegrees + 360.0f : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
        float hueRadians = hue * 3.1415927f / 180.0f;

        // achromatic response to color
        float ac = p2 * vc.nbb;

        // CAM16 lightness
        float j = 100.0F * (float) Math.pow(ac / vc.aw, vc.c * vc.z);
        // result is discarded
        Math.sqrt(j / 100.0F);

        // CAM16 chroma and colorfulness
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        float eHue = 0.25F * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = 50000.0f / 13.0f * eHue * vc.nc * vc.ncb;
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales with sqrt(J / 100), so black (J = 0) gets chroma 0 whatever its hue.
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        // Colorfulness M = C * fLRoot is what feeds M* below, not chroma itself.
        float colorFulness = chroma * vc.fLRoot;
        // result is discarded
        Math.sqrt((alpha * vc.c) / (vc.aw + 4.0F));

        // CAM16-UCS components
        float jStar = 1.7F * j / (0.007F * j + 1.0F);
        // M* grows logarithmically with colorfulness; colorfulness 0 gives M* = 0 and therefore a*
        // = b* = 0.
        float mStar = 43.85965F * (float) Math.log(1.0F + 0.0228F * colorFulness);
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);

        return new Cam16Color(hue, chroma, j, jStar, aStar, bStar);
    }

    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        ViewingEnvironment vc = ViewingEnvironment.DEFAULT;
        float c = vc.c;

        // results of the square roots below are discarded
        Math.sqrt(lightness / 100.0);
        // Colorfulness is derived from chroma just as fromArgb does, so J*, a* and b* come from
        // the same formulas as in the forward path.
        float m = chroma * vc.fLRoot;
        float alpha = chroma / (float) Math.sqrt(lightness / 100.0);

        Math.sqrt(alpha * c / (vc.aw + 4.0F));

        // The hue is not wrapped here; because cos and sin are periodic, 370 and 10 give the same
        // a* and b*, but the stored hue stays 370.
        float hueRadians = hue * 3.1415927f / 180.0f;
        float jStar = 1.7F * lightness / (0.007F * lightness + 1.0F);
        float mStar = 43.85965F * (float) Math.log(1.0f + 0.0228 * m);
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);

        return new Cam16Color(hue, chroma, lightness, jStar, aStar, bStar);
    }

    public final int toArgb(ViewingEnvironment vc) {
        // t undoes chroma = alpha * sqrt(J / 100); the guard makes chroma 0 or J 0 give t = 0,
        // hence alpha = 0, gamma = 0 and a = b = 0, which is a gray.
        float t = (chroma == 0.0 || j == 0.0) ? 0.0f : chroma / (float) Math.sqrt(j / 100.0);
        // Undoes alpha = (1.64 - 0.29^n)^0.73 * t^0.9 from fromArgb.
        float alpha = (float) Math.pow(t / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.0 / 0.9);
        float hueRadians = hue * 3.1415927f / 180.0f;

        float eHue = 0.25F * (float) (Math.cos(hueRadians + 2.0) + 3.8);
        // Recovers the achromatic response by inverting J = 100 * (A / Aw)^(c * z).
        float ac = vc.aw * (float) Math.pow(j / 100.0, 1.0 / vc.c / vc.z);
        float p1 = eHue * (50000.0f / 13.0f) * vc.nc * vc.ncb;
        float p2 = ac / vc.nbb;

        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);

        // Solves the forward opponent equations for gamma, the length of (a, b) along the hue
        // direction, given the achromatic signal p2 and the eccentricity term p1.
        float gamma = 23.0f * (p2 + 0.305f) * alpha / (23.0f * p1 + 11.0f * alpha * hCos + 108.0f * alpha * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // These three lines invert the linear combinations that fromArgb used to form p2, a and b
        // from rA, gA and bA.
        float rA = (460.0F * p2 + 451.0F * a + 288.0F * b) / 1403.0F;
        float gA = (460.0F * p2 - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (460.0F * p2 - 220.0F * a - 6300.0F * b) / 1403.0F;

        // Inverts the compression. A response beyond 400 makes the denominator negative and max
        // clamps the base to 0: |rA| = 500 gives 500 * 27.13 / -100 < 0, so that channel becomes
        // 0.
        float rCBase = (float) Math.max(0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / vc.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / vc.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / vc.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // Dividing by rgbD undoes the illuminant discount before mapping back through coneToXyz.
        float rF = rC / vc.rgbD[0];
        float gF = gC / vc.rgbD[1];
        float bF = bC / vc.rgbD[2];

        float x = CompoundButtonStyleable.coneToXyz[0][0] * rF + CompoundButtonStyleable.coneToXyz[0][1] * gF + CompoundButtonStyleable.coneToXyz[0][2] * bF;
        float y = CompoundButtonStyleable.coneToXyz[1][0] * rF + CompoundButtonStyleable.coneToXyz[1][1] * gF + CompoundButtonStyleable.coneToXyz[1][2] * bF;
        float z = CompoundButtonStyleable.coneToXyz[2][0] * rF + CompoundButtonStyleable.coneToXyz[2][1] * gF + CompoundButtonStyleable.coneToXyz[2][2] * bF;

        // ColorUtils.XYZToColor clamps each channel into 0..255 and returns an opaque color int.
        return ColorUtils.XYZToColor(x, y, z);
    }
}
