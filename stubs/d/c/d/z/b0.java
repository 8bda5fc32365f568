package d.c.d.z;

import android.app.Activity;

import d.c.b.b.n.e_2;
import d.c.b.b.n.j0;
import d.c.b.b.n.m;

import java.util.concurrent.Executor;

// Stand-in for a storage task: queued once, then run; d_4 takes its completion listeners.
public abstract class b0 extends j0<Object> {
    private int state;
    public final a d_4 = new a();

    public synchronized boolean a(int newState, boolean userInitiated) {
        if (state != 0) return false;
        state = newState;
        return true;
    }

    public static void a(b0 task) {
        task.run();
    }

    abstract void run();

    public class a {
        // The listener is called with the task on the executor, or on the main thread without one.
        public void a(Activity activity, Executor executor, e_2 listener) {
            b0.this.a(executor == null ? m.a : executor, listener);
        }
    }
}
