package d.c.d.z;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

// Stand-in for a storage task: queued once, then run; d_4 takes its completion listeners.
public abstract class b0 {
    private int state;
    final TaskCompletionSource<Object> source = new TaskCompletionSource<>();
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
        public void a(Activity activity, Executor executor, OnCompleteListener listener) {
            // The activity is ignored, so the listener is not removed when it stops, unlike
            // Firebase's activity-scoped listeners.
            source.getTask().addOnCompleteListener(executor == null ? TaskExecutors.MAIN_THREAD : executor, listener);
        }
    }
}
