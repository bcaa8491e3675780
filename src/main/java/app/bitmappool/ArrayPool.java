/*
 * Describes a pool for one primitive array type: name, element size, length and allocation.
 */
package app.bitmappool;

public interface ArrayPool {
    String getName();

    int getElementSize();

    int getArrayLength(Object array);

    Object newArray(int length);
}
