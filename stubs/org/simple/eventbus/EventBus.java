// Stand-in for org.simple.eventbus's EventBus: a process-wide bus delivering posted events on the posting thread.
package org.simple.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	private static final EventBus DEFAULT = new EventBus();

	private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();

	public static EventBus getDefault() {
		return DEFAULT;
	}

	/**
	 * Registering the same object twice keeps a single entry.
	 */
	public void register(Object subscriber) {
		subscribers.addIfAbsent(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	/**
	 * Calls every public one-parameter instance method of each registered object whose parameter
	 * type accepts the event. Parameters typed Object are skipped, so catch-all methods such as
	 * equals(Object) or Fragment.setEnterTransition(Object) are not called.
	 */
	public void post(Object event) {
		if (event == null) {
			return;
		}
		for (Object subscriber : subscribers) {
			for (Method method : subscriber.getClass().getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (params.length != 1 || params[0] == Object.class
						|| !params[0].isInstance(event) || Modifier.isStatic(method.getModifiers())) {
					continue;
				}
				try {
					// A public method of a non-public class is not accessible without this.
					method.setAccessible(true);
					method.invoke(subscriber, event);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new IllegalStateException(cause);
				}
			}
		}
	}
}
