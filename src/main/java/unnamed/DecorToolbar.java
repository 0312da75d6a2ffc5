/*
 * Contract for a toolbar that takes the place of a window's decor bar: title, icon and logo
 * queries, overflow menu state and dismissal, menu setup, and expanded action views.
 */
package unnamed;

import android.view.Window;

public interface DecorToolbar {
    void setWindowTitle(CharSequence title);

    void collapseActionView();

    boolean isOverflowMenuShowing();

    boolean hasLogo();

    boolean hasIcon();

    boolean canShowOverflowMenu();

    void setWindowCallback(Window.Callback callback);

    void setIcon(int resId);

    void initMenu(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuPresenter.Callback callback);

    void dismissPopupMenus();

    boolean hasExpandedActionView();

}
