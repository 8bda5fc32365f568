package d.c.d.z;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for an upload: stores the bytes of a file Uri, read through the app's ContentResolver.
public class i0 extends b0 {
    private final j_2 reference;
    private final Uri file;

    /**
     * The metadata and session arguments are ignored.
     */
    public i0(j_2 reference, Object metadata, Uri file, Uri session) {
        this.reference = reference;
        this.file = file;
    }

    @Override
    void run() {
        try (InputStream in = reference.c.b.getApplicationContext().getContentResolver().openInputStream(file)) {
            c_2.d.put(reference.b.toString(), in.readAllBytes());
            source.setResult(reference);
        } catch (IOException e) {
            source.setException(e);
        }
    }
}
