package d.c.b.b.n;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Stand-in for the tasks' main-thread executor.
public final class m {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
