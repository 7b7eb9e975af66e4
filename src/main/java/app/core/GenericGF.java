package app.core;

/**
 * A Galois field GF(size) for Reed-Solomon error correction, as ActionHolder's encoder uses it:
 * exponent and logarithm tables built from the field's primitive polynomial.
 */
public final class GenericGF {
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int generatorBase;
    public final GenericGFPoly zero;

    /**
     * @param primitive the primitive polynomial, as bits (e.g. 0x011D for QR codes)
     * @param size the number of field elements, a power of two
     * @param generatorBase the power of the generator that the first generator factor uses
     */
    public GenericGF(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GenericGFPoly(this, new int[]{0});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
