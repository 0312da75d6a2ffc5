/*
 * Single-method callback that is handed a Fragment when it is ready.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {
    void onFragmentReady(Fragment fragment);
}
