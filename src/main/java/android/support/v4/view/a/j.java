package android.support.v4.view.a;

/**
 * Makes the platform provider object for a node; i picks one implementation by API level.
 */
interface j {
	Object a(i node);
}
