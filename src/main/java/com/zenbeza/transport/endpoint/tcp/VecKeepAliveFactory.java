/*
 * Supplies MINA's keep-alive filter with JSON ping and pong lines and recognises them in raw
 * incoming buffers. isRequest and isResponse match only when a whole buffer's text equals the ping
 * or pong line, CRLF included. A matching buffer is handled by the filter instead of reaching the
 * codec. The static helpers convert between bytes, strings and IoBuffers, one char per byte.
 */
package com.zenbeza.transport.endpoint.tcp;

import android.util.Log;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class VecKeepAliveFactory implements KeepAliveMessageFactory {

    final static String PING_STRING="{\"type\":\"ping\"}\r\n";
    final static String PONG_STRING="{\"type\":\"pong\"}\r\n";
	/**
	 * getRequest and getResponse hand out duplicates, which share these bytes but keep their own
	 * position, so a write never drains the shared buffers.
	 */
	final static IoBuffer PING = IoBuffer.wrap(PING_STRING.getBytes());
	final static IoBuffer PONG = IoBuffer.wrap(PONG_STRING.getBytes());

	/**
	 * Each byte becomes one char, so only ASCII text comes back unchanged.
	 */
	public static String byteToString(byte bytes[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			sb.append((char) bytes[i]);
		}
		return sb.toString();
	}

	public static IoBuffer stringToIoBuffer(String str) {
		byte[] byteArray = str.getBytes();
		IoBuffer buffer = IoBuffer.allocate(byteArray.length);
		// put the byteArray into the IoBuffer
		buffer.put(byteArray, 0, byteArray.length);
		buffer.flip();
		return buffer;
	}

	public static IoBuffer byteToIoBuffer(byte[] byteArray, int length) {
		IoBuffer buffer = IoBuffer.allocate(length);
		// put the byteArray into the IoBuffer
		buffer.put(byteArray, 0, length);
		buffer.flip();
		return buffer;
	}

	public static byte[] ioBufferToByte(Object message) {
		byte[] byteArray = null;
		if (!(message instanceof IoBuffer)) {
			return null;
		}
		IoBuffer buffer = (IoBuffer) message;
		byteArray = new byte[buffer.limit()];
		buffer.get(byteArray);

		return byteArray;
	}

	/**
	 * rewind returns the position to 0, so a buffer that is neither ping nor pong can still be
	 * read by the codec after it.
	 */
	public static String ioBufferToString(Object message) {
		if (!(message instanceof IoBuffer)) {
			return "";
		}
		IoBuffer buffer = (IoBuffer) message;
		byte[] byteArray = new byte[buffer.limit()];
		buffer.get(byteArray);
		buffer.rewind();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			sb.append((char) byteArray[i]);
		}
		return sb.toString();
	}

	static boolean checkRequest(IoBuffer message) {
		String recv = ioBufferToString(message);
		Log.i("VecKeepAliveFactory", "checkRequest check heart beat \uff1a\u3000"+recv);

		// Exact match only: the ping text without its CRLF, or sharing a buffer with another line,
		// does not match.
		boolean isReq = recv.contentEquals(PING_STRING);
		return isReq;
	}

	static boolean checkResponse(IoBuffer message) {
		String recv = ioBufferToString(message);

		boolean isRsp = recv.contentEquals(PONG_STRING);

		Log.i("VecKeepAliveFactory", "checkResponse check heart beat \uff1a\u3000"+recv+" isresponse : "+isRsp);

		return isRsp;
	}
	
	public boolean isRequest(IoSession session, Object message) {
		if (!(message instanceof IoBuffer)) {
			return false;
		}
		IoBuffer buffer = (IoBuffer) message;
		return VecKeepAliveFactory.checkRequest(buffer);
	}

	public boolean isResponse(IoSession session, Object message) {
		if (!(message instanceof IoBuffer)) {
			return false;
		}
		IoBuffer buffer = (IoBuffer) message;
		return VecKeepAliveFactory.checkResponse(buffer);
	}

	public Object getRequest(IoSession session) {
		return PING.duplicate();
	}

	public Object getResponse(IoSession session, Object request) {
		return PONG.duplicate();
	}
}
