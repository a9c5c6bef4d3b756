package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

/**
 * Stand-in for AndroidX's AppCompatActivity: the callers need nothing beyond ComponentActivity.
 */
public class AppCompatActivity extends ComponentActivity {
}
