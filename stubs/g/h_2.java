package g;

import androidx.activity.ComponentActivity;

/**
 * Stand-in for AppCompatActivity: the callers need nothing beyond ComponentActivity.
 */
public class h_2 extends ComponentActivity {
}
