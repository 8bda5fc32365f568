package d.c.b.b.n;

// Stand-in for a task's completion listener.
public interface e_2<T> {
    void a(j0<T> task);
}
