/*
 * Declares the package's C2D_MESSAGE permission name as a string constant.
 */
package hr.lanlelin.n206867938;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "hr.lanlelin.n206867938.permission.C2D_MESSAGE";
    }
}
