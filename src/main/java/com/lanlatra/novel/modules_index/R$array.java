package com.lanlatra.novel.modules_index;

/**
 * Maps named array resources for the index module to their IDs under type 0x03, for use with
 * Android's array lookups such as getStringArray or obtainTypedArray.
 */
public final class R$array {

  /**
   * Entries run 0x0000 through 0x000c with no gaps, so these thirteen constants fill indices 0 to
   * 12 of the array type in name order.
   */
  public static final int book_category_indicator_orders = 0x7f030000;
  public static final int book_category_indicator_titles = 0x7f030001;
  public static final int book_detail_indicator_titles = 0x7f030002;
  public static final int book_final_tab_titles = 0x7f030003;
  public static final int book_store2_tab_titles = 0x7f030004;
  public static final int book_store_tab_titles = 0x7f030005;
  public static final int book_store_tab_titles_reversal = 0x7f030006;
  public static final int bookstore_recommend_banner_bg_colors_boys = 0x7f030007;
  public static final int bookstore_recommend_banner_bg_colors_girl = 0x7f030008;
  public static final int fragment_index_boostore_child_layouts = 0x7f030009;
  public static final int reader_drawer_catelog_indicator_titles = 0x7f03000a;
  public static final int reader_font_span_arr = 0x7f03000b;
  public static final int reader_page_model_arr = 0x7f03000c;
}
