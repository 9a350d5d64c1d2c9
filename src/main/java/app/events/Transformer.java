/*
 * Generic single-method function mapping a value of type T to a value of type U.
 */
package app.events;

public interface Transformer<T, U> {
    U transform(T t);
}
