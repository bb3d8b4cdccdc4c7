// Stand-in for the IM SDK (jd.cdyjy.jimcore): the empty binder of the client-side message service.
package jd.cdyjy.jimcore.core.push;

import android.os.Binder;

public interface AIDLDummyStub {
    void basicTypes(int anInt);

    abstract class Stub extends Binder implements AIDLDummyStub {
    }
}
