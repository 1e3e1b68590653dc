package com.baidu.ocr.sdk.model;

/** Stand-in for one field Baidu OCR read (not served). */
public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
