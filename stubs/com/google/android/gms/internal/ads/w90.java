// Stand-in for an obfuscated Play services builder holding the five values of a SettingsBundle.
package com.google.android.gms.internal.ads;

public class w90 {
    public Object k;
    public Object l;
    public Object m;
    public Object n;
    public Object o;
}
