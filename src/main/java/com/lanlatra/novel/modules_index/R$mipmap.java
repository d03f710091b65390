/*
 * Maps the index module's mipmap drawable names to resource IDs in the shared app table, covering
 * bookshelf, bookstore, profile, gender, reader and login icons. Each value uses the Android
 * layout of package 0x7f, type 0x0e and a 16-bit entry index, and the listed names appear in the
 * same order as rising IDs. Together with the bookstore module's class, it covers every entry from
 * 0x0000 to 0x0094. Names that appear in both classes carry equal values, and that agreement must
 * hold for both modules to load the same drawable by name.
 */
package com.lanlatra.novel.modules_index;

/**
 * Declares constant variables only, so their values are copied into the code that reads them.
 * Editing an ID here without rebuilding that code leaves the old number in use.
 */
public final class R$mipmap {

  /**
   * Equals the bookstore module's value for the same name. Worked example: 0x7f0e0000 is package
   * 0x7f, type 0x0e and entry 0.
   */
  public static final int bg_activity_book_detail_top = 0x7f0e0000;
  public static final int bg_index_bookshelf_empty = 0x7f0e0001;
  public static final int bg_my_find = 0x7f0e0002;
  public static final int bg_my_like = 0x7f0e0003;
  public static final int bg_read_first_cover_frame = 0x7f0e0004;
  public static final int bg_read_first_cover_frame_hor = 0x7f0e0005;
  public static final int bg_reading_preferences_gender = 0x7f0e0006;
  /**
   * The seven cv_ names hold consecutive entries 0x0007 to 0x000d. The non-image right entry
   * follows at 0x000e, and fl_about continues at 0x000f.
   */
  public static final int cv_index_bookstore_child_local_menu1 = 0x7f0e0007;
  public static final int cv_index_bookstore_child_local_menu1_bg = 0x7f0e0008;
  public static final int cv_index_bookstore_child_local_menu2 = 0x7f0e0009;
  public static final int cv_index_bookstore_child_local_menu2_bg = 0x7f0e000a;
  public static final int cv_index_bookstore_child_local_menu4 = 0x7f0e000b;
  public static final int cv_index_bookstore_child_local_menu4_bg = 0x7f0e000c;
  public static final int cv_index_bookstore_child_local_menu5 = 0x7f0e000d;
  public static final int cv_index_bookstore_child_right = 0x7f0e000e;
  public static final int fl_about = 0x7f0e000f;
  public static final int fl_help_feedback = 0x7f0e0010;
  public static final int fl_my_setting = 0x7f0e0011;
  /**
   * Names with a double underscore sort before ic_backpress because '_' has a lower character code
   * than any lowercase letter. That is why entries 0x0012 to 0x0017 come ahead of 0x0018 here.
   */
  public static final int ic__my_comment = 0x7f0e0012;
  public static final int ic__my_gender = 0x7f0e0013;
  public static final int ic__my_his = 0x7f0e0014;
  public static final int ic__my_history = 0x7f0e0015;
  public static final int ic__my_message = 0x7f0e0016;
  public static final int ic__my_skin = 0x7f0e0017;
  public static final int ic_backpress_default_arrow = 0x7f0e0018;
  public static final int ic_backpress_default_arrow2 = 0x7f0e0019;
  public static final int ic_backpress_night_arrow = 0x7f0e001a;
  public static final int ic_book_comment_write = 0x7f0e001b;
  /**
   * Entry 0x001c is skipped between the share icons and ic_book_comment_write (0x001b). The
   * bookstore module declares it as ic_book_detail_comment.
   */
  public static final int ic_book_detail_menu_share = 0x7f0e001d;
  public static final int ic_book_detail_menu_share2 = 0x7f0e001e;
  public static final int ic_book_detail_menu_share3 = 0x7f0e001f;
  /**
   * Entries 0x0020 to 0x0022 are absent between share3 (0x001f) and this 0x0023. They are the
   * bookstore module's score and tab icons.
   */
  public static final int ic_book_shelf_icreade = 0x7f0e0023;
  public static final int ic_book_store_filter = 0x7f0e0024;
  public static final int ic_bookshelf_menu_bookshelf_mod_grid = 0x7f0e0025;
  public static final int ic_bookshelf_menu_bookshelf_mod_list = 0x7f0e0026;
  public static final int ic_bookshelf_menu_download = 0x7f0e0027;
  public static final int ic_bookshelf_menu_his = 0x7f0e0028;
  public static final int ic_bookshelf_menu_manage = 0x7f0e0029;
  public static final int ic_chapter_num = 0x7f0e002b;
  public static final int ic_cover_bg = 0x7f0e002d;
  public static final int ic_end_right = 0x7f0e002e;
  public static final int ic_et_clear = 0x7f0e002f;
  public static final int ic_gender_famale = 0x7f0e0031;
  public static final int ic_gender_famale_normal = 0x7f0e0032;
  public static final int ic_gender_female2 = 0x7f0e0033;
  public static final int ic_gender_male = 0x7f0e0034;
  public static final int ic_gender_male2 = 0x7f0e0035;
  public static final int ic_gender_male_normal = 0x7f0e0036;
  public static final int ic_gender_switch = 0x7f0e0037;
  public static final int ic_gender_switch2 = 0x7f0e0038;
  /**
   * Entry 0x0039 is skipped before this 0x003a because it belongs to ic_gender_switch22222, which
   * is declared only in the bookstore module.
   */
  public static final int ic_gender_switch3 = 0x7f0e003a;
  public static final int ic_index_book_shelf_top_hi = 0x7f0e003b;
  public static final int ic_index_bookshelf_list_chapter = 0x7f0e003c;
  public static final int ic_index_bookstore_child_local_menu1 = 0x7f0e003d;
  public static final int ic_index_bookstore_child_local_menu2 = 0x7f0e003e;
  public static final int ic_index_bookstore_child_title_1 = 0x7f0e003f;
  public static final int ic_index_bookstore_more = 0x7f0e0040;
  public static final int ic_index_bookstore_recomment_star = 0x7f0e0041;
  public static final int ic_index_bookstore_search = 0x7f0e0042;
  public static final int ic_index_gender_female_normal = 0x7f0e0043;
  public static final int ic_index_gender_female_selectedl = 0x7f0e0044;
  public static final int ic_index_gender_male_normal = 0x7f0e0045;
  public static final int ic_index_gender_male_selected = 0x7f0e0046;
  public static final int ic_index_list_adv_close = 0x7f0e0047;
  public static final int ic_index_me_download = 0x7f0e0048;
  public static final int ic_index_me_feedback_findbbook = 0x7f0e0049;
  public static final int ic_index_me_help_feedback = 0x7f0e004a;
  public static final int ic_index_me_intro_friend = 0x7f0e004b;
  public static final int ic_index_me_my_setting = 0x7f0e004c;
  public static final int ic_index_me_night_mod = 0x7f0e004d;
  public static final int ic_index_me_notify_msg = 0x7f0e004e;
  public static final int ic_index_me_read_gender = 0x7f0e004f;
  public static final int ic_index_me_read_his = 0x7f0e0050;
  /**
   * The seven ic_index_mine_ icons take consecutive entries 0x0051 to 0x0057, and the row icons
   * continue at 0x0058.
   */
  public static final int ic_index_mine_1 = 0x7f0e0051;
  public static final int ic_index_mine_2 = 0x7f0e0052;
  public static final int ic_index_mine_3 = 0x7f0e0053;
  public static final int ic_index_mine_4 = 0x7f0e0054;
  public static final int ic_index_mine_5 = 0x7f0e0055;
  public static final int ic_index_mine_6 = 0x7f0e0056;
  public static final int ic_index_mine_7 = 0x7f0e0057;
  public static final int ic_index_mine_row1 = 0x7f0e0058;
  public static final int ic_index_mine_row2 = 0x7f0e0059;
  public static final int ic_index_mine_row3 = 0x7f0e005a;
  public static final int ic_index_mine_row4 = 0x7f0e005b;
  public static final int ic_index_mine_row_5 = 0x7f0e005c;
  public static final int ic_index_multi_menu = 0x7f0e005d;
  public static final int ic_index_search = 0x7f0e005e;
  public static final int ic_index_top_1 = 0x7f0e005f;
  public static final int ic_index_top_2 = 0x7f0e0060;
  public static final int ic_index_top_3 = 0x7f0e0061;
  /**
   * Shares 0x7f0e0062 with the bookstore module, matching every other name the two classes have in
   * common.
   */
  public static final int ic_launcher = 0x7f0e0062;
  public static final int ic_loadend_line = 0x7f0e0063;
  public static final int ic_more_down = 0x7f0e0064;
  public static final int ic_my_cache = 0x7f0e0065;
  public static final int ic_popularize_left = 0x7f0e0066;
  public static final int ic_read_bgcolor_checked = 0x7f0e0067;
  public static final int ic_read_bookmark_trash = 0x7f0e0068;
  public static final int ic_read_bottom_menu_auto_brightness_selected = 0x7f0e0069;
  public static final int ic_read_bottom_menu_auto_brightness_unselected = 0x7f0e006a;
  public static final int ic_read_bottom_menu_brightness = 0x7f0e006b;
  public static final int ic_read_bottom_menu_brightness_light = 0x7f0e006c;
  public static final int ic_read_chapter_unlock_img = 0x7f0e006d;
  public static final int ic_read_top_menu_listener = 0x7f0e006e;
  public static final int ic_read_top_menu_refresh = 0x7f0e006f;
  public static final int ic_read_top_multi_menu = 0x7f0e0070;
  public static final int ic_reader_catelog_chapter_selected = 0x7f0e0071;
  public static final int ic_reader_listen_close = 0x7f0e0072;
  public static final int ic_reader_making_money_gray = 0x7f0e0073;
  public static final int ic_reader_making_money_hy = 0x7f0e0074;
  public static final int ic_reader_making_money_night = 0x7f0e0075;
  public static final int ic_reader_making_money_night2 = 0x7f0e0076;
  public static final int ic_reader_making_money_pink = 0x7f0e0077;
  public static final int ic_reader_making_money_pink_new = 0x7f0e0078;
  public static final int ic_reader_making_money_yello = 0x7f0e0079;
  public static final int ic_reader_making_money_yello2 = 0x7f0e007a;
  public static final int ic_reader_popup_menu_detail = 0x7f0e007b;
  public static final int ic_reader_popup_menu_listen = 0x7f0e007c;
  public static final int ic_reader_popup_menu_share = 0x7f0e007d;
  public static final int ic_reading_preferer_checked = 0x7f0e007e;
  public static final int ic_reading_preferer_checked_boys = 0x7f0e007f;
  public static final int ic_reading_preferer_unchecked = 0x7f0e0080;
  public static final int ic_right_arrow_gray = 0x7f0e0081;
  public static final int ic_shelf_gender = 0x7f0e0082;
  public static final int ic_shelf_shousuo = 0x7f0e0083;
  public static final int ic_star_background = 0x7f0e0084;
  public static final int ic_star_foreground = 0x7f0e0085;
  public static final int ic_toast_succ = 0x7f0e0086;
  public static final int ic_user_login_phone = 0x7f0e0087;
  public static final int ic_user_login_pwd = 0x7f0e0088;
  public static final int ic_welfare_task_reward_gold = 0x7f0e0089;
  public static final int intro_view_bg_top = 0x7f0e008a;
  /**
   * Entry 0x008b follows intro_view_bg_top (0x008a), which is the last name the two mipmap classes
   * share before the ll_ block.
   */
  public static final int iv_popularize_9 = 0x7f0e008b;
  public static final int ll_his = 0x7f0e008c;
  public static final int ll_msg = 0x7f0e008d;
  public static final int ll_my_comment = 0x7f0e008e;
  public static final int ll_row_cache = 0x7f0e008f;
  public static final int ll_row_find = 0x7f0e0090;
  public static final int ll_row_gender = 0x7f0e0091;
  public static final int ll_row_help = 0x7f0e0092;
  public static final int ll_row_skin = 0x7f0e0093;
  /**
   * The final entry, 0x0094 (index 148), matches the bookstore module's last constant. The ll_
   * names from 0x008c to 0x0093 sit just before it in this class alone.
   */
  public static final int ll_search_history = 0x7f0e0094;
}
