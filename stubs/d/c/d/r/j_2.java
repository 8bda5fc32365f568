package d.c.d.r;

import java.lang.reflect.Field;
import java.util.Map;

// Stand-in for a document in a query's result: its id and its fields.
public class j_2 {
    private final String id;
    private final Map<String, Object> fields;

    j_2(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String b() {
        return id;
    }

    public Long d(String field) {
        Number value = (Number) fields.get(field);
        return value == null ? null : value.longValue();
    }

    // A new instance of type, its public fields set from the fields of the same names.
    public <T> T a(Class<T> type) {
        try {
            T object = type.getConstructor().newInstance();
            // Only public fields are set, without conversion, while Firestore's mapper also uses
            // setters.
            for (Field field : type.getFields()) {
                if (fields.containsKey(field.getName())) field.set(object, fields.get(field.getName()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
