// Stand-in for Minecraft's ResourceKey (simplified constructor), not its code.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
