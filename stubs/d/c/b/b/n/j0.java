package d.c.b.b.n;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

// Stand-in for a Play services task: completes once; listeners run on their executor, also when added later.
public class j0<T> {
    private boolean done;
    private T result;
    private Exception error;
    private final List<Runnable> listeners = new ArrayList<>();

    public synchronized T b() {
        if (error != null) throw new RuntimeException(error);
        return result;
    }

    public j0<T> a(g_2<? super T> listener) {
        return a(m.a, listener);
    }

    public j0<T> a(Executor executor, g_2<? super T> listener) {
        return a(executor, (e_2<T>) task -> {
            if (task.error == null) listener.a(task.result);
        });
    }

    public j0<T> a(e_2<T> listener) {
        return a(m.a, listener);
    }

    public synchronized j0<T> a(Executor executor, e_2<T> listener) {
        Runnable call = () -> executor.execute(() -> listener.a(this));
        if (done) call.run();
        else listeners.add(call);
        return this;
    }

    protected synchronized void c(T result, Exception error) {
        if (done) throw new IllegalStateException("Task is already complete");
        done = true;
        this.result = result;
        this.error = error;
        for (Runnable call : listeners) call.run();
        listeners.clear();
    }
}
