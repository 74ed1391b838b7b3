/*
 * In c(), the class calls g(), then a(false, false), then l().a(a.n.b()) on the x7 given to its
 * constructor, in that order.
 */
package d.c.b.a.f.b;

public final class z7 extends b_2 {
	public final x7 e;

	@Override
	public final void c() {
		x7 outer = this.e;

		outer.g();
		outer.a(false, false);

		outer.l().a(outer.a.n.b());
	}

	public z7(x7 context, l5 parent) {
		super(parent);
		this.e = context;
	}
}
