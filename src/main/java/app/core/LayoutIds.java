/*
 * Collects the app's layout resource ids as public static final ints copied from R.layout under
 * identical names, so screens and list items can be inflated through this class. Nothing is
 * computed and nothing changes after class initialization, so there is no required order of use;
 * each value equals its R.layout counterpart.
 */
package app.core;

public final class LayoutIds {

    /**
     * Each initializer must name an existing R.layout field, so a missing or renamed layout stops
     * compilation here rather than failing at runtime.
     */
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
    public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
    public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
    public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
    public static final int abc_screen_simple = R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view = R.layout.abc_search_view;
    public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
    public static final int abc_tooltip = R.layout.abc_tooltip;
    /**
     * Layouts without the shared prefix start here. A layout id is meaningful only to inflation
     * calls, not to view lookups such as findViewById.
     */
    public static final int fragment_comments = R.layout.fragment_comments;
    /**
     * fragment_privacy is a layout id. PrivacyIds.privacy and ViewIds.privacy are other ints that
     * share the word, so each must go to the matching kind of call.
     */
    public static final int fragment_privacy = R.layout.fragment_privacy;
    public static final int fragment_profile_list_margin_top = R.layout.fragment_profile_list_margin_top;
    /**
     * include_post and item_post are two separate layouts; nothing here relates their contents.
     */
    public static final int include_post = R.layout.include_post;
    public static final int item_comment = R.layout.item_comment;
    public static final int item_post = R.layout.item_post;
    public static final int item_profile_header = R.layout.item_profile_header;
    public static final int item_user = R.layout.item_user;
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
    /**
     * pref_fragment_user_height shares a word with the height and heightUnits ids in ViewIds, but
     * it is a layout id and cannot stand in for a view id.
     */
    public static final int pref_fragment_user_height = R.layout.pref_fragment_user_height;
    public static final int section = R.layout.section;
    public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
    public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
    public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
}
