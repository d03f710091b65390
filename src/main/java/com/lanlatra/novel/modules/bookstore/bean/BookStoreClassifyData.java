package com.lanlatra.novel.modules.bookstore.bean;

import java.util.List;

/** The classify page's data for one gender: category tags, ranking menus and heat tags. */
public class BookStoreClassifyData {
    private List<IndexBookStoreHeatTag> categoryTags;
    private List<BookStoreClassifyMenu> rankingMenus;
    private List<IndexBookStoreHeatTag> bookTags;

    public List<IndexBookStoreHeatTag> getCategoryTags() { return categoryTags; }
    public List<BookStoreClassifyMenu> getRankingMenus() { return rankingMenus; }
    public List<IndexBookStoreHeatTag> getBookTags() { return bookTags; }

    /** Valid when the answer holds all three lists. */
    public boolean isValid() { return categoryTags != null && rankingMenus != null && bookTags != null; }
}
