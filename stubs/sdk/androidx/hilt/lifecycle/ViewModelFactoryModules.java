// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served): the Hilt modules that provide
// the default view model factory of an activity and of a fragment (see HiltViewModelFactory). The
// checked-in component graph calls them through the *_ProvideFactoryFactory classes.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultActivityViewModelFactory;
import dagger.hilt.android.internal.lifecycle.DefaultFragmentViewModelFactory;
import dagger.multibindings.IntoSet;

public final class ViewModelFactoryModules {
    private ViewModelFactoryModules() {
    }

    @Module
    @InstallIn(ActivityComponent.class)
    public abstract static class ActivityModule {
        private ActivityModule() {
        }

        /** The activity must be a SavedStateRegistryOwner (a ComponentActivity); its intent extras are the defaults. */
        @Provides
        @IntoSet
        @DefaultActivityViewModelFactory
        static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
            return new HiltViewModelFactory((SavedStateRegistryOwner) activity,
                    activity.getIntent() != null ? activity.getIntent().getExtras() : null,
                    application, viewModelFactories);
        }
    }

    @Module
    @InstallIn(FragmentComponent.class)
    public abstract static class FragmentModule {
        private FragmentModule() {
        }

        /** The fragment's arguments are the defaults. */
        @Provides
        @IntoSet
        @DefaultFragmentViewModelFactory
        static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
                Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
            return new HiltViewModelFactory(fragment, fragment.getArguments(), application, viewModelFactories);
        }
    }
}
