// Stand-in for Fabric API's LevelRenderEvents (Fabric API is not served here): the point of each frame where
// mods push their own geometry, with what the level renderer hands them.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;

public final class LevelRenderEvents {
    public static final Event<CollectSubmits> COLLECT_SUBMITS = new Event<>();

    private LevelRenderEvents() {}

    @FunctionalInterface
    public interface CollectSubmits {
        void collectSubmits(Context context);
    }

    public record Context(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, LevelRenderState levelState) {}
}
