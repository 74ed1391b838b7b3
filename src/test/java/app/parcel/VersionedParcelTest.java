/*
 * Writes fields through VersionedParcelImpl into one Parcel, with a nested parcel inside field 2,
 * then reads them back from the start. Fields are found by id, and a sub parcel created at field 2
 * reads only up to that field's end. It also checks that Note's parcelizer class resolves to
 * NoteParcelizer.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelTest {

    @Test
    public void fieldsReadBackByIdWithinTheirBounds() throws Exception {
        Parcel parcel = Parcel.obtain();
        VersionedParcelImpl out = new VersionedParcelImpl(parcel, 0, 0, "");
        out.writeInt(7, 1);
        out.openField(2); // a nested parcel with its own field 1
        // Starting at the current position puts the nested parcel's fields inside field 2.
        VersionedParcelImpl nested = new VersionedParcelImpl(parcel, parcel.dataPosition(), 0, "  ");
        nested.writeInt(5, 1);
        nested.closeField();
        out.writeInt(9, 3);
        out.openField(4);
        parcel.writeString("spades");
        out.openField(5);
        parcel.writeParcelable(new Rect(1, 2, 3, 4), 0);
        out.closeField();
        int end = parcel.dataPosition();

        parcel.setDataPosition(0);
        VersionedParcelImpl in = new VersionedParcelImpl(parcel, 0, end, "");
        // Before any seek, a sub parcel ends where the writing ended.
        assertEquals(end, ((VersionedParcelImpl) in.createSubParcel()).endOffset);
        assertEquals(7, in.readInt(0, 1));
        assertTrue(in.seekToField(2));
        VersionedParcelImpl sub = (VersionedParcelImpl) in.createSubParcel();
        assertEquals(parcel.dataPosition(), sub.startOffset);
        assertEquals(in.nextFieldOffset, sub.endOffset);
        assertEquals(5, sub.readInt(0, 1));
        assertEquals(-1, sub.readInt(-1, 3)); // field 3 lies past the sub parcel's end
        assertEquals(9, in.readInt(0, 3));
        assertTrue(in.seekToField(4));
        assertEquals("spades", in.readString());
        assertEquals(new Rect(1, 2, 3, 4), in.readParcelable(null, 5));
        // Field 6 was never written, so the default comes back.
        assertEquals(-1, in.readInt(-1, 6));
        parcel.recycle();

        assertSame(NoteParcelizer.class, VersionedParcel.getParcelizerClass(Note.class));
    }
}

/**
 * Empty types that give the parcelizer lookup a carrier and a matching class to find.
 */
class Note implements ParcelCarrier {
}

class NoteParcelizer {
}
