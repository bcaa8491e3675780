package app.announcer.support;

import hg.g_2;
import kg.c_2;

/**
 * An injection Provider that does not need dependencies or initialization.
 */
public final class SimpleProvider implements c_2 {
    @Override
    public Object get() {
        return new g_2();
    }
}
