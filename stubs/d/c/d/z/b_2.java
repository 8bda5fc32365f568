package d.c.d.z;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileNotFoundException;

// Stand-in for a delete: removes a stored object, or fails when it is missing.
public class b_2 implements Runnable {
    private final j_2 reference;
    private final TaskCompletionSource<Void> source;

    public b_2(j_2 reference, TaskCompletionSource<Void> source) {
        this.reference = reference;
        this.source = source;
    }

    @Override
    public void run() {
        // Firebase fails a missing object with a StorageException, not a FileNotFoundException.
        if (c_2.d.remove(reference.b.toString()) != null) source.setResult(null);
        else source.setException(new FileNotFoundException("No object at " + reference.b));
    }
}
