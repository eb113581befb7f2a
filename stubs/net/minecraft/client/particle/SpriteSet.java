// Stand-in for Minecraft's SpriteSet, not its code: particles are not drawn here.
package net.minecraft.client.particle;

public interface SpriteSet {
}
