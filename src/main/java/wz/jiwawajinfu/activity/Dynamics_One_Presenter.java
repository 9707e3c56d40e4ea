/*
 * Declares an empty class with no fields or methods.
 */
package wz.jiwawajinfu.activity;

public class Dynamics_One_Presenter {
}
