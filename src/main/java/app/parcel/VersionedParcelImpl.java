package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

/** 
 * {@link VersionedParcel} using the Android {@link Parcel} API.
 */
public class VersionedParcelImpl extends VersionedParcel {

    /** The underlying {@link Parcel} from which bytes are read or written. */
    public final Parcel parcel;

    /** The position of the data in the {@link Parcel} at which this {@link VersionedParcelImpl} starts. */
    public final int startOffset;

    /** The position of the data in the {@link Parcel} at which this {@link VersionedParcelImpl} ends. */
    public final int endOffset;

    /** The {@link Parcel} #dataPosition() at which the next field header is looked up. */
    public int nextFieldOffset;

    /** The prefix passed on, extended, to sub parcels. */
    public final String prefix;

    /** Maps field ids to the {@link Parcel} #dataPosition() of their headers. */
    public final SparseIntArray fieldOffsets = new SparseIntArray();

    /** The field currently being written to {@link #parcel} (if any). */
    public int fieldId = -1;

    public VersionedParcelImpl(Parcel parcel, int startOffset, int endOffset, String prefix) {
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.nextFieldOffset = this.startOffset;
        this.prefix = prefix;
    }

    /**
     * Back-patches the size slot that openField left as 0 with the field's length, header
     * included, then returns to the write position. For example, a header at 100 with the position
     * now at 112 stores 12.
     */
    @Override
    public void closeField() {
        if (fieldId >= 0) {
            int index = fieldOffsets.get(fieldId);
            int position = parcel.dataPosition();
            // Move back and rewrite the header
            parcel.setDataPosition(index);
            parcel.writeInt(position - index);
            parcel.setDataPosition(position);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The sub parcel starts at the current position. It ends at the next field header, or at
        // this parcel's end if no field has been sought yet.
        return new VersionedParcelImpl(parcel, parcel.dataPosition(), nextFieldOffset == startOffset ? endOffset : nextFieldOffset, prefix + "  ");
    }

    /**
     * Walks headers forward from nextFieldOffset and never rewinds, so fields must be read in the
     * order they were written. On a match, the position is left just after the header.
     */
    @Override
    public boolean seekToField(int fieldId) {
        int position = -1;
        while (true) {
            if (nextFieldOffset >= this.endOffset) {
                break;
            }
            parcel.setDataPosition(nextFieldOffset);
            int fieldSize = parcel.readInt();
            int currentFieldId = parcel.readInt();
            nextFieldOffset += fieldSize;
            if (currentFieldId == fieldId) {
                position = parcel.dataPosition();
                break;
            }
        }
        if (position == -1) {
            return false;
        }
        parcel.setDataPosition(position);
        return true;
    }

    @Override
    public void openField(int fieldId) {
        closeField();
        this.fieldId = fieldId;
        // Records where the header starts so closeField can find and rewrite its size slot.
        fieldOffsets.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(this.fieldId);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }
}
