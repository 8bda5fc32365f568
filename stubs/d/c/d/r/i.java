package d.c.d.r;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for a Firestore document reference.
public class i {
    private final c_2 collection;
    private final String id;

    i(c_2 collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    // Updates one field of the document; a missing document fails the task.
    public Task<Void> a(String field, Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Map<String, Object> document = collection.d.get(id);
        if (document == null) {
            source.setException(new IllegalStateException("No document to update: " + id));
            return source.getTask();
        }
        Map<String, Object> updated = new LinkedHashMap<>(document);  // earlier results keep the old map
        updated.put(field, value);
        collection.d.put(id, updated);
        for (Runnable listener : collection.listeners) listener.run();
        source.setResult(null);
        return source.getTask();
    }
}
