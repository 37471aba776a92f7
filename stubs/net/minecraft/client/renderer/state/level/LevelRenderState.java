// Stand-in for the game's LevelRenderState (Minecraft is not served here): what the level renderer knows this frame.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
    public long gameTime;
}
