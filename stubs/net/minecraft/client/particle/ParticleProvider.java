// Stand-in for Minecraft's ParticleProvider, not its code: particles are not drawn here.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
}
