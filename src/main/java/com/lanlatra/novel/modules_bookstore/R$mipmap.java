/*
 * Maps drawable names used by the bookstore module to integer resource IDs in the app's mipmap
 * table, so code in this package can pass a name such as R$mipmap.ic_launcher to Android resource
 * lookups instead of a raw number. Each constant follows the usual Android ID layout of package
 * byte, type byte and entry index. The class keeps no state and needs no calls in any order. Its
 * values must agree with the same names in the other modules, since all of them point into one
 * shared resource table.
 */
package com.lanlatra.novel.modules_bookstore;

/**
 * Holds only constant variables, so Java copies each value into the code that reads it, and a
 * changed ID here only takes effect once that using code is rebuilt too.
 */
public final class R$mipmap {

  /**
   * Worked example of the layout: 0x7f0e0000 splits into package 0x7f, type 0x0e and entry 0x0000,
   * so this is the first entry of the mipmap type. Within this class the IDs rise in the same
   * order as the alphabetically listed names.
   */
  public static final int bg_activity_book_detail_top = 0x7f0e0000;
  public static final int bg_index_bookshelf_empty = 0x7f0e0001;
  /**
   * Entries 0x0002 and 0x0003 are skipped because their names are not declared in this class. The
   * index module's copy holds them as bg_my_find and bg_my_like, so a gap here does not mean a
   * missing resource.
   */
  public static final int bg_read_first_cover_frame = 0x7f0e0004;
  public static final int bg_read_first_cover_frame_hor = 0x7f0e0005;
  public static final int bg_reading_preferences_gender = 0x7f0e0006;
  public static final int ic_backpress_default_arrow = 0x7f0e0018;
  public static final int ic_backpress_default_arrow2 = 0x7f0e0019;
  public static final int ic_backpress_night_arrow = 0x7f0e001a;
  public static final int ic_book_comment_write = 0x7f0e001b;
  public static final int ic_book_detail_comment = 0x7f0e001c;
  public static final int ic_book_detail_menu_share = 0x7f0e001d;
  public static final int ic_book_detail_menu_share2 = 0x7f0e001e;
  public static final int ic_book_detail_menu_share3 = 0x7f0e001f;
  public static final int ic_book_detail_scor = 0x7f0e0020;
  public static final int ic_book_detail_tab1 = 0x7f0e0021;
  public static final int ic_book_detail_tab2 = 0x7f0e0022;
  public static final int ic_book_store_filter = 0x7f0e0024;
  public static final int ic_bookshelf_menu_bookshelf_mod_grid = 0x7f0e0025;
  public static final int ic_bookshelf_menu_bookshelf_mod_list = 0x7f0e0026;
  public static final int ic_bookshelf_menu_download = 0x7f0e0027;
  public static final int ic_bookshelf_menu_his = 0x7f0e0028;
  public static final int ic_bookshelf_menu_manage = 0x7f0e0029;
  public static final int ic_catalog_detail = 0x7f0e002a;
  public static final int ic_chapter_num = 0x7f0e002b;
  public static final int ic_comment_empty = 0x7f0e002c;
  public static final int ic_cover_bg = 0x7f0e002d;
  public static final int ic_et_clear = 0x7f0e002f;
  public static final int ic_float_comment = 0x7f0e0030;
  /**
   * Its entry 0x0039 falls between ic_gender_switch2 (0x0038) and ic_gender_switch3 (0x003a) in
   * the index module's table. This matches alphabetical order, since "switch2" sorts before
   * "switch22222", which sorts before "switch3".
   */
  public static final int ic_gender_switch22222 = 0x7f0e0039;
  public static final int ic_index_bookshelf_list_chapter = 0x7f0e003c;
  public static final int ic_index_bookstore_more = 0x7f0e0040;
  public static final int ic_index_bookstore_recomment_star = 0x7f0e0041;
  public static final int ic_index_bookstore_search = 0x7f0e0042;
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
  public static final int ic_index_multi_menu = 0x7f0e005d;
  public static final int ic_index_search = 0x7f0e005e;
  /**
   * Holds the same value as ic_launcher in the index module's mipmap class, as every name shared
   * by the two classes does.
   */
  public static final int ic_launcher = 0x7f0e0062;
  public static final int ic_loadend_line = 0x7f0e0063;
  public static final int ic_more_down = 0x7f0e0064;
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
   * The highest entry declared here is 0x0094, which is index 148. The index module ends its
   * mipmap list on the same name and value.
   */
  public static final int ll_search_history = 0x7f0e0094;
}
