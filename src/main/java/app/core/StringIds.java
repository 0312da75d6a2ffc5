/*
 * Holds int identifiers for string resources, one public static final field per string name, for
 * code that refers to strings by number. Most fields get their value where they are declared and
 * are compile-time constants. The rest are blank finals that receive their values in the static
 * initialiser, so reading them is an ordinary runtime field read.
 */
package app.core;

public final class StringIds {
  /**
   * A field initialised at its declaration is a compile-time constant, so the Java compiler copies
   * its value into every class that uses it; a changed number reaches those classes only after
   * they are compiled again.
   */
  public static final int abc_action_bar_home_description = 2131755008;

  public static final int abc_action_bar_up_description = 2131755009;

  public static final int abc_action_menu_overflow_description = 2131755010;

  public static final int abc_action_mode_done = 2131755011;

  public static final int abc_activity_chooser_view_see_all = 2131755012;

  public static final int abc_activitychooserview_choose_application = 2131755013;

  public static final int abc_capital_off = 2131755014;

  public static final int abc_capital_on = 2131755015;

  public static final int abc_font_family_body_1_material = 2131755016;

  public static final int abc_font_family_body_2_material = 2131755017;

  public static final int abc_font_family_button_material = 2131755018;

  public static final int abc_font_family_caption_material = 2131755019;

  public static final int abc_font_family_display_1_material = 2131755020;

  public static final int abc_font_family_display_2_material = 2131755021;

  public static final int abc_font_family_display_3_material = 2131755022;

  public static final int abc_font_family_display_4_material = 2131755023;

  public static final int abc_font_family_headline_material = 2131755024;

  public static final int abc_font_family_menu_material = 2131755025;

  public static final int abc_font_family_subhead_material = 2131755026;

  public static final int abc_font_family_title_material = 2131755027;

  public static final int abc_search_hint = 2131755028;

  public static final int abc_searchview_description_clear = 2131755029;

  public static final int abc_searchview_description_query = 2131755030;

  public static final int abc_searchview_description_search = 2131755031;

  public static final int abc_searchview_description_submit = 2131755032;

  public static final int abc_searchview_description_voice = 2131755033;

  public static final int abc_shareactionprovider_share_with = 2131755034;

  public static final int abc_shareactionprovider_share_with_application = 2131755035;

  public static final int abc_toolbar_collapse_description = 2131755036;

  public static final int app_download = 2131755041;

  /**
   * Blank final: it has no value until the static initialiser runs and is not a constant
   * expression, so it cannot be used as a case label in a switch, although comparing it in an if
   * works.
   */
  public static final int apps_barbell_text;

  public static final int apps_barbell_title;

  public static final int apps_dumbbells_text;

  public static final int apps_dumbbells_title;

  public static final int apps_running_text;

  public static final int apps_running_title;

  public static final int apps_sportsman_text;

  public static final int apps_sportsman_title;

  public static final int apps_tabata_text;

  public static final int apps_tabata_title;

  public static final int calories_burned = 2131755070;

  /**
   * Declared between constants but assigned in the static block, so unlike calories_burned and
   * calories_number_0 it is read at runtime rather than copied into the classes that use it.
   */
  public static final int calories_number;

  public static final int calories_number_0 = 2131755072;

  public static final int calories_number_burned = 2131755073;

  public static final int comment_hint_message = 2131755079;

  public static final int common_google_play_services_enable_button = 2131755080;

  public static final int common_google_play_services_enable_text = 2131755081;

  public static final int common_google_play_services_enable_title = 2131755082;

  public static final int common_google_play_services_install_button = 2131755083;

  public static final int common_google_play_services_install_text = 2131755084;

  public static final int common_google_play_services_install_title = 2131755085;

  public static final int common_google_play_services_notification_channel_name = 2131755086;

  public static final int common_google_play_services_notification_ticker = 2131755087;

  public static final int common_google_play_services_unknown_issue = 2131755088;

  public static final int common_google_play_services_unsupported_text = 2131755089;

  public static final int common_google_play_services_update_button = 2131755090;

  public static final int common_google_play_services_update_text = 2131755091;

  public static final int common_google_play_services_update_title = 2131755092;

  public static final int common_google_play_services_updating_text = 2131755093;

  public static final int common_google_play_services_wear_update_text = 2131755094;

  public static final int common_open_on_phone = 2131755095;

  public static final int common_signin_button_text = 2131755096;

  public static final int common_signin_button_text_long = 2131755097;

  public static final int crop__cancel = 2131755100;

  public static final int crop__done = 2131755101;

  public static final int crop__pick_error = 2131755102;

  public static final int crop__saving = 2131755103;

  public static final int crop__wait = 2131755104;

  public static final int delete;

  public static final int down = 2131755117;

  public static final int duration = 2131755118;

  public static final int duration_in_minutes = 2131755119;

  public static final int follow = 2131755134;

  public static final int friday = 2131755135;

  public static final int minus = 2131755147;

  public static final int monday = 2131755148;

  public static final int news;

  public static final int no;

  public static final int pref_cat_me;

  public static final int pref_height_units_centimeters = 2131755164;

  public static final int pref_height_units_feet = 2131755165;

  public static final int pref_theme_black = 2131755176;

  public static final int pref_theme_blue = 2131755177;

  public static final int pref_theme_green = 2131755178;

  public static final int pref_theme_orange = 2131755179;

  public static final int pref_theme_red = 2131755180;

  public static final int pref_title_height;

  public static final int pref_title_units = 2131755186;

  public static final int pref_title_weight = 2131755188;

  public static final int pref_undefined;

  public static final int pref_weight_units_kilograms = 2131755190;

  public static final int pref_weight_units_pounds = 2131755191;

  public static final int privacy_policy;

  public static final int private_account_first_name;

  public static final int private_account_last_name;

  public static final int question_delete_post;

  public static final int saturday = 2131755215;

  public static final int search;

  public static final int search_menu_title = 2131755220;

  public static final int searching_global;

  public static final int searching_in_following;

  public static final int share;

  public static final int share_link;

  public static final int status_bar_notification_info_overflow = 2131755233;

  public static final int sunday = 2131755235;

  public static final int thursday = 2131755236;

  public static final int title_add_exercise = 2131755237;

  public static final int title_add_workout = 2131755238;

  public static final int title_apps = 2131755239;

  public static final int title_choose_image = 2131755242;

  public static final int title_comments;

  public static final int title_custom = 2131755245;

  public static final int title_followers;

  public static final int title_following;

  public static final int title_my_followers;

  public static final int title_my_following;

  public static final int title_my_profile;

  public static final int title_profile;

  public static final int title_profile_photo = 2131755257;

  public static final int title_standard = 2131755262;

  public static final int title_workouts = 2131755264;

  public static final int tuesday = 2131755269;

  public static final int unfollow = 2131755270;

  public static final int units_cm;

  public static final int units_ft;

  public static final int units_in;

  public static final int units_kg;

  public static final int units_lb;

  public static final int up = 2131755276;

  public static final int wednesday = 2131755288;

  public static final int yes;

  static {
    // Each blank final must be assigned exactly once in this block or the class does not compile;
    // the assignments run when the class is first initialised, before any outside code can read
    // the fields.
    apps_barbell_text = 2131755044;
    apps_barbell_title = 2131755045;
    apps_dumbbells_text = 2131755046;
    apps_dumbbells_title = 2131755047;
    apps_running_text = 2131755048;
    apps_running_title = 2131755049;
    apps_sportsman_text = 2131755050;
    apps_sportsman_title = 2131755051;
    apps_tabata_text = 2131755052;
    apps_tabata_title = 2131755053;
    calories_number = 2131755071;
    delete = 2131755112;
    news = 2131755149;
    no = 2131755152;
    pref_cat_me = 2131755163;
    pref_title_height = 2131755181;
    pref_undefined = 2131755189;
    privacy_policy = 2131755195;
    private_account_first_name = 2131755196;
    private_account_last_name = 2131755197;
    question_delete_post = 2131755199;
    search = 2131755219;
    searching_global = 2131755221;
    searching_in_following = 2131755222;
    share = 2131755229;
    share_link = 2131755230;
    title_comments = 2131755244;
    title_followers = 2131755247;
    title_following = 2131755248;
    title_my_followers = 2131755252;
    title_my_following = 2131755253;
    title_my_profile = 2131755254;
    title_profile = 2131755256;
    units_cm = 2131755271;
    units_ft = 2131755272;
    units_in = 2131755273;
    units_kg = 2131755274;
    units_lb = 2131755275;
    yes = 2131755299;
  }
}
