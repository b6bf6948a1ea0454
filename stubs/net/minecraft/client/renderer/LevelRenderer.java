// Stand-in for Minecraft's LevelRenderer (the host): the world's chunk sections and the statistics it reports on them.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

public class LevelRenderer {
    public final List<SectionRenderDispatcher.RenderSection> sections = new ArrayList<>();
    /** Sections compiled and not yet uploaded to the GPU. */
    public int awaitingUpload;

    public String getSectionStatistics() {
        long dirty = sections.stream().filter(SectionRenderDispatcher.RenderSection::isDirty).count();
        return "p: " + dirty + ", u: " + awaitingUpload;
    }
}
