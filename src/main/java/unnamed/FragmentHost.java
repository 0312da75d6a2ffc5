/*
 * Swaps the fragment in R.id.container by class name and names each back-stack entry after that
 * class. current() returns whatever the container holds.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talvenix.sportsman.R;

/**
 * Places the screen fragments of a HostActivity in its R.id.container, one over the other.
 */
public class FragmentHost {

    public void show(FragmentActivity activity, String fragmentName, Bundle params, boolean addToStack, boolean clearStack) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // With clearStack every back-stack entry is popped, so the new screen becomes the bottom
        // one.
        if (clearStack)
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // params must not be null, since it is read below.
        Fragment fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentName);
        fragment.setArguments(params);
        // "skip_stack": the screen replaces the current one instead of going on top of it.
        if (addToStack && !params.getBoolean("skip_stack") && fm.findFragmentById(R.id.container) != null)
            fm.beginTransaction().replace(R.id.container, fragment).addToBackStack(fragmentName).commit();
        else
            fm.beginTransaction().replace(R.id.container, fragment).commit();
    }

    public Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
