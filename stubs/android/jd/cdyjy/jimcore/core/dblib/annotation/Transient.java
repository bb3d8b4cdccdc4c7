// Stand-in for the IM SDK (jd.cdyjy.jimcore): marks a field that the local store does not keep.
package jd.cdyjy.jimcore.core.dblib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Transient {
}
