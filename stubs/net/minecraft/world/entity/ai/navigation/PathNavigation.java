// Stand-in for Minecraft's PathNavigation, not its code: a straight line to the target, no path finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        // Always reports success here; Minecraft returns false when no path can be found.
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    /** One step toward the target at the mob's speed. */
    public void tick() {
        if (target == null) {
            return;
        }
        Vec3 way = target.subtract(mob.position());
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        Vec3 next = way.length() <= step ? target : mob.position().add(way.normalize().scale(step));
        // Sets the position directly, passing through blocks, where Minecraft steers the mob with
        // its move control.
        mob.setPos(next.x, next.y, next.z);
        if (next == target) {
            target = null;
        }
    }
}
