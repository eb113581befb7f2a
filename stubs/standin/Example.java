// The start, on the stand-in host (not Minecraft's or Forge's code): one player's part once, printing what came back.
package standin;

import com.example.ExampleMod;
import com.example.entity.OmegaBossEntity;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        Loader.load(ExampleMod.class);

        // A stone-brick floor at y 63, an end portal block in it, a spawner six blocks south.
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-8, 63, -8), new BlockPos(8, 63, 24))) {
            level.setBlock(p, Blocks.STONE_BRICKS.defaultBlockState(), 3);
        }
        level.setBlock(new BlockPos(0, 64, 0), Blocks.END_PORTAL.defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 64, 6), Blocks.SPAWNER.defaultBlockState(), 3);

        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(player);
        Loader.tick(level);
        System.out.println("Stepped onto the end portal without armour: moved to " + player.position());
        System.out.println("  chat: " + text(player.chat.get(0)));

        ItemStack grimoire = new ItemStack(ExampleMod.GRIMOIRE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, grimoire);
        player.setShiftKeyDown(true);
        for (int i = 0; i < 3; i++) {
            ExampleMod.GRIMOIRE.get().use(level, player, InteractionHand.MAIN_HAND);
            System.out.println("Sneak + use: " + text(player.actionBar.get(player.actionBar.size() - 1)));
        }
        player.setShiftKeyDown(false);

        OmegaBossEntity boss = ExampleMod.OMEGA_BOSS.get().create(level);
        boss.setPos(0.5, 64, 16.5);
        level.addFreshEntity(boss);
        player.setXRot(14.0f);
        System.out.println("Use at the Omega boss (" + boss.getHealth() + "/" + boss.getMaxHealth() + " health): "
                + ExampleMod.GRIMOIRE.get().use(level, player, InteractionHand.MAIN_HAND).getResult());
        for (int i = 0; i < 20; i++) {
            Loader.tick(level);
        }
        System.out.println("After 20 ticks the meteor landed: boss at " + boss.position() + ", health "
                + boss.getHealth() + "/" + boss.getMaxHealth() + ", player health " + player.getHealth());

        print("Omega boss frame", Frame.render(Loader.RENDERERS.get(ExampleMod.OMEGA_BOSS.get()), boss));
        AbstractClientPlayer client = new AbstractClientPlayer(level);
        client.setItemInHand(InteractionHand.MAIN_HAND, grimoire);
        print("Player frame, grimoire open after its cast", Frame.render(Loader.SKINS.get(PlayerSkin.Model.WIDE), client));
    }

    private static void print(String what, Frame frame) {
        System.out.println(what + ":");
        frame.vertices.forEach((type, vertices) ->
                System.out.println("  " + type.name() + " " + type.texture() + ": " + vertices.size() + " vertices"));
    }

    private static String text(Component message) {
        return message.getString().replaceAll("§.", "");
    }
}
