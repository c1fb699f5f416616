// Stand-in for androidx.viewbinding.ViewBinding, which no registry here serves: the interface the
// hand-written bindings implement, with the one member they override.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
