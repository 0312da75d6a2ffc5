/*
 * Fills a promo card for one of the listed sibling apps, or hides the card. pickPromoPackage drops
 * the running app and any installed candidates, then uses the index from Settings2.nextAdPos to
 * rotate through what is left. bind maps the chosen package to an icon, a title and a description,
 * and wires a click that opens it through AppStoreLauncher.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DrawableIds;
import app.core.Settings2;
import app.core.StringIds;
import app.core.ViewIds;

import unnamed.AppStoreLauncher;

import java.util.ArrayList;
import java.util.List;

public class PromoBanner {

  public static void bind(Context context, View container) {
    String packageName = pickPromoPackage(context, Settings2.nextAdPos());
    // Every candidate is either the running app or already installed, so the card is hidden.
    if (packageName == null) {
      container.setVisibility(View.GONE);
      return;
    }

    ImageView icon = (ImageView) container.findViewById(ViewIds.icon);
    TextView title = (TextView) container.findViewById(ViewIds.title);
    TextView desc = (TextView) container.findViewById(ViewIds.desc);

    // Each case sets all three views from the matching drawable and string resources.
    switch (packageName) {
      case "com.talvenix.dumbbells":
        icon.setImageResource(DrawableIds.dumbbells);
        title.setText(StringIds.apps_dumbbells_title);
        desc.setText(StringIds.apps_dumbbells_text);
        break;
      case "com.talvenix.barbell":
        icon.setImageResource(DrawableIds.barbell);
        title.setText(StringIds.apps_barbell_title);
        desc.setText(StringIds.apps_barbell_text);
        break;
      case "com.talvenix.running":
        icon.setImageResource(DrawableIds.running);
        title.setText(StringIds.apps_running_title);
        desc.setText(StringIds.apps_running_text);
        break;
      case "com.talvenix.tabatatraining":
        icon.setImageResource(DrawableIds.tabata);
        title.setText(StringIds.apps_tabata_title);
        desc.setText(StringIds.apps_tabata_text);
        break;
      case "com.talvenix.sportsman":
        icon.setImageResource(DrawableIds.sportsman);
        title.setText(StringIds.apps_sportsman_title);
        desc.setText(StringIds.apps_sportsman_text);
        break;
      // Every package pickPromoPackage can return has a case above; any other value hides the
      // card.
      default:
        container.setVisibility(View.GONE);
        return;
    }

    // The card is made visible here because an earlier bind on the same container may have set it
    // to GONE.
    container.setVisibility(View.VISIBLE);
    container.setOnClickListener(new OpenAppClickListener(context, packageName));
  }

  private static String pickPromoPackage(Context context, int index) {
    String[] candidates = new String[]{
      "com.talvenix.dumbbells",
      "com.talvenix.barbell",
      "com.talvenix.running",
      "com.talvenix.tabatatraining",
      "com.talvenix.sportsman",
    };
    List<String> valid = new ArrayList<>();
    for (String pkg : candidates) {
      // Skips the app that is running, so it never promotes itself.
      if (pkg.equals(context.getPackageName())) continue;
      // Apps the user already has are not advertised.
      if (AppStoreLauncher.isInstalled(context, pkg)) continue;
      valid.add(pkg);
    }
    if (valid.isEmpty()) return null;
    // Rotates through the remaining packages: with 3 left, index 7 gives 7 % 3 = 1, so
    // valid.get(1). The index must be non-negative, because Java's % keeps the sign of the
    // dividend.
    return valid.get(index % valid.size());
  }
}
