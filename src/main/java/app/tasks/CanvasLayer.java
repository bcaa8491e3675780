/*
 * Abstract base whose constructor requires a non-null layout node and whose class initialization
 * first constructs an Initializer. Its final invoke passes the value to WindowUtils.consume and
 * then ends by throwing.
 */
package app.tasks;

import checks.NullChecks;
import defaults.Defaults;
import functions.Callback;
import init.Constants;
import init.Initializer;
import text.WindowUtils;

public abstract class CanvasLayer extends SerializerWrapper implements Callback {
    public CanvasLayer (LayoutNode layoutNode) {
        NullChecks.checkParameter(layoutNode, "layoutNode");
        int defaultValue = Defaults.VALUE;
    }

    static {
        new Initializer();
        int constant = Constants.VALUE;
    }

    @Override
    public final Object invoke(Object value) {
        WindowUtils.consume(value);
        NullChecks.checkParameter(null, "canvas");
        throw null;
    }

}
