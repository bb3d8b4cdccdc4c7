// Stand-in for the IM SDK (jd.cdyjy.jimcore): the patient carried in a chat message's chatinfo.
package jd.cdyjy.jimcore.tcp.protocol.inquire;

import java.io.Serializable;

public class Patient implements Serializable {
    private static final long serialVersionUID = 1L;

    private long patientId;
    private String name;
    private String age;
    private int gender;

    public static Patient createPatient(long patientId, String name, String age, int gender) {
        Patient patient = new Patient();
        patient.patientId = patientId;
        patient.name = name;
        patient.age = age;
        patient.gender = gender;
        return patient;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }
}
