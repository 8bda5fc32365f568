package d.c.b.b.n;

// Stand-in for a task's success listener.
public interface g_2<T> {
    void a(T result);
}
