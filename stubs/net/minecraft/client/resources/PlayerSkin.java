// Stand-in for Minecraft's PlayerSkin, not its code.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model { SLIM, WIDE }
}
