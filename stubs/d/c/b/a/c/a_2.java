package d.c.b.a.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for a Google SDK binder interface that wraps an object: a_3.a(IBinder) turns a binder
 * read from a parcel back into the interface.
 */
public interface a_2 extends IInterface {
    String DESCRIPTOR = "d.c.b.a.c.a_2";

    /** The local side: a binder that answers as this interface. */
    abstract class a_3 extends Binder implements a_2 {
        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The local object behind the binder, or a wrapper of a remote binder; null for null. */
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return () -> binder;
        }
    }
}
