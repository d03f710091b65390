/*
 * Holds a flat table of int identifiers, one public static final field per name, with no methods.
 * Most fields get their value in their declaration, which makes them compile-time constants that
 * Java copies into any class reading them. Twelve fields are declared without a value and get it
 * in the static block instead, so readers fetch them from this class at run time, after its
 * initialization has run. Both groups draw on one numeric sequence: the static-block values fill
 * gaps between the inline ones, and no two fields share a value.
 */
package com.google.android.material;

/**
 * Final, so it cannot be subclassed; it keeps its data only in static fields, and callers read
 * them directly, as in R$string.abc_search_hint.
 */
public final class R$string {
    /**
     * Given in the declaration as a constant expression, so other code can use it as a switch case
     * label or annotation value; already compiled readers keep the old copied value until they are
     * rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * The inline sequence jumps here from 2131820571 to 2131820582. Not every gap is filled by a
     * field of this class: 2131820572 through 2131820581 belong to none of them, while 2131820659
     * further on goes to a static-block field.
     */
    public static final int appbar_scrolling_view_behavior = 2131820582;
    public static final int bottom_sheet_behavior = 2131820647;
    public static final int fab_transformation_scrim_behavior = 2131820702;
    public static final int fab_transformation_sheet_behavior = 2131820703;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820723;
    public static final int icon_content_description = 2131820725;
    public static final int item_view_role_description = 2131820746;
    public static final int material_slider_range_end = 2131821016;
    public static final int material_slider_range_start = 2131821017;
    public static final int mtrl_badge_numberless_content_description = 2131821021;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821023;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821024;
    public static final int mtrl_picker_a11y_next_month = 2131821025;
    public static final int mtrl_picker_a11y_prev_month = 2131821026;
    public static final int mtrl_picker_announce_current_selection = 2131821027;
    public static final int mtrl_picker_cancel = 2131821028;
    public static final int mtrl_picker_confirm = 2131821029;
    public static final int mtrl_picker_date_header_selected = 2131821030;
    public static final int mtrl_picker_date_header_title = 2131821031;
    public static final int mtrl_picker_date_header_unselected = 2131821032;
    public static final int mtrl_picker_invalid_format = 2131821034;
    public static final int mtrl_picker_invalid_format_example = 2131821035;
    public static final int mtrl_picker_invalid_format_use = 2131821036;
    public static final int mtrl_picker_invalid_range = 2131821037;
    public static final int mtrl_picker_out_of_range = 2131821039;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821040;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821041;
    public static final int mtrl_picker_range_header_selected = 2131821042;
    public static final int mtrl_picker_range_header_title = 2131821043;
    public static final int mtrl_picker_range_header_unselected = 2131821044;
    public static final int mtrl_picker_save = 2131821045;
    public static final int mtrl_picker_text_input_date_hint = 2131821046;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821047;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821048;
    public static final int mtrl_picker_text_input_day_abbr = 2131821049;
    public static final int mtrl_picker_text_input_month_abbr = 2131821050;
    public static final int mtrl_picker_text_input_year_abbr = 2131821051;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821052;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821054;
    public static final int path_password_eye = 2131821077;
    public static final int path_password_eye_mask_strike_through = 2131821078;
    public static final int path_password_eye_mask_visible = 2131821079;
    public static final int path_password_strike_through = 2131821080;
    public static final int search_menu_title = 2131821114;
    public static final int status_bar_notification_info_overflow = 2131821150;
    /**
     * These are blank finals, so they are not constant expressions. The language requires each to
     * be assigned exactly once in the static block. Other classes read them through this class's
     * initialization rather than a copied literal, and they cannot serve as switch case labels.
     */
    public static final int clear_text_end_icon_content_description;
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_year_selection;
    public static final int password_toggle_content_description;

    static {
        // Runs once, when the class is first initialized. The assignments are in alphabetical and
        // ascending numeric order rather than declaration order, which is harmless because no
        // value depends on another field.
        character_counter_content_description = 2131820659;
        character_counter_overflowed_content_description = 2131820660;
        character_counter_pattern = 2131820661;
        clear_text_end_icon_content_description = 2131820666;
        error_icon_content_description = 2131820700;
        exposed_dropdown_menu_content_description = 2131820701;
        mtrl_chip_close_icon_content_description = 2131821022;
        // 2131821033 falls between the inline mtrl_picker_date_header_unselected (2131821032) and
        // mtrl_picker_invalid_format (2131821034), one example of these values filling holes left
        // in the inline sequence.
        mtrl_picker_day_of_week_column_header = 2131821033;
        mtrl_picker_navigate_to_year_description = 2131821038;
        mtrl_picker_toggle_to_day_selection = 2131821053;
        mtrl_picker_toggle_to_year_selection = 2131821055;
        // Last assignment. Any new blank final field declared above needs its own assignment in
        // this block, or the class will not compile.
        password_toggle_content_description = 2131821075;
    }
}
