package d.c.d.z;

import android.net.Uri;

// Stand-in for a storage reference: an object's gs:// Uri b in storage c.
public class j_2 {
    public final Uri b;
    public final c_2 c;

    public j_2(Uri uri, c_2 storage) {
        b = uri;
        c = storage;
    }
}
