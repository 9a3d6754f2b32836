/*
 * Draws a horizontal progress bar filled to progress percent of width, where addProgress raises
 * progress. All fields are static, so the constructor sets the one shared bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SimpleLoader {
	public static int x;
	public static int y;
	public static int	width;
	public static int	height;
	public static byte progress;
	public static int borderColor;
	public static int fillColor;
	public static int remainingColor;

	public SimpleLoader(int x, int y, int width, int height, int borderColor, int filledColor, int remainingColor) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.progress = 0;
		this.borderColor = borderColor;
		this.fillColor = filledColor;
		this.remainingColor = remainingColor;
	}
	
	/**
	 * With width 100 and progress 40, the fill covers x + 1 to x + 39 and the remaining colour
	 * covers x + 40 to x + 99, inside a border from x to x + 100.
	 */
	public final static void draw(Graphics g, boolean clip, boolean clearRemaining, boolean drawRect) {
		if (clip) {
			g.setClip(x, y, width + 1, height + 1);
		}
		g.setColor(fillColor);
		g.fillRect(x + 1, y + 1, (progress * width / 100) - 1 , height - 1);
		if (clearRemaining) {
			g.setColor(remainingColor);
			g.fillRect(x + 1 + (progress * width / 100) - 1, y + 1, width - ((progress * width / 100) - 1) -1, height - 1);
		}
		if (drawRect) {
			g.setColor(borderColor);
			g.drawRect(x, y, width, height);
		}
	}
	
	public final static void addProgress(byte i) {
		progress += i;
	}
}
