package d.c.d.z;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileNotFoundException;

// Stand-in for the download URL lookup: a stored object's URL, or a failure when it is missing.
public class e_2 implements Runnable {
    private final j_2 reference;
    private final TaskCompletionSource<Uri> source;

    public e_2(j_2 reference, TaskCompletionSource<Uri> source) {
        this.reference = reference;
        this.source = source;
    }

    @Override
    public void run() {
        if (c_2.d.containsKey(reference.b.toString())) source.setResult(reference.b);
        else source.setException(new FileNotFoundException("No object at " + reference.b));
    }
}
