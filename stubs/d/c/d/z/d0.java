package d.c.d.z;

import java.util.concurrent.Executor;

// Stand-in for the storage executors: each runs its work at once on the calling thread.
public final class d0 {
    public static final Executor c = Runnable::run, e = Runnable::run;
}
