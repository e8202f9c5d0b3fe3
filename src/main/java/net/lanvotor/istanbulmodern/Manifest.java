/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package net.lanvotor.istanbulmodern;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="net.lanvotor.istanbulmodern.permission.C2D_MESSAGE";
	}
}
