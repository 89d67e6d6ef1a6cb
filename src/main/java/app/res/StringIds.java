/*
 * Holds named int constants. In the shown code only article_prefix is read, as the id that
 * ChildListAdapter passes to Resources.getString in its constructor. Each value is a compile-time
 * constant, so the compiler copies it into every class that reads it, and a changed value reaches
 * those classes only when they are rebuilt.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed. It has no instance state, and because every member is
 * static, no instance is needed to read any of them.
 */
public final class StringIds {
    /**
     * Values rise by exactly one per constant from this first one, 2131820544, through
     * db_check_integrity_false_rebuild at 2131820615: 72 constants with no gaps. Across the class,
     * names appear in ascending character order, and values ascend with them.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int about_program = 2131820571;
    public static final int about_rate = 2131820572;
    public static final int about_title = 2131820573;
    public static final int accept = 2131820574;
    public static final int action_settings = 2131820575;
    public static final int active_titles = 2131820576;
    public static final int added_to_copy = 2131820577;
    public static final int app_name = 2131820578;
    public static final int app_name_short = 2131820579;
    public static final int appbar_scrolling_view_behavior = 2131820580;
    /**
     * The only constant read in the shown code. ChildListAdapter resolves it with
     * Resources.getString, stores the text in a static field, and ChildViewHolder prepends it to
     * item.delta. If the number names no string resource in the running package, getString throws
     * Resources.NotFoundException, so this value and the packaged resources must agree.
     */
    public static final int article_prefix = 2131820581;
    public static final int articles = 2131820582;
    public static final int b_id = 2131820583;
    public static final int back = 2131820584;
    public static final int books = 2131820585;
    public static final int bottom_sheet_behavior = 2131820586;
    public static final int cancel = 2131820587;
    public static final int character_counter_content_description = 2131820588;
    public static final int character_counter_overflowed_content_description = 2131820589;
    public static final int character_counter_pattern = 2131820590;
    public static final int chip_text = 2131820591;
    public static final int clear_text_end_icon_content_description = 2131820592;
    public static final int close = 2131820593;
    public static final int close_window = 2131820594;
    public static final int com_crashlytics_android_build_id = 2131820595;
    public static final int common_google_play_services_enable_button = 2131820596;
    public static final int common_google_play_services_enable_text = 2131820597;
    public static final int common_google_play_services_enable_title = 2131820598;
    public static final int common_google_play_services_install_button = 2131820599;
    public static final int common_google_play_services_install_text = 2131820600;
    public static final int common_google_play_services_install_title = 2131820601;
    public static final int common_google_play_services_notification_channel_name = 2131820602;
    public static final int common_google_play_services_notification_ticker = 2131820603;
    public static final int common_google_play_services_unknown_issue = 2131820604;
    public static final int common_google_play_services_unsupported_text = 2131820605;
    public static final int common_google_play_services_update_button = 2131820606;
    public static final int common_google_play_services_update_text = 2131820607;
    public static final int common_google_play_services_update_title = 2131820608;
    public static final int common_google_play_services_updating_text = 2131820609;
    public static final int common_google_play_services_wear_update_text = 2131820610;
    public static final int common_open_on_phone = 2131820611;
    public static final int common_signin_button_text = 2131820612;
    public static final int common_signin_button_text_long = 2131820613;
    public static final int copy = 2131820614;
    public static final int db_check_integrity_false_rebuild = 2131820615;
    /**
     * Value 2131820616 is skipped here: doc_create takes 2131820617. From this point, a constant's
     * position in the list no longer equals its offset from 2131820544.
     */
    public static final int doc_create = 2131820617;
    public static final int doc_not_found = 2131820618;
    public static final int doc_version = 2131820619;
    public static final int email_dev = 2131820620;
    public static final int email_dev_title = 2131820621;
    public static final int error_icon_content_description = 2131820622;
    public static final int exposed_dropdown_menu_content_description = 2131820623;
    public static final int fab_transformation_scrim_behavior = 2131820624;
    public static final int fab_transformation_sheet_behavior = 2131820625;
    public static final int favorites = 2131820626;
    /**
     * Value 2131820627 is absent: favorites has 2131820626 and font_size has 2131820628.
     */
    public static final int font_size = 2131820628;
    public static final int free_space_not_available = 2131820629;
    /**
     * Value 2131820630 is absent between free_space_not_available and general.
     */
    public static final int general = 2131820631;
    public static final int general_type = 2131820632;
    /**
     * Four values, 2131820633 through 2131820636, are absent between general_type and
     * goto_article_position.
     */
    public static final int goto_article_position = 2131820637;
    public static final int goto_articles = 2131820638;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820639;
    public static final int huge = 2131820640;
    public static final int icon_content_description = 2131820641;
    public static final int is_you_want_exit = 2131820642;
    public static final int large = 2131820643;
    public static final int medium = 2131820644;
    public static final int mtrl_badge_numberless_content_description = 2131820645;
    public static final int mtrl_chip_close_icon_content_description = 2131820646;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820647;
    public static final int mtrl_picker_cancel = 2131820648;
    public static final int mtrl_picker_confirm = 2131820649;
    public static final int mtrl_picker_date_format = 2131820650;
    public static final int mtrl_picker_date_format_without_year = 2131820651;
    public static final int mtrl_picker_date_header_selected = 2131820652;
    public static final int mtrl_picker_date_header_title = 2131820653;
    public static final int mtrl_picker_date_header_unselected = 2131820654;
    public static final int mtrl_picker_invalid_format = 2131820655;
    public static final int mtrl_picker_invalid_range = 2131820656;
    public static final int mtrl_picker_out_of_range = 2131820657;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820658;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820659;
    public static final int mtrl_picker_range_header_selected = 2131820660;
    public static final int mtrl_picker_range_header_title = 2131820661;
    public static final int mtrl_picker_range_header_unselected = 2131820662;
    public static final int mtrl_picker_save = 2131820663;
    public static final int mtrl_picker_text_input_date_format = 2131820664;
    public static final int mtrl_picker_text_input_date_hint = 2131820665;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820666;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820667;
    public static final int navigation_drawer_close = 2131820668;
    public static final int navigation_drawer_open = 2131820669;
    public static final int next = 2131820670;
    public static final int no = 2131820671;
    public static final int others_program = 2131820672;
    public static final int password_toggle_content_description = 2131820673;
    public static final int path_password_eye = 2131820674;
    public static final int path_password_eye_mask_strike_through = 2131820675;
    public static final int path_password_eye_mask_visible = 2131820676;
    public static final int path_password_strike_through = 2131820677;
    public static final int prev = 2131820678;
    public static final int privacy_policy_title = 2131820679;
    public static final int privacy_policy_url = 2131820680;
    /**
     * Value 2131820681 is absent. From privacy_policy_url at 2131820680, the list resumes at
     * 2131820682 and then runs without gaps to the end.
     */
    public static final int s1 = 2131820682;
    public static final int s2 = 2131820683;
    public static final int s3 = 2131820684;
    public static final int s4 = 2131820685;
    public static final int s5 = 2131820686;
    public static final int s6 = 2131820687;
    public static final int s7 = 2131820688;
    public static final int search = 2131820689;
    public static final int search_by_articles = 2131820690;
    public static final int search_hint = 2131820691;
    public static final int search_menu_title = 2131820692;
    public static final int share = 2131820693;
    public static final int share_using = 2131820694;
    public static final int small = 2131820695;
    public static final int status_bar_notification_info_overflow = 2131820696;
    public static final int style = 2131820697;
    public static final int summary = 2131820698;
    public static final int summary_content = 2131820699;
    public static final int toc_by_article = 2131820700;
    public static final int toc_by_essential = 2131820701;
    public static final int toc_by_group = 2131820702;
    public static final int toc_by_group2 = 2131820703;
    public static final int toc_by_useful = 2131820704;
    public static final int top = 2131820705;
    public static final int version = 2131820706;
    /**
     * The largest value here, 2131820707, is below Integer.MAX_VALUE (2147483647), so every
     * literal fits an int without a long suffix. In total, 156 constants span 164 numbers, with 8
     * numbers unused.
     */
    public static final int yes = 2131820707;
}
