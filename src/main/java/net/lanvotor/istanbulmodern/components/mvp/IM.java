/*
 * Immutable pair of a type tag of any class and an optional message payload, built through either
 * constructor or the static create factories.
 */
package net.lanvotor.istanbulmodern.components.mvp;

public class IM<T> {

    private final Object message;
    private final T type;

    public IM(Object message, T type) {
        this.message = message;
        this.type = type;
    }

    public IM(T type) {
        this(null, type);
    }

    public T getType() {
        return type;
    }

    /**
     * The caller's target type decides R without a check, so a mismatch throws ClassCastException
     * at use; a message made with only a type returns null.
     */
    public <R> R getMessage() {
        return (R) message;
    }

    public static <S> IM<S> create(S type) {
        return new IM<S>(type);
    }

    public static <S> IM<S> create(Object message, S type) {
        return new IM<S>(message, type);
    }

}
