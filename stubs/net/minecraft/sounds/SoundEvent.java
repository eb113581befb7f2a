// Stand-in for Minecraft's SoundEvent (simplified constructor), not its code; sounds do nothing here.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
