/*
 * Stand-in for androidx.databinding.ObservableBoolean of the data-binding runtime, which no
 * registry serves: a boolean that notifies its observers when it changes.
 */
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public ObservableBoolean() {
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
