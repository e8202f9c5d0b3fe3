/*
 * Empty abstract base with no members; only subclasses can be instantiated.
 */
package net.lanvotor.istanbulmodern.components.mvp;

public abstract class AbstractPresenter {
}
