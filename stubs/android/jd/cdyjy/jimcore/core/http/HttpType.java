// Stand-in for the IM SDK (jd.cdyjy.jimcore): constants of the gateway requests.
package jd.cdyjy.jimcore.core.http;

public class HttpType {
    public static final String APPID = "doctor_android";
}
