package d.c.d.r;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for a Firestore collection: its documents d by id, each a map of fields.
public class c_2 extends b0 {
    public final Map<String, Map<String, Object>> d = new LinkedHashMap<>();
    final List<Runnable> listeners = new ArrayList<>();

    c_2() {
        super(null, new LinkedHashMap<>(), Long.MAX_VALUE);
        collection = this;
    }

    public i a(String id) {
        return new i(this, id);
    }
}
