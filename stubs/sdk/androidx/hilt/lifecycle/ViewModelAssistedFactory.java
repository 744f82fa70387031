// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): the factory each
// *_AssistedFactory class implements; the view model gets the SavedStateHandle of its owner.
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
