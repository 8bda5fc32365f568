package d.c.d.r;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Stand-in for a query's result: its documents.
public class d0 implements Iterable<j_2> {
    private final ArrayList<j_2> documents;

    d0(ArrayList<j_2> documents) {
        this.documents = documents;
    }

    public List<j_2> b() {
        return documents;
    }

    @Override
    public Iterator<j_2> iterator() {
        return documents.iterator();
    }
}
