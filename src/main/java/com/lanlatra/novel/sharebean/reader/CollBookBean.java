/*
 * Keeps one shelf book's display fields and reading state, and is Serializable so a whole bean can
 * travel in a Bundle. The three-argument constructor fills only id, title and source, leaving
 * counts and times at 0 and currentChapter null, so getReadProgress gives the unread text until a
 * chapter is set.
 */
package com.lanlatra.novel.sharebean.reader;

import java.io.Serializable;

/** A book on the shelf. Times are in seconds; currentChapter is zero-based, null while unread. One book per id. */
public class CollBookBean implements Serializable {
    private String id;
    private String title;
    private String author;
    private String cover;
    private String category;
    private String intro;
    private float score;
    private int wordCount;
    private int bookChapterCount;
    /**
     * Boxed so that null can mean unread; getReadProgress tests for null before any arithmetic, so
     * a null is never unboxed.
     */
    private Integer currentChapter;
    private String latestChapter;
    private long lastUpdateTime;
    private long lastReadTime;
    private boolean isTop;
    private String bookSource;

    public CollBookBean() {
    }

    public CollBookBean(String id, String title, String bookSource) {
        this.id = id;
        this.title = title;
        this.bookSource = bookSource;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getCover() { return cover; }
    public String getCategory() { return category; }
    public String getIntro() { return intro; }
    public float getScore() { return score; }
    public int getWordCount() { return wordCount; }
    public int getBookChapterCount() { return bookChapterCount; }
    public Integer getCurrentChapter() { return currentChapter; }
    public String getLatestChapter() { return latestChapter; }
    public long getLastUpdateTime() { return lastUpdateTime; }
    public long getLastReadTime() { return lastReadTime; }
    public void setLastReadTime(long lastReadTime) { this.lastReadTime = lastReadTime; }
    public String getBookSource() { return bookSource; }
    public boolean isTop() { return isTop; }
    public void makeTop() { isTop = true; }
    public void cancelTop() { isTop = false; }

    /** Updated since last read. */
    public boolean hasUpdate() { return lastUpdateTime > lastReadTime; }

    public String getReadProgress() {
        // With currentChapter 4 and 10 chapters, (4+1)*100/10 gives 已读50%. Integer division floors
        // the result, and Math.max stops a chapter count of 0 from dividing by zero, so chapter 0
        // then reads 100%.
        return currentChapter == null ? "未读" : "已读" + (currentChapter + 1) * 100 / Math.max(1, bookChapterCount) + "%";
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone, so two beans for one book with different progress are equal
        // and a set keeps only one of them; two null ids also compare equal.
        return o instanceof CollBookBean && java.util.Objects.equals(id, ((CollBookBean) o).id);
    }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(id); }
}
