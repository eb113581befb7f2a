// Stand-in for Forge's RegisterEvent, not its code: the loader posts it once on the mod bus.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
