package d.c.b.a.b.l;

/**
 * Stand-in for the Google SDK's clock: b() is the current time in milliseconds.
 */
public interface c_2 {
    long b();
}
