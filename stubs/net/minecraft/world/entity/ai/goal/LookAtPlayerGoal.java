// Stand-in for Minecraft's LookAtPlayerGoal, not its code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private LivingEntity lookAt;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
    }

    @Override
    public boolean canUse() {
        lookAt = mob.level().getNearestEntity(lookAtType, mob, mob.getBoundingBox().inflate(lookDistance));
        return lookAt != null;
    }

    @Override
    public void tick() {
        Vec3 d = lookAt.position().subtract(mob.position());
        // Sets the yaw at once and leaves pitch alone; Minecraft turns the head through the look
        // control.
        mob.setYRot((float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0f);
    }
}
