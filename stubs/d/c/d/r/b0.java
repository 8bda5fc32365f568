package d.c.d.r;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for a Firestore query: a collection's documents, by equal fields, up to a limit.
public class b0 {
    c_2 collection;
    private final Map<String, Object> filters;
    private final long limit;

    b0(c_2 collection, Map<String, Object> filters, long limit) {
        this.collection = collection;
        this.filters = filters;
        this.limit = limit;
    }

    public b0 a(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(filters);
        more.put(field, value);
        return new b0(collection, more, limit);
    }

    public b0 a(long limit) {
        return new b0(collection, filters, limit);
    }

    public Task<d0> a() {
        // Completes at once, unlike Firestore's get, which completes asynchronously.
        return Tasks.forResult(result());
    }

    // The listener is called with the current result, then again after each write to the collection.
    public v a(k listener) {
        Runnable call = () -> {
            d0 value = result();
            TaskExecutors.MAIN_THREAD.execute(() -> listener.a(value, null));
        };
        collection.listeners.add(call);
        call.run();
        return () -> collection.listeners.remove(call);
    }

    private d0 result() {
        ArrayList<j_2> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : collection.d.entrySet()) {
            // Filters match by equals on the stored object, so a Long filter never matches an
            // Integer field, while Firestore compares numbers by value.
            if (documents.size() < limit && document.getValue().entrySet().containsAll(filters.entrySet())) {
                documents.add(new j_2(document.getKey(), document.getValue()));
            }
        }
        return new d0(documents);
    }
}
