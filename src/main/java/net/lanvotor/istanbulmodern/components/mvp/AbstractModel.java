/*
 * Empty base class with no fields or methods; subclasses supply all state.
 */
package net.lanvotor.istanbulmodern.components.mvp;

public class AbstractModel {
}
