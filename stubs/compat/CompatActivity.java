package compat;

import g.h_2;

/**
 * Stand-in for AppCompatActivity under its other name.
 */
public class CompatActivity extends h_2 {
}
