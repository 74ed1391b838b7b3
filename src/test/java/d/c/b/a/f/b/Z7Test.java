/*
 * Checks z7.c() with x7 overridden to record its calls: c() calls g(), then a(false, false), then
 * l(). It then sets the time from the parent's clock n on the object that l() returns.
 */
package d.c.b.a.f.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Z7Test {

    @Test
    public void cActsInOrderThenRecordsTheClockTime() {
        l5 parent = new l5();
        // A fixed clock makes the recorded time known: 1234.
        parent.n = () -> 1234L;
        List<String> calls = new ArrayList<>();
        x7 service = new x7(parent) {
            @Override
            public void g() {
                calls.add("g");
            }

            @Override
            public void a(boolean first, boolean second) {
                calls.add("a(" + first + ", " + second + ")");
            }

            @Override
            public a_2 l() {
                calls.add("l");
                return super.l();
            }
        };
        new z7(service, parent).c();
        assertEquals(Arrays.asList("g", "a(false, false)", "l"), calls);
        assertEquals(1234L, service.l().time);
    }
}
