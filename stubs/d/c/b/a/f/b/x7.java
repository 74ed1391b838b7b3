package d.c.b.a.f.b;

/**
 * Stand-in for the Google measurement SDK's service that z7 acts on: g() and a(boolean, boolean)
 * have nothing to check or reset here; l() gives the store that keeps the time handed to it.
 */
public class x7 {
    public final l5 a;
    private final a_2 store = new a_2();

    public x7(l5 a) {
        this.a = a;
    }

    public void g() {
    }

    public void a(boolean first, boolean second) {
    }

    public a_2 l() {
        return store;
    }

    /** Keeps the last time handed to a(long). */
    public static class a_2 {
        public long time;

        public void a(long time) {
            this.time = time;
        }
    }
}
