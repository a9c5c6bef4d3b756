/*
 * Unlike AndroidX's ComponentActivity, this stub has no Lifecycle, ViewModel store or
 * activity-result registry.
 */
package androidx.activity;

import android.app.Activity;

import com.karumi.dexter.Dexter;

/**
 * Stand-in for androidx.activity.ComponentActivity: a plain Activity that hands the answer to a
 * permission request on to the Dexter check waiting for it.
 */
public class ComponentActivity extends Activity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Dexter.onRequestPermissionsResult(requestCode, grantResults);
    }
}
