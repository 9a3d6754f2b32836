/*
 * Draws a vertical scroll bar made of a frame, a thumb placed and sized by percentages given to
 * setScroll, and arrows above and below taken from one image. All fields are static, so
 * constructing a bar replaces the shared one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SimpleScroll {
	public static short x;
	public static short y;
	public static short width;
	public static short height;
	public static short border;
	public static short inset;
	public static short insetTop;
	
	public static int borderColor;
	public static int fillColor;
	
	public static int scrollPosition;
	public static int scrollSize;
	
	public SimpleScroll(short x, short y, short width, short height, short border, short inset, short insetTop, int color, int borderColor, int fillColor) {
		SimpleScroll.x = x;
		SimpleScroll.y = y;
		SimpleScroll.width = width;
		SimpleScroll.height = height;
		SimpleScroll.border = border;
		SimpleScroll.inset = inset;
		SimpleScroll.insetTop = insetTop;
		SimpleScroll.borderColor = borderColor;
		SimpleScroll.fillColor = fillColor;
		
		try {
			arrowImage = Image.createImage("/varrows.png");
			
		} catch (Exception e) {
			
		}
		
	}
	public static Image	arrowImage = null;
	
	public static void setScroll(int scrollPosition, int scrollSize) {
		SimpleScroll.scrollPosition = scrollPosition;
		SimpleScroll.scrollSize = scrollSize;
	}
	
	public static void draw(Graphics g) {
		
			
			
			
		g.setColor(borderColor);
		g.drawRect(x - border,y - border, width + border, height + border);
		// With height 210, insetTop 1 and position 25, the thumb starts at y + 1 + 209 * 25 / 100
		// = y + 53.
		int minLine = y + insetTop + (height - insetTop) * scrollPosition / 100;
				
		int sizeLine = (height - insetTop) * scrollSize / 100;
		
		g.setColor(fillColor);
		
		g.fillRect(x + inset, minLine, width - (inset << 1), sizeLine);
		
		int ax = x + ((width - 5) / 2);
		int ay = y - border - 3 - 2;
		
		// The top arrow shows the image's first three rows. The bottom one draws the image three
		// pixels higher, so its next three rows show. The clip stays set to the bottom arrow
		// afterwards.
		g.setClip(ax, ay, 5, 3);
		g.drawImage(arrowImage, ax, ay, Graphics.TOP | Graphics.LEFT);
			
		
		ax = x + ((width - 5) / 2);
		ay = y + height + border + 2;
		
		g.setClip(ax, ay, 5, 3);
		g.drawImage(arrowImage, ax, ay - 3, Graphics.TOP | Graphics.LEFT);
		
		
		
	}
}
