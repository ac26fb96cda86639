/*
 * Holds a fixed table of three integer resource ids in one static array.
 */
package com.draritro.shotonlogofree;

public final class ResourceIds {

	public static final int[] resourceIds = new int[]{
		2130968840, 2130968916, 2130969257
	};

}
