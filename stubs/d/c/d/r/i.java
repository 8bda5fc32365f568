package d.c.d.r;

import d.c.b.b.n.j0;
import d.c.b.b.n.l;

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
    public j0<Void> a(String field, Object value) {
        l<Void> source = new l<>();
        Map<String, Object> document = collection.d.get(id);
        if (document == null) {
            source.a(new IllegalStateException("No document to update: " + id));
            return source.a;
        }
        Map<String, Object> updated = new LinkedHashMap<>(document);  // earlier results keep the old map
        updated.put(field, value);
        collection.d.put(id, updated);
        for (Runnable listener : collection.listeners) listener.run();
        source.b(null);
        return source.a;
    }
}
