/*
 * Carries one entry of reading history: the book's id, name and cover as plain values, an isLocal
 * flag and the shelf bean. The all-field constructor stores its arguments as given, and the empty
 * one leaves every field null or false; no method changes them afterwards.
 */
package com.lanlatra.novel.sharebean;

import com.lanlatra.novel.sharebean.reader.CollBookBean;

/** 一条阅读记录；book 为空时书已不在 */
public class BookReadRecord {
    private String bookId;
    private String bookName;
    private String cover;
    private boolean isLocal;
    private CollBookBean book;

    public BookReadRecord() {
    }

    public BookReadRecord(String bookId, String bookName, String cover, boolean isLocal, CollBookBean book) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.cover = cover;
        this.isLocal = isLocal;
        this.book = book;
    }

    public String getBookId() { return bookId; }
    public String getBookName() { return bookName; }
    public String getCover() { return cover; }
    public boolean isLocal() { return isLocal; }
    public CollBookBean getCollBookBean() { return book; }
}
