/*
 * Keeps outgoing messages under generated decimal ids until they are reported sent. inCache
 * assigns the id, writes it into the message, stores the message and returns the key; outCache
 * removes it, and getValue, getCount and getSpecTransList read under the same lock. The
 * LinkedHashMap keeps insertion order, so per-transport lists come back oldest first.
 */
package com.zenbeza.transport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Messages waiting to be reported sent, keyed by a decimal id, in the order they came in. Used from
 * the main thread, the mina-client thread and MINA's I/O threads, so every access locks the map.
 */
public class MCache {

	private final Map<String, MMessage> mapMessage = new LinkedHashMap<String, MMessage>();

	/**
	 * Atomic and starting at 1, so concurrent inCache calls never share an id even though the
	 * increment happens outside the map lock.
	 */
	private final AtomicLong nextId = new AtomicLong(1);

	/**
	 * Gives the message the next id, so MProxy can parse it back as a number.
	 */
	public String inCache(MMessage msg) {
		String key = String.valueOf(nextId.getAndIncrement());
		// The id is set before the message is put in the map, so a reader that finds it there
		// under the lock also sees its id.
		msg.setMsgId(key);
		synchronized (mapMessage) {
			mapMessage.put(key, msg);
		}
		return key;
	}

	public void outCache(String key) {
		synchronized (mapMessage) {
			mapMessage.remove(key);
		}
	}

	/**
	 * A null or unknown key gives null.
	 */
	public MMessage getValue(String key) {
		synchronized (mapMessage) {
			return mapMessage.get(key);
		}
	}

	public int getCount() {
		synchronized (mapMessage) {
			return mapMessage.size();
		}
	}

	/**
	 * The cached messages bound for the named transport, in cache order; never null.
	 */
	public List<MMessage> getSpecTransList(String transName) {
		// A fresh list filled under the lock, so callers can walk it later while other threads
		// change the map.
		List<MMessage> lstMsg = new ArrayList<MMessage>();
		synchronized (mapMessage) {
			Iterator<MMessage> iter = mapMessage.values().iterator();
			while (iter.hasNext()) {
				MMessage msg = iter.next();
				// Messages with no end point are skipped, and a null transName matches nothing,
				// giving an empty list.
				if (msg.getEndPoint() != null && transName != null
						&& transName.equals(msg.getEndPoint().getTransType())) {
					lstMsg.add(msg);
				}
			}
		}
		return lstMsg;
	}
}
