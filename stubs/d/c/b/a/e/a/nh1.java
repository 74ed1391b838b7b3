package d.c.b.a.e.a;

/**
 * Stand-in for a Google SDK value type that ValueUtils.putInMap stores; it has no members.
 */
public class nh1 {
}
