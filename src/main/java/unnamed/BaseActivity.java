/*
 * Applies the app theme and, on activation screens, the activation layout before subclass code
 * runs. Subclasses add info texts and call refreshState to rebuild the buy buttons from
 * purchases.productDetails; each button passes its product to purchases.purchase.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.talvenix.sportsman.R;

/**
 * Base of the app's activities. One that sets proProduct before onCreate is an activation screen:
 * it lists its info texts and a buy button for each of its products that the store describes.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public boolean useAppTheme;
    public String proProduct;
    public String proPackage;
    public String subscription1;
    public String subscription2;
    public Purchases purchases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A subclass sets useAppTheme once it has applied the chosen app theme itself.
        if (!useAppTheme)
            setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Only activation screens, those with proProduct set, get the activation layout here;
        // other screens set their own.
        if (proProduct != null)
            setContentView(R.layout.activity_activation);
    }

    /**
     * Relies on the R.id.info container of the activation layout, so it must be called after
     * onCreate on an activation screen.
     */
    public void addInfoText(int textRes) {
        TextView text = new TextView(this);
        text.setText(textRes);
        text.setPadding(0, 8, 0, 8);
        ((LinearLayout) findViewById(R.id.info)).addView(text);
    }

    /** Shows a buy button for each of this screen's products that the store has described so far. */
    public void refreshState() {
        LinearLayout products = findViewById(R.id.products);
        if (products == null || purchases == null) return;
        // Old buttons are removed first, so repeated calls do not add duplicates.
        products.removeAllViews();
        for (String productId : new String[]{proProduct, subscription1, subscription2}) {
            final ProductDetails details = purchases.productDetails.get(productId);
            if (details == null) continue;
            Button button = new Button(this);
            button.setText(details.getName());
            button.setOnClickListener(v -> purchases.purchase(details));
            products.addView(button);
        }
    }

    public abstract void onActivated();

    public void onPurchaseError(String message) {
        // The store's message fills the placeholder of the purchase_error string.
        Toast.makeText(this, getString(R.string.purchase_error, message), Toast.LENGTH_LONG).show();
    }
}
