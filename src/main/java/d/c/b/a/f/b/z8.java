/*
 * Holds eleven values that come from the constructor arguments or are copied from another z8, and
 * writes them into an Android Parcel. writeToParcel passes each field to a b.c.a.a_2.a overload,
 * using ids 2 to 12 in declaration order, between the count from a(dest) and the closing o(dest,
 * count).
 */
package d.c.b.a.f.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class z8 extends d.c.b.a.b.j.j.a_2 {
	public z8(String a, String b_4, o8 c, long d, boolean e, String f,
			i_2 g, long h, i_2 i, long j,
			i_2 k) {
		this.a = a;
		this.b_4 = b_4;
		this.c = c;
		this.d = d;
		this.e = e;
		this.f = f;
		this.g = g;
		this.h = h;
		this.i = i;
		this.j = j;
		this.k = k;
	}

	public static final Parcelable.Creator<z8> CREATOR = new c9();
	public String a;
	public String b_4;
	public o8 c;
	public long d;
	public boolean e;
	public String f;
	public i_2 g;
	public long h;
	public i_2 i;
	public long j;
	public i_2 k;

	public z8(z8 origin) {
		// origin is passed to b.c.a.a_2.a before any field is read, and the copy shares origin's
		// o8 and i_2 references instead of duplicating those objects.
		b.c.a.a_2.a(origin);
		this.a = origin.a;
		this.b_4 = origin.b_4;
		this.c = origin.c;
		this.d = origin.d;
		this.e = origin.e;
		this.f = origin.f;
		this.g = origin.g;
		this.h = origin.h;
		this.i = origin.i;
		this.j = origin.j;
		this.k = origin.k;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int count = b.c.a.a_2.a(dest);
		b.c.a.a_2.a(dest, 2, this.a, false);
		b.c.a.a_2.a(dest, 3, this.b_4, false);
		b.c.a.a_2.a(dest, 4, this.c, flags, false);
		b.c.a.a_2.a(dest, 5, this.d);
		b.c.a.a_2.a(dest, 6, this.e);
		b.c.a.a_2.a(dest, 7, this.f, false);
		b.c.a.a_2.a(dest, 8, this.g, flags, false);
		b.c.a.a_2.a(dest, 9, this.h);
		b.c.a.a_2.a(dest, 10, this.i, flags, false);
		b.c.a.a_2.a(dest, 11, this.j);
		b.c.a.a_2.a(dest, 12, this.k, flags, false);
		b.c.a.a_2.o(dest, count);
	}
}
