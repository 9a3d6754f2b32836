/*
 * Wraps a string into lines and draws a window of them that moves one line at a time. setText must
 * run before draw or scrolling, because it fills lines, visibleLines and scrollable, which the
 * other methods read. All state but the font is static and shared by every instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrolledGraphicText {
	public GraphicText font;
	public static String text;
	public static String[] lines;
	public static byte lineOffset;
	public static boolean scrollable;
	public static short boxHeight;
	public static short x;
	public static short y;
	public static short lineHeight;
	public static short width;
	public static byte visibleLines;
	
	

	public ScrolledGraphicText(GraphicText font) {
		this.font = font;
		text = "";
		lines = null;
		lineOffset = 0;
		boxHeight = 0;
		x = 0;
		y = 0;
		width = 0;
		
	}
	
	
	
	/**
	 * Splits the text into lines that fit the given width, breaking at spaces and
	 * sentence punctuation; '/' escapes take no width of their own.
	 */
	public static final void setText(String text, short x, short y, short lineHeight, short width, short boxHeight) {
		
		lineOffset = 0;
		ScrolledGraphicText.text = text;
		ScrolledGraphicText.boxHeight = boxHeight;
		ScrolledGraphicText.x = x;
		ScrolledGraphicText.y = y;
		ScrolledGraphicText.lineHeight = lineHeight;
		ScrolledGraphicText.width = width;
		
		
		
		// Each character counts getCharWidth() plus 1 pixel, and a space that fits counts
		// spaceWidth. When a space or . ! ? overflows width, the line ends at the last earlier
		// break point that fitted, or at this one if the line has none. A cut falls before a
		// space, which is dropped, or just after the punctuation.
		boolean exit = false;
		int newLineIndex = 0;
		int realNewLineIndex = 0;
		int marker = 0;
		int lastRealNewLineIndex = 0;
		int stringIndex = 0;
		int breaks = 0;
		int lineWidth = 0;
		int spaceWidth = GraphicText.getSpaceWidth();
		
		StringBuffer s = new StringBuffer(text);
		StringBuffer r = new StringBuffer("");
		
		int sLen = text.length();
		while(!exit) {
			boolean breaked = false;
			boolean hardBreak = false;
			while            (stringIndex < sLen) {
				hardBreak = false;
				breaked = false;
				lineWidth += GraphicText.getCharWidth();
				char c;
				switch(s.charAt(stringIndex)) {
					
						case ' ':
							breaked = true;
							lineWidth -= GraphicText.getCharWidth();
						case '.':
						case '!':
						case '?':
							if (lineWidth > width ) {
								if (lastRealNewLineIndex == newLineIndex) {
									newLineIndex = stringIndex + 1;
									if (breaked) {
										realNewLineIndex = stringIndex;
									}
									else {
										realNewLineIndex = stringIndex + 1;
									}
									
								}
								breaks += (newLineIndex != realNewLineIndex) ? 1 : 0;
								
								// '&' marks the end of each line in the buffer
								r.append(text.substring(lastRealNewLineIndex, realNewLineIndex)).append("&");
								lastRealNewLineIndex = newLineIndex;
								
								// Restarts scanning at the start of the new line (the increment
								// below lands on it), so text after the last break point is
								// measured again.
								stringIndex = newLineIndex - 1;
								
								
								hardBreak = true;
								marker++;
							}
							else {
								
								newLineIndex = stringIndex + 1;
								
								if (breaked) {
									lineWidth += spaceWidth;
									realNewLineIndex = stringIndex;
								}
								else  {
									realNewLineIndex = stringIndex + 1;
								}
								
								
								
							}
							
							
							
							
							break;
						// The slash itself nets zero width. When it is followed by a, e, i or o,
						// that letter is skipped too.
						case '/':
							lineWidth -= GraphicText.getCharWidth();
							lineWidth -= 1;
							if ((c = (ScrolledGraphicText.text.charAt(stringIndex+1))) == 'a' ||c == 'e' ||c == 'i' || c == 'o') {
								stringIndex++;
								
							}
							break;
							
						
					
					
					
					
					
					
				}
				
				
				lineWidth += 1;
				stringIndex += 1;
				
				if (hardBreak) {
					lineWidth = 0;
					break;
				}
			}
			if (stringIndex >= sLen) {
				exit = true;
				
				r.append(text.substring(lastRealNewLineIndex, stringIndex)).append("&");
				
				
			}
			
		}
		exit = false;
		lines = new String[marker + 1];
		// Length of r: every character, plus one '&' per line, less one per dropped space. For
		// example, 20 characters cut once at a space give 20 + 2 - 1 = 21.
		int limit = s.length() + (marker + 1)  - breaks;
		int start = 0;
		int i = 0;
		int counter = 0;					
		while(!exit) {
			
			
			while            (i < limit) {
				switch(r.charAt(i)) {
					
					case '&':
						
						lines[counter] = r.toString().substring(start, i);
						
						start = i + 1;
						counter++;
						
						
						
						
				}
				
				i += 1;
				
				
			}
			
			if (i >= limit) {
				exit = true;
			}
		}
		
		// When every line fits, boxHeight shrinks to the text's height, so draw, which treats y as
		// the box's vertical middle, centres the block.
		visibleLines = (byte)(boxHeight / lineHeight);
		scrollable = visibleLines < lines.length; 
		if (!scrollable) {
			ScrolledGraphicText.boxHeight = (short)(lineHeight * lines.length);
		}
		
	}

	/**
	 * Draws up to visibleLines lines from lineOffset, anchored at the middle, right edge or left
	 * edge of the box for align 0, 1 and 2. Example: with 10 lines, 4 visible and lineOffset 5,
	 * start becomes 10 and "/5" is drawn below; at lineOffset 6 it is not.
	 */
	public byte draw(Graphics g, byte align) {
		
		int start = lineOffset;
		int i = 0;
		for (i=0;i<visibleLines && start<lines.length;i++, start++) {
			switch(align) {
				case 0:{
					font.drawAligned(g, x + (width >> 1), y + (i * lineHeight) -  (boxHeight >> 1), lines[start], align);
					break;
				}
				case 1:{
					font.drawAligned(g, x + width, y + (i * lineHeight)-  (boxHeight >> 1), lines[start], align);
					break;
				}
				case 2:{
					font.drawAligned(g, x, y + (i * lineHeight)-  (boxHeight >> 1), lines[start], align);
					break;
				}
					
			}
			
		}
		start++;
		if (start <= lines.length) {
			font.drawAligned(g, x + (width >> 1), y + (visibleLines * lineHeight) -  (boxHeight >> 1) -  (GraphicText.getCharHeight() >> 1), "/5", (byte)0);
		}
		if (lineOffset > 0) {
			font.drawAligned(g, x + (width >> 1), y  -  lineHeight - (boxHeight >> 1) +  (GraphicText.getCharHeight() >> 1), "/4", (byte)0);
		}
		return 0;
	}
	/**
	 * With 10 lines and 4 visible, lineOffset stops at 6.
	 */
	public final static void scrollForward() {
		if (scrollable) {
			lineOffset++;	
			if ((lineOffset + visibleLines) > lines.length) {
				lineOffset--;
			}
		}
	}
	public final static void scrollBack() {
		if (scrollable) {
			lineOffset--;
			if (lineOffset < 0) {
				lineOffset = 0;
			}
		}
	}
	

	
	
}
