// Stand-in for the commercial yFiles graph library (not available): data provider keys for edge ports.
package y.layout;

/**
 * Keys under which a graph carries port hints for the layouters.
 */
public class PortConstraintKeys {

    /** Edges with the same value under this key share their entry into the target (not used by this stand-in's layouter). */
    public static final Object TARGET_GROUPID_KEY = "PortConstraintKeys.TARGET_GROUPID_KEY";
}
