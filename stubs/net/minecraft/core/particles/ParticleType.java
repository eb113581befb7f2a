// Stand-in for Minecraft's ParticleType, not its code; particles do nothing here.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
