/*
 * Serializable patient record returned by the current-diagnosis and quick-inquiry detail calls,
 * kept in public fields. Only the age text has logic: a server-supplied description is preferred
 * over the numeric age.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 患者
 */
public class Patient implements Serializable {

    public long id;
    public String pin;
    public String name;
    public int gender;
    public int age;
    public String ageString;
    public String avatar;
    public String drugAllergy;
    public String familyIllHistory;
    public String ownIllHistory;
    public String habit;
    public String height;
    public String weight;
    public String[] information;
    public String diagTypeName;
    public long orderId;
    public String diseaseDesc;
    /**
     * 病情图片，逗号分隔
     */
    public String diseasePic;

    public String getAgeString() {
        // Delegates to the static helper so code holding only the two raw values gets the same
        // text; e.g. null ageString and age 35 give "35岁".
        return getPatientAgeString(ageString, age);
    }

    /**
     * 有年龄描述时用描述，否则用年龄（岁）
     */
    public static String getPatientAgeString(String ageString, int age) {
        // An empty string counts as missing, like null; whitespace-only text is not trimmed and is
        // returned as is.
        return ageString != null && !ageString.isEmpty() ? ageString : age + "岁";
    }
}
