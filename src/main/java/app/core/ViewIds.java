/*
 * Mirrors the view ids in R.id as public static final ints with the same names, so code can look
 * up views or compare ids through this class. Each field is set once when the class initializes
 * and equals the R.id field it names; there are no methods, no mutable state and no order of
 * calls. These are view ids only: several of the names also appear in DrawableIds or LayoutIds,
 * where the same word stands for a different resource type and a different int.
 */
package app.core;

public final class ViewIds {

    /**
     * An initializer that names an R.id field that no longer exists fails at compile time, so
     * removing an id from the resources also means deleting its line here.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    /**
     * Ids such as actions and action_container are independent ints. A view lookup returns
     * whatever view in the searched hierarchy carries that id, and nothing here says which layout
     * declares it.
     */
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    public static final int alertTitle = R.id.alertTitle;
    /**
     * always, never, forever and other word-like names are still plain view ids here; the class
     * gives them no meaning beyond their int value.
     */
    public static final int always = R.id.always;
    /**
     * appHolder, appIcon and appTitle are three separate ids, and each lookup finds only a view
     * with that exact id.
     */
    public static final int appHolder = R.id.appHolder;
    public static final int appIcon = R.id.appIcon;
    public static final int appTitle = R.id.appTitle;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int buttonPanel = R.id.buttonPanel;
    /**
     * calories, duration, date and time are separate ids, so code that fills these views must look
     * up each one on its own.
     */
    public static final int calories = R.id.calories;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int comments = R.id.comments;
    public static final int contentPanel = R.id.contentPanel;
    public static final int cover = R.id.cover;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int dark = R.id.dark;
    public static final int data = R.id.data;
    public static final int date = R.id.date;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int desc = R.id.desc;
    public static final int desc2 = R.id.desc2;
    public static final int duration = R.id.duration;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int firstName = R.id.firstName;
    /**
     * follow and unfollow are distinct ids, as are followers and followersRow, so code that
     * switches between them must look up each view separately.
     */
    public static final int follow = R.id.follow;
    public static final int followers = R.id.followers;
    public static final int followersRow = R.id.followersRow;
    public static final int following = R.id.following;
    public static final int followingRow = R.id.followingRow;
    public static final int forever = R.id.forever;
    public static final int header = R.id.header;
    /**
     * height, heightUnits, weight and weightUnits name views, while the unit key and title arrays
     * are array ids in ArrayIds; the two kinds must not be mixed when calling into the platform.
     */
    public static final int height = R.id.height;
    public static final int heightUnits = R.id.heightUnits;
    public static final int home = R.id.home;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int image = R.id.image;
    public static final int image_done = R.id.image_done;
    public static final int image_error = R.id.image_error;
    public static final int image_send = R.id.image_send;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    /**
     * This long name is kept verbatim because the initializer must spell the R field exactly.
     */
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int lastName = R.id.lastName;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    public static final int like = R.id.like;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int list = R.id.list;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int measureTitles = R.id.measureTitles;
    public static final int measures = R.id.measures;
    public static final int measuresUnits = R.id.measuresUnits;
    public static final int message = R.id.message;
    public static final int multiply = R.id.multiply;
    public static final int name = R.id.name;
    public static final int never = R.id.never;
    public static final int news = R.id.news;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int parentPanel = R.id.parentPanel;
    public static final int photo = R.id.photo;
    public static final int photoBlur = R.id.photoBlur;
    /**
     * picker1 and picker2 are separate ids; nothing here orders them beyond their names.
     */
    public static final int picker1 = R.id.picker1;
    public static final int picker2 = R.id.picker2;
    /**
     * ViewIds.privacy comes from R.id, whereas PrivacyIds.privacy is a literal. The names match,
     * but nothing makes the ints equal, so use this one for view lookups.
     */
    public static final int privacy = R.id.privacy;
    public static final int progress = R.id.progress;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int remove = R.id.remove;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int screen = R.id.screen;
    /**
     * scrollIndicatorDown and scrollIndicatorUp are two ids. Declaration order has no effect,
     * since no initializer here depends on another field.
     */
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    /**
     * send and sendBox are view ids. DrawableIds.send has the same name but holds a value from the
     * drawable table.
     */
    public static final int send = R.id.send;
    public static final int sendBox = R.id.sendBox;
    public static final int share = R.id.share;
    public static final int shortcut = R.id.shortcut;
    public static final int social = R.id.social;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    public static final int start = R.id.start;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int toolbar = R.id.toolbar;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int unfollow = R.id.unfollow;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    public static final int weight = R.id.weight;
    public static final int weightUnits = R.id.weightUnits;
    public static final int wide = R.id.wide;
    /**
     * The list ends here. An id added to R.id cannot be reached through ViewIds until a matching
     * line is added.
     */
    public static final int wrap_content = R.id.wrap_content;
}
