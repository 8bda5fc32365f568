package d.c.d.r;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Firestore: a database of collections kept in memory.
public class o {
    private static final o instance = new o();
    private final Map<String, c_2> collections = new HashMap<>();

    public static o b() {
        return instance;
    }

    public c_2 a(String name) {
        return collections.computeIfAbsent(name, key -> new c_2());
    }
}
