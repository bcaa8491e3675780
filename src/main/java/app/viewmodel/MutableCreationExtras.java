package app.viewmodel;

import checks.Checks;

public final class MutableCreationExtras extends CreationExtras {
    // The argument is not used; the extras start out empty.
    public MutableCreationExtras(int i) {
        this(CreationExtras.Empty.INSTANCE);
    }

    /**
     * Adds every entry of the given extras to this object's inherited map.
     */
    public MutableCreationExtras(CreationExtras creationExtras) {
        super();
        Checks.checkParameter(creationExtras, "initialExtras");
        map.putAll(creationExtras.map);
    }
}
