// Stand-in for androidx.hilt.lifecycle.ViewModelFactoryModules, which no registry here serves:
// the two modules the activity and fragment subcomponents list. No annotation processor runs, so
// they only need to exist; they bind nothing.
package androidx.hilt.lifecycle;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

public final class ViewModelFactoryModules {
    private ViewModelFactoryModules() {
    }

    @Module
    @DisableInstallInCheck
    public interface ActivityModule {
    }

    @Module
    @DisableInstallInCheck
    public interface FragmentModule {
    }
}
