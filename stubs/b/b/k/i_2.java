package b.b.k;

import android.app.Activity;

// Stand-in for AppCompat's base activity: a plain Activity does its work.
public class i_2 extends Activity {
}
