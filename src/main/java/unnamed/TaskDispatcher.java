/*
 * Implements several continuations in one class, choosing behavior by kind and casting payload to
 * match. Kinds 0 and 1 refresh an ActivationActivity, held directly or through an ActivityHolder.
 * Kinds 2 to 6 pass payload and the finished task to static ParseObject and ParseUser methods, and
 * kind 7 passes them to SettingsCloudFragment.onSyncResult. Any other kind hands the task to
 * Task.e with payload as a Continuation. A payload of the wrong type for its kind fails with
 * ClassCastException.
 */
package unnamed;

import com.talvenix.sportsman.activities.ActivationActivity;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatcher implements Continuation {
    public final int kind;
    public final Object payload;

    public TaskDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0: {
                ActivityBase activity = (ActivityBase) payload;
                int mode = ActivityBase.mode;
                ((ActivationActivity) activity).refreshState();
                return null;
            }

            case 1:
                ((ActivationActivity) ((ActivityHolder) payload).activity).refreshState();
                return null;

            case 2:
                return ParseObject.Z((AtomicBoolean) payload, task);

            case 3:
                return ParseObject.A((Task) payload, task);

            case 4:
                return ParseObject.M((TaskCompletionSource) payload, task);

            case 5:
                return ParseObject.b((List) payload, task);

            case 6:
                return ParseUser.w0((ParseUser) payload, task);

            case 7:
                return SettingsCloudFragment.onSyncResult((SettingsCloudFragment) payload, task);

            default: return Task.e((Continuation) payload, task);
        }
    }
}
