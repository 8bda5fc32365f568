package d.c.b.b.n;

// Stand-in for a task completion source: completes its task a.
public class l<T> {
    public final j0<T> a = new j0<>();

    public void b(T result) {
        a.c(result, null);
    }

    public void a(Exception error) {
        a.c(null, error);
    }
}
