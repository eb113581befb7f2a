// Stand-in for Minecraft's DamageSources, not its code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource magic() {
        return new DamageSource("magic", null);
    }

    public DamageSource indirectMagic(Entity source, Entity indirectEntity) {
        // This stub drops the direct source entity, which Minecraft keeps.
        return new DamageSource("indirectMagic", indirectEntity);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }
}
