/*
 * Names a serializer and turns any object into a transmittable string.
 */
package com.zenbeza.transport;

public interface MSerializer {
	String getName();

	String getTransmittable(Object obj);
}
