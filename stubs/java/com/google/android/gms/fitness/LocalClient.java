// Stand-in for the Google Fit and Drive service connection: an Api client that is connected at once on this device.
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public class LocalClient implements Api.Client {
	private final Handler handler;
	private final GoogleApiClient.ConnectionCallbacks callbacks;
	private boolean connected;

	LocalClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
		handler = new Handler(looper);
		this.callbacks = callbacks;
	}

	public static Api<Api.ApiOptions.NoOptions> api(String name) {
		return new Api<>(name, new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
			@Override
			public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
					GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
				return new LocalClient(looper, callbacks);
			}
		}, new Api.ClientKey<LocalClient>());
	}

	@Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
		// Reported on the client's own thread, as the GoogleApiClient expects.
		handler.post(() -> {
			connected = true;
			callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
		});
	}
	@Override public void disconnect() { connected = false; }
	@Override public boolean isConnected() { return connected; }
	@Override public boolean isConnecting() { return false; }
	@Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
		handler.post(() -> callbacks.onConnected(null));
	}
	@Override public boolean requiresSignIn() { return false; }
	@Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
	@Override public boolean requiresAccount() { return false; }
	@Override public boolean requiresGooglePlayServices() { return false; }
	@Override public boolean providesSignIn() { return false; }
	@Override public Intent getSignInIntent() { return null; }
	@Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
	@Override public IBinder getServiceBrokerBinder() { return null; }
	@Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
	@Override public String getEndpointPackageName() { return "local"; }
	@Override public int getMinApkVersion() { return 0; }
	@Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
}
