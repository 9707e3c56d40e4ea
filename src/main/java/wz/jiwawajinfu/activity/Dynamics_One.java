/*
 * Declares an Activity subclass with no members, adding nothing to Activity.
 */
package wz.jiwawajinfu.activity;

import android.app.Activity;

public class Dynamics_One extends Activity{
}
