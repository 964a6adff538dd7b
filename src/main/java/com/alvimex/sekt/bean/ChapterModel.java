package com.alvimex.sekt.bean;

/**
 * A chapter as KidDetailInfo reads it; the same fields as Chapter.
 */
public class ChapterModel extends Chapter {
}
