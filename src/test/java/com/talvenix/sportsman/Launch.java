/*
 * Turns system properties into bundle arguments, a stored level and a start intent, sets
 * MainActivity up and lets the main looper run. After an optional click and another idle, the
 * window's decor view is drawn into a bitmap, saved as a PNG and walked for the texts that are on
 * screen.
 */
package com.talvenix.sportsman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.support.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (README): boots Program and MainActivity, on the screen named by -Dscreen (a
 * fragment class) if given, with the arguments of -Dargs (key=value pairs joined by "&") and, for the
 * exercise of the "id" argument, the level (day) of -Dlevel as Select level sets it; clicks the view
 * whose id -Dclick names, writes what shows to the PNG named by -Dpng and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		String screen = System.getProperty("screen", "");
		Bundle args = new Bundle();
		// Each pair splits at its first "=", so "a=b=c" stores key a with value "b=c". Pairs
		// without "=" are skipped, and so is the lone empty string that an absent args property
		// gives.
		for (String pair : System.getProperty("args", "").split("&"))
			if (pair.contains("="))
				args.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		// The level needs an "id" argument to name the exercise and must parse as an integer.
		if (System.getProperty("level") != null)
			AppSettings.setCurrentDay(args.getString("id"), Integer.parseInt(System.getProperty("level")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Without a screen, MainActivity opens on its own start page; Class.forName fails for a
		// class name it cannot find.
		if (!screen.isEmpty())
			intent = Navigator.buildFragmentIntent(RuntimeEnvironment.getApplication(), MainActivity.class,
					(Class<? extends Fragment>) Class.forName(screen), args, false);
		Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		String click = System.getProperty("click", "");
		if (!click.isEmpty()) {
			activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
			ShadowLooper.idleMainLooper();
		}

		View decor = activity.getWindow().getDecorView();
		// With the configured qualifiers the screen is 360 by 640 dp at xhdpi's 2x density, which
		// is 720 by 1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// Native graphics mode makes this call draw real pixels.
		decor.draw(new Canvas(bitmap));
		String png = System.getProperty("png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png);
		printTexts(decor);
	}

	private static void printTexts(View view) {
		// Views off the screen, such as the pager's neighbouring pages, are left out.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
