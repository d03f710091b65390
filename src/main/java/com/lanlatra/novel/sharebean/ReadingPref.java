/*
 * Holds three int settings behind plain getters and setters. A new instance starts with gender 1,
 * reading mode 1 and sort type 0, and no setter checks the range of its argument.
 */
package com.lanlatra.novel.sharebean;

/** The reader's preferences, kept in common.global.Global. Gender 2 is female. */
public class ReadingPref {
    private int gender = 1;
    private int readingMode = 1;
    private int sortType;

    public int getGender() { return gender; }

    public void setGender(int gender) { this.gender = gender; }

    public int getReadingMode() { return readingMode; }

    public void setReadingMode(int readingMode) { this.readingMode = readingMode; }

    public int getSortType() { return sortType; }

    public void setSortType(int sortType) { this.sortType = sortType; }
}
