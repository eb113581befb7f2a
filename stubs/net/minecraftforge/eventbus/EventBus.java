// Stand-in for Forge's EventBus, not its code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Map.Entry<Method, Object>> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])
                    && Modifier.isStatic(m.getModifiers()) == isClass) {
                listeners.add(Map.entry(m, target));
            }
        }
    }

    @Override
    public boolean post(Event event) {
        for (Map.Entry<Method, Object> listener : List.copyOf(listeners)) {
            Method m = listener.getKey();
            // Skips every later listener once cancelled; Forge still calls listeners marked
            // receiveCanceled, and orders them by priority, not registration.
            if (m.getParameterTypes()[0].isInstance(event) && !event.isCanceled()) {
                try {
                    m.invoke(Modifier.isStatic(m.getModifiers()) ? null : listener.getValue(), event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
