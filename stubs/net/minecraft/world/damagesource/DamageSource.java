// Stand-in for Minecraft's DamageSource (simplified constructor), not its code: nothing here reads a source.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    public DamageSource(String msgId, Entity entity) {
    }
}
