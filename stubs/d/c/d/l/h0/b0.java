package d.c.d.l.h0;

// Stand-in for a signed-in user: c holds its uid b and email f.
public class b0 {
    public final a c;

    public b0(String uid, String email) {
        c = new a(uid, email);
    }

    public static class a {
        public final String b, f;

        a(String uid, String email) {
            b = uid;
            f = email;
        }
    }
}
