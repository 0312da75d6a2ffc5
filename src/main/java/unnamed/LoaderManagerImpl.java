/*
 * Keeps a fragment host's loader bookkeeping in a view model so it outlives configuration changes,
 * and dumps loader state for debugging. The view model owns a list of LoaderInfo entries. When
 * built, each entry claims its loader's single listener slot, turns start and stop into loader
 * flags and holds an observer that finishes the sign-in activity with its stored result once data
 * arrives. Clearing the view model cancels, detaches and resets the loaders in turn, then empties
 * the list.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.io.PrintWriter;

public final class LoaderManagerImpl extends LoaderManager {
    public final LoaderViewModel viewModel;
    public final FragmentHost host;


    public static class LoaderViewModel extends ViewModel {
        /**
         * Builds a LoaderViewModel whatever class is asked for, so the unchecked cast holds only
         * when callers request LoaderViewModel.
         */
        public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
            @Override
            public final <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new LoaderViewModel();
            }
        };
        /**
         * Entries are read through the raw values array up to size, so size and values must stay
         * in step.
         */
        public final IdentityList<LoaderInfo> loaders = new IdentityList<>();
        public boolean initialized = false;

        @Override
        public final void onCleared() {
            // Runs when the owning store is cleared. Each loader is cancelled and marked abandoned
            // before it is detached, then reset; the reset clears abandoned again and sets reset.
            IdentityList<LoaderInfo> loaders = LoaderViewModel.this.loaders;
            for(int i = 0, size = loaders.size; i < size; i++) {
                LoaderInfo li = (LoaderInfo) loaders.values[i];
                LoaderImpl loader = li.loader;
                loader.cancel();
                loader.abandoned = true;
                // Removing the observer also nulls li.owner and li.observer through the override
                // below, so a later reattach does nothing.
                LoaderCompletionObserver<LoaderCompletionObserver<?>> observer = li.observer;
                if(observer != null) {
                    li.removeObserver(observer);
                }
                // Unregister this info as the loader's listener, then reset the loader.
                if(loader.listener == null) {
                    // A missing or foreign listener ends the whole pass here, leaving later
                    // entries and the list itself as they were.
                    Utils.fail("No listener register");
                    return;
                }
                else {
                    if(loader.listener != li) {
                        Preconditions.fail("Attempting to unregister the wrong listener");
                        return;
                    }
                    else {
                        loader.listener = null;
                        if(observer != null) {
                            boolean delivered = observer.delivered;
                        }
                        loader.reset = true;
                        loader.started = false;
                        loader.abandoned = false;
                        loader.contentChanged = false;
                    }
                }
            }
            // Each slot is nulled rather than just zeroing size, so the array no longer keeps the
            // removed entries reachable.
            int size = loaders.size;
            Object[] values = loaders.values;
            for(int i = 0; i < size; i++) {
                values[i] = null;
            }
            loaders.size = 0;
        }
    }

    /**
     * Receives the loader's result through LiveData. The first change sets delivered, which dump
     * prints as mDeliveredData.
     */
    public static final class LoaderCompletionObserver<D> implements Observer<D> {
        public final ActivityRef activity;
        public boolean delivered = false;
        public LoaderCompletionObserver(LoaderImpl loader, ActivityRef activity) {
            this.activity = activity;
        }
        @Override
        public final void onChanged(D data) {
            delivered = true;
            // activity.target must be a SignInHubActivity, or this cast throws ClassCastException;
            // that activity's own J and K fields become its result before it finishes.
            SignInHubActivity signInActivity = (SignInHubActivity) activity.target;
            signInActivity.setResult(signInActivity.J, signInActivity.K);
            signInActivity.finish();
        }
        @Override
        public final String toString() {
            return activity.toString();
        }
    }

    /**
     * Exposes one LoaderImpl as observable data for the owner and observer it remembers, and
     * serves as that loader's registered listener.
     */
    public static final class LoaderInfo<D> extends Loader<D> {
        public final LoaderImpl loader;
        public FragmentHost owner;
        public LoaderCompletionObserver<D> observer;
         /**
          * Claims the loader's single listener slot; a loader that already has a listener is
          * rejected through Utils.fail.
          */
         public LoaderInfo(LoaderImpl loader) {
             this.loader = loader;
             if(loader.listener != null) {
                 Utils.fail("There is already a listener registered");
                 throw null;
             }
             else {
                loader.listener = this;
             }
        }
        @Override
        public final void onStartLoading() {
             LoaderImpl loader = this.loader;
             loader.started = true;
             loader.reset = false;
             loader.abandoned = false;
             // Leftover semaphore permits are drained before the forced load, so the new load
             // starts with zero permits.
             loader.semaphore.drainPermits();
             loader.forceLoad();
        }
        @Override
        public final void onStopLoading() {
            loader.started = false;
        }
        @Override
        public final void removeObserver(Observer<? super D> observer) {
            // Forgetting owner and observer here stops reattach from re-adding an observer that
            // was deliberately removed.
            super.removeObserver(observer);
            this.owner = null;
            this.observer = null;
        }
        /**
         * Re-registers the remembered observer with the remembered owner, and does nothing unless
         * both are set. Because LiveData treats the re-added observer as new, it can deliver the
         * current value again.
         */
        public final void reattach() {
            FragmentHost owner = this.owner;
            LoaderCompletionObserver<D> observer = this.observer;
            if(owner != null && observer != null) {
                super.removeObserver(observer);
                observe(owner, observer);
            }
        }
        @Override
        public final String toString() {
            // The id is printed as a constant 0. The loader part shows its class's simple name and
            // that class's identity hash, not the loader's own hash.
            StringBuilder sb = new StringBuilder(64);
            sb.append("LoaderInfo{");
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(" #");
            sb.append(0);
            sb.append(" : ");
            Class<?> clz = loader.getClass();
            sb.append(clz.getSimpleName());
            sb.append("{");
            sb.append(Integer.toHexString(System.identityHashCode(clz)));
            sb.append("}}");
            return sb.toString();
        }
    }


    /**
     * Fetches or creates the shared LoaderViewModel using the same key format that
     * ViewModelProvider.get(Class) builds, so any lookup by class in this store gets the same
     * instance.
     */
    public LoaderManagerImpl(final FragmentHost host, ViewModelStore viewModelStore) {
        this.host = host;
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, LoaderViewModel.FACTORY);
        String canonicalName = LoaderViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            Preconditions.fail("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, LoaderViewModel.class);
    }

    @Deprecated
    public final void dump(String prefix, PrintWriter writer) {
        LoaderViewModel vm = viewModel;
        IdentityList<LoaderInfo> loaders = vm.loaders;
        if(loaders.size > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            String innerPrefix = prefix + "    ";
            for(int i = 0; i < loaders.size; i++) {
                LoaderInfo li = (LoaderInfo) loaders.values[i];
                writer.print(prefix);
                writer.print("  #");
                writer.print(vm.loaders.keys[i]);
                writer.print(": ");
                writer.println(li.toString());
                writer.print(innerPrefix);
                writer.print("mId=");
                writer.print(0);
                writer.print(" mArgs=");
                writer.println((Object) null);
                writer.print(innerPrefix);
                writer.print("mLoader=");
                writer.println(li.loader);
                LoaderImpl loader = li.loader;
                String loaderPrefix = innerPrefix + "  ";
                writer.print(loaderPrefix);
                writer.print("mId=");
                writer.print(0);
                writer.print(" mListener=");
                writer.println(loader.listener);
                // The started/content line is printed only when one of those flags is set, and the
                // abandoned/reset line likewise. A loader reset by onCleared has reset true and
                // started false, so it shows only the second line.
                if (loader.started || loader.contentChanged) {
                    writer.print(loaderPrefix);
                    writer.print("mStarted=");
                    writer.print(loader.started);
                    writer.print(" mContentChanged=");
                    writer.print(loader.contentChanged);
                    writer.print(" mProcessingChange=");
                    writer.println(false);
                }
                if (loader.abandoned || loader.reset) {
                    writer.print(loaderPrefix);
                    writer.print("mAbandoned=");
                    writer.print(loader.abandoned);
                    writer.print(" mReset=");
                    writer.println(loader.reset);
                }
                if (loader.task != null) {
                    writer.print(loaderPrefix);
                    writer.print("mTask=");
                    writer.print(loader.task);
                    writer.print(" waiting=");
                    writer.println(false);
                }
                if (loader.cancellingTask != null) {
                    writer.print(loaderPrefix);
                    writer.print("mCancellingTask=");
                    writer.print(loader.cancellingTask);
                    writer.print(" waiting=");
                    writer.println(false);
                }
                if (li.observer != null) {
                    writer.print(innerPrefix);
                    writer.print("mCallbacks=");
                    writer.println(li.observer);
                    LoaderCompletionObserver observer = li.observer;
                    String observerPrefix = innerPrefix + "  ";
                    writer.print(observerPrefix);
                    writer.print("mDeliveredData=");
                    writer.println(observer.delivered);
                }
                writer.print(innerPrefix);
                writer.print("mData=");
                // LiveData.NOT_SET means the data was never set and prints as null. Otherwise only
                // the data's class name and that class's identity hash are shown; for example, a
                // String prints as String{hex}.
                Object data = li.data != LiveData.NOT_SET ? li.data : null;
                StringBuilder sb = new StringBuilder(64);
                if (data == null) {
                    sb.append("null");
                } else {
                    Class<?> clz = data.getClass();
                    sb.append(clz.getSimpleName());
                    sb.append("{");
                    sb.append(Integer.toHexString(System.identityHashCode(clz)));
                    sb.append("}");
                }
                writer.println(sb.toString());
                writer.print(innerPrefix);
                writer.print("mStarted=");
                // Reports whether startCount is above zero, which is separate from the loader's
                // own started flag printed earlier.
                writer.println(li.startCount > 0);
            }
        }
    }

    @Override
    public final String toString() {
        // Identifies the manager by its identity hash, followed by the host's class name and that
        // class's identity hash.
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        Class<?> clz = host.getClass();
        sb.append(clz.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(clz)));
        sb.append("}}");
        return sb.toString();
    }
}
