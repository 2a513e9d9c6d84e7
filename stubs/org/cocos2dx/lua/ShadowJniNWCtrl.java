/*
 * Stand-in for the engine's native side (the cocos2dlua library) behind JniNWCtrl's native methods:
 * a Robolectric shadow that is the engine's command queue. send() queues a command for a monitor's
 * address, NWCMge/NWTMge hand it to Java, NWSncGRpe keeps the reply, NWSncLgt the online minutes.
 */
package org.cocos2dx.lua;

import com.caldevik.JniNWCtrl.JniNWCtrl;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniNWCtrl.class)
public class ShadowJniNWCtrl {
	public static final int ADDR_OT = 1;
	public static final int ADDR_BUY = 2;
	public static volatile int onlineMinutes = -1;
	private static final Map<Integer, BlockingQueue<Object[]>> commands = new ConcurrentHashMap<Integer, BlockingQueue<Object[]>>();
	private static final Map<Integer, BlockingQueue<String>> replies = new ConcurrentHashMap<Integer, BlockingQueue<String>>();

	private static <T> BlockingQueue<T> queue(Map<Integer, BlockingQueue<T>> map, int addr) {
		return map.computeIfAbsent(addr, k -> new LinkedBlockingQueue<T>());
	}

	/** the engine queues a command ("aver&cver&uid&sign@data") for the monitor at addr */
	public static void send(int addr, int refe, String data) {
		queue(commands, addr).add(new Object[] { refe, data });
	}

	/** the next reply the engine received at addr, or null after timeoutMs */
	public static String reply(int addr, long timeoutMs) throws InterruptedException {
		return queue(replies, addr).poll(timeoutMs, TimeUnit.MILLISECONDS);
	}

	@Implementation
	protected static void NWSncSIt() {
		JniNWCtrl.NWSAr(ADDR_OT, ADDR_BUY);
	}

	@Implementation
	protected static void NWSncLgt(int time) {
		onlineMinutes = time;
	}

	@Implementation
	protected static int NWCMge(int addr) {
		return queue(commands, addr).isEmpty() ? 0 : 1;
	}

	@Implementation
	protected static int NWTMge(int addr) {
		Object[] command = queue(commands, addr).poll();
		if (command == null)
			return 0;
		try {
			JniNWCtrl.NWSDt(addr, (Integer) command[0], (String) command[1]);
		} catch (InterruptedException e) {
			return 0;
		}
		return 1;
	}

	@Implementation
	protected static void NWSncGRpe(int addr, int refe, String rep) {
		queue(replies, addr).add(rep);
	}
}
