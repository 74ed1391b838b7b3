package d.c.b.a.f.b;

/**
 * Stand-in for the Google measurement SDK's task base: built with its service holder, run by c().
 */
public abstract class b_2 {
    public b_2(l5 a) {
    }

    public abstract void c();
}
