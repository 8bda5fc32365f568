package d.c.d.r;

// Stand-in for a query's snapshot listener.
public interface k {
    void a(d0 value, Exception error);
}
