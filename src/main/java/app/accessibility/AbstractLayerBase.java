/*
 * Empty abstract subclass of AdManager that adds no members of its own.
 */
package app.accessibility;

import app.common.AdManager;

public abstract class AbstractLayerBase extends AdManager {
}
