package d.c.d.r;

// Stand-in for a listener registration: a() removes the listener.
public interface v {
    void a();
}
