// Stand-in for the game's GuiGraphicsExtractor (Minecraft is not served here): one frame of the GUI. Fills are
// painted into an image; texts are kept as lines with their positions.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D canvas;
    private final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        canvas = image.createGraphics();
        fill(0, 0, width, height, 0xFF3C5A78);
    }

    public int guiWidth() {
        return image.getWidth();
    }

    /** Paints the rectangle from (x1, y1) to (x2, y2), blending by the colour's alpha. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        canvas.setColor(new Color(argb, true));
        canvas.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(x + "," + y + " " + text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }

    /** Each text drawn this frame, as "x,y text". */
    public List<String> texts() {
        return texts;
    }

    public BufferedImage image() {
        return image;
    }
}
