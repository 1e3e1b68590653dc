package com.baidu.ocr.sdk.model;

/** Stand-in for Baidu OCR's ID-card fields (not served). */
public class IDCardResult {
    /**
     * Baidu's result also holds address, birthday and ethnicity; not here.
     */
    private final Word name;
    private final Word gender;
    private final Word idNumber;

    public IDCardResult(String name, String gender, String idNumber) {
        this.name = new Word(name);
        this.gender = new Word(gender);
        this.idNumber = new Word(idNumber);
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
