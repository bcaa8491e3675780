/*
 * Implements ArrayPool for two array kinds chosen by variant: 0 selects byte arrays and any other
 * value selects int arrays, with each method switching the same way.
 */
package app.bitmappool;

public final class PrimitiveArrayPool implements ArrayPool {
    public final int variant;

    public PrimitiveArrayPool(int variant) {
        this.variant = variant;
    }

    @Override
    public final String getName() {
        switch (this.variant) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }

    @Override
    public final int getElementSize() {
        switch (this.variant) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    @Override
    public final int getArrayLength(Object array) {
        // The array must match the variant's type; otherwise the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                return ((byte[]) array).length;
            default:
                return ((int[]) array).length;
        }
    }

    @Override
    public final Object newArray(int length) {
        switch (this.variant) {
            case 0:
                return new byte[length];
            default:
                return new int[length];
        }
    }
}
