// Stand-in for the data binding runtime (databinding-runtime is not served): an Observable whose
// property callbacks are told of notifyChange (property id 0, BR._all) and notifyPropertyChanged.
package androidx.databinding;

public class BaseObservable implements Observable {
    private transient PropertyChangeRegistry mCallbacks;

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        registry(true).add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        PropertyChangeRegistry registry = registry(false);
        if (registry != null) registry.remove(callback);
    }

    /** Every property changed. */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        PropertyChangeRegistry registry = registry(false);
        if (registry != null) registry.notifyChange(this, fieldId);
    }

    private synchronized PropertyChangeRegistry registry(boolean create) {
        if (mCallbacks == null && create) mCallbacks = new PropertyChangeRegistry();
        return mCallbacks;
    }
}
