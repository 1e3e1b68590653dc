package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.ESex;

/** Stand-in for the Veepoo SDK's profile sent to the bracelet (not served). */
public class PersonInfoData {
    private final ESex sex;
    private final int height;
    private final int weight;
    private final int age;
    private final int stepAim;

    public PersonInfoData(ESex sex, int height, int weight, int age, int stepAim) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.stepAim = stepAim;
    }
}
