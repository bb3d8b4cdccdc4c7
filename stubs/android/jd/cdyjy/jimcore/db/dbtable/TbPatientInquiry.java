// Stand-in for the IM SDK (jd.cdyjy.jimcore): the patient of a consultation (session id sid).
package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

public class TbPatientInquiry implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sid;
    public String diagId;
    public long patientId;
    public String patientName;
    public String patientAge;
    public int patientGender;
    public String patientPin;
}
