/*
 * Converts a Serializable object to a Base64 string through Java object serialization, and
 * converts such a string back into an object. Both directions catch errors, print the stack trace
 * and return null. Decoding uses the same NO_PADDING | NO_WRAP flags as encoding, so a string from
 * objectToString reads back.
 */
package com.zenbeza.serialization;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialBase64 {
	public static String objectToString(Serializable object) {
		String encodedObject = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos  = new ObjectOutputStream(new Base64OutputStream(out, Base64.NO_PADDING | Base64.NO_WRAP));
			oos.writeObject(object);
			// Closing the stream flushes the Base64 encoder's last partial group into out, so out
			// must be read only after this.
			oos.close();
			encodedObject = out.toString("UTF-8");
		}
		catch (IOException exception) {
			exception.printStackTrace();
		}
		return encodedObject;
	}

	public static Object stringToObject(String encodedObject) {
		Object object = null;
		try {
			// getBytes uses the platform default charset, which matches here because Base64 output
			// is plain ASCII.
			ByteArrayInputStream  in         = new ByteArrayInputStream(encodedObject.getBytes());
			ObjectInputStream     ois = new ObjectInputStream(new Base64InputStream(in, Base64.NO_PADDING | Base64.NO_WRAP));
			object = ois.readObject();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		return object;
	}
}
