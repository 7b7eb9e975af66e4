/*
 * Mutable pair of double width and height, with value equality, a matching hash, copying and a
 * truncated WxH text form.
 */
package app.core;

public final class DoubleSize {
    public double height;
    public double width;

    /**
     * Width comes from index 0 and height from index 1, and each missing entry defaults to 0; e.g.
     * {640} gives 640x0 and null gives 0x0.
     */
    public DoubleSize(double[] dArr) {
        double d = 0.0d;
        if (dArr != null) {
            this.width = dArr.length > 0 ? dArr[0] : 0.0d;
            if (dArr.length > 1) {
                d = dArr[1];
            }
            this.height = d;
            return;
        }
        this.height = 0.0d;
        this.width = 0.0d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleSize)) {
            return false;
        }
        DoubleSize doubleSize = (DoubleSize) obj;
        if (this.width == doubleSize.width && this.height == doubleSize.height) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so sizes that equals treats as equal through == also
        // hash the same.
        long heightBits = Double.doubleToLongBits(this.height + 0.0d);
        int heightHash = (int) (heightBits ^ (heightBits >>> 32));
        long widthBits = Double.doubleToLongBits(this.width + 0.0d);
        return ((heightHash + 31) * 31) + ((int) (widthBits ^ (widthBits >>> 32)));
    }

    @Override
    public final Object clone() {
        return new DoubleSize(this.width, this.height);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Casting to int drops the fraction, e.g. 1920.7 by 1080.2 prints as 1920x1080.
        sb.append((int) this.width);
        sb.append("x");
        sb.append((int) this.height);
        return sb.toString();
    }

    public DoubleSize(double d, double d2) {
        this.width = d;
        this.height = d2;
    }
}
