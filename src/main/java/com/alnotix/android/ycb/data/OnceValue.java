/*
 * Holds a value that take() hands out only once and returns null for afterwards, while peek()
 * returns the stored value whether or not it was taken.
 */
package com.alnotix.android.ycb.data;

public class OnceValue<T> {

    private T value;

    private boolean consumed = false;

    public OnceValue(T value) {
        this.value = value;
    }

    public T take() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return value;
        }
    }

    public boolean isConsumed() {
        return consumed;
    }

    public T peek() {
        return value;
    }
}
