package app.ui.widget;

import android.content.Context;
import android.view.View;

import unnamed.AppStoreLauncher;

/**
 * Click handler that opens the given package through AppStoreLauncher, using the context it was built
 * with.
 */
final class OpenAppClickListener implements View.OnClickListener {

    final Context context;
    final String packageName;

    OpenAppClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        AppStoreLauncher.openApp(context, packageName, null);
    }
}
