// Stand-in for the Google sign-in service's account chooser: type an e-mail address and sign in.
package com.google.android.gms.auth.api.signin.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Status;

public class GoogleSignInStandInActivity extends Activity {
	public EditText email;
	public Button signIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		email = new EditText(this);
		email.setHint("E-mail");
		email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		signIn = new Button(this);
		signIn.setText("Sign in");
		signIn.setOnClickListener(v -> {
			String address = email.getText().toString().trim();
			if (address.isEmpty())
				return;
			new GoogleSignInStandIn(this).signIn(address);
			setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", GoogleSignInStandIn.account(address))
					.putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
			finish();
		});
		layout.addView(email);
		layout.addView(signIn);
		setContentView(layout);
	}
}
