/*
 * Round-trips two z8 records through writeToParcel and z8.CREATOR: one with every field set, and
 * one with only nulls, zeros and false. It also checks the copy constructor. values() compares o8
 * and i_2 fields by their a values, because reading creates new objects.
 */
package d.c.b.a.f.b;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Z8Test {

    private static List<Object> fields(z8 r) {
        return Arrays.asList(r.a, r.b_4, r.c, r.d, r.e, r.f, r.g, r.h, r.i, r.j, r.k);
    }

    private static List<Object> values(z8 r) {
        List<Object> list = new ArrayList<>(fields(r));
        list.replaceAll(f -> f instanceof o8 ? ((o8) f).a : f instanceof i_2 ? ((i_2) f).a : f);
        return list;
    }

    @Test
    public void recordsComeBackFromTheParcelAndTheCopy() {
        z8 full = new z8("app", "name", new o8("attr"), 5L, true, "origin",
                new i_2("event"), 6L, new i_2("timeout"), 7L, new i_2("expired"));
        z8 empty = new z8(null, null, null, 0L, false, null, null, 0L, null, 0L, null);
        for (z8 record : new z8[] {full, empty}) {
            Parcel parcel = Parcel.obtain();
            record.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            assertEquals(values(record), values(z8.CREATOR.createFromParcel(parcel)));
            // The reader must consume exactly what was written, no more and no less.
            assertEquals(parcel.dataSize(), parcel.dataPosition());
            parcel.recycle();
        }
        // The copy is compared with the original's own field objects, without unwrapping them.
        assertEquals(fields(full), fields(new z8(full)));
    }
}
