/*
 * A single click listener class serving three targets, chosen by type. Type 0 clears the text of a
 * ClearTextEndIcon's EditText and refreshes the icon. Type 1 forwards the click to each listener
 * in the target's y collection and then calls f(false, false). Any other type hands the view to
 * SettingsCloudFragment.handleClick with the target fragment; target must be of the class its type
 * expects, or the cast fails.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;

import java.util.Iterator;

public final class TaggedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TaggedClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ClearTextEndIcon endIcon = (ClearTextEndIcon) this.target;
                EditText editText = endIcon.editText;
                // Without an EditText nothing is cleared and the icon is not refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    endIcon.refreshIcon();
                }
                break;
            }
            case 1: {
                com.google.android.material.datepicker.d picker = (com.google.android.material.datepicker.d) this.target;
                Iterator iterator = picker.y.iterator();
                while (iterator.hasNext()) {
                    ((View.OnClickListener) iterator.next()).onClick(view);
                }
                picker.f(false, false);
                break;
            }
            default:
                SettingsCloudFragment.handleClick((SettingsCloudFragment) this.target, view);
                break;
        }
    }
}
