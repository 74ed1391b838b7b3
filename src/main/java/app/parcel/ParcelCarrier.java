package app.parcel;

/**
 * A class whose fields a parcelizer named after it (XParcelizer beside X) writes to and reads from
 * a {@link VersionedParcel}.
 */
public interface ParcelCarrier {
}
