package d.c.b.a.f.b;

import d.c.b.a.b.l.c_2;

/**
 * Stand-in for the Google measurement SDK's service holder: n is its clock (the system clock).
 */
public class l5 {
    public c_2 n = System::currentTimeMillis;
}
