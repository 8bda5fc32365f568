package d.c.d.r;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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
        Map<String, Object> document = collection.d.get(id);
        // Firestore fails this with a NOT_FOUND FirebaseFirestoreException, not an
        // IllegalStateException.
        if (document == null) return Tasks.forException(new IllegalStateException("No document to update: " + id));
        Map<String, Object> updated = new LinkedHashMap<>(document);  // earlier results keep the old map
        updated.put(field, value);
        collection.d.put(id, updated);
        for (Runnable listener : collection.listeners) listener.run();
        return Tasks.forResult(null);
    }
}
