/*
 * Creates its FragmentHost in onCreate and routes every screen change, back press and activity
 * result through it. Subclasses supply the main fragment name, the host and the back-press check.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talvenix.sportsprofile.utils.FragmentLauncher;

/**
 * Activity that shows one screen fragment: the one named by the "fragment" and "params" extras
 * (Navigator.buildFragmentIntent), else getMainFragmentName(). "clear_stack" in the params drops the
 * screens below, "skip_stack" keeps the shown screen out of the back stack.
 */
public abstract class HostActivity extends BaseActivity {
    public FragmentHost fragmentHost;

    public abstract String getMainFragmentName();

    public abstract FragmentHost createFragmentHost();

    /** True when the fragment consumed the back press. */
    public abstract boolean handleBackPressed(Fragment fragment);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHost = createFragmentHost();
        FragmentLauncher.registerReceiver(this);
        // After a recreation the FragmentManager restores the shown fragment itself, so only a
        // fresh start shows the fragment from the intent.
        if (savedInstanceState == null)
            showFragment(getIntent(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest intent; a screen opened this way
        // goes on the back stack.
        setIntent(intent);
        showFragment(intent, true);
    }

    public final void showFragment(Intent intent, boolean addToStack) {
        String name = intent.getStringExtra("fragment");
        Bundle params = intent.getBundleExtra("params");
        if (name == null)
            name = getMainFragmentName();
        if (params == null)
            params = new Bundle();
        // A screen that clears the stack is never added to it, since nothing is left below to go
        // back to.
        if (params.getBoolean("clear_stack"))
            addToStack = false;
        fragmentHost.show(this, name, params, addToStack, params.getBoolean("clear_stack"));
    }

    @Override
    public void onBackPressed() {
        // The current fragment, which may be null, gets the first chance to consume the back
        // press.
        if (handleBackPressed(fragmentHost.current(this)))
            return;
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of an activity started by the activity itself (activation 9481, sign-in 5570)
        // goes to the screen that asked for it.
        Fragment fragment = fragmentHost.current(this);
        // Only request codes whose upper 16 bits are all zero are passed on, e.g. 0x00012345 is
        // not.
        if (fragment != null && (requestCode & 0xffff0000) == 0)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
