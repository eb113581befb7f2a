// Stand-in for Minecraft's DataComponentType, not its code.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
