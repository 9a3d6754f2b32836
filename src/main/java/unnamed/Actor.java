/*
 * Holds one on-screen character: its pixel position, the 32-pixel tile it occupies plus the two
 * tiles before it, three lookahead cells in its facing direction, its animation state and frame,
 * and a saved snapshot. The tile history only advances when updateTile runs, so hasTileChanged and
 * the lookahead cells reflect the position at the last updateTile call. updateFrame advances the
 * animation according to GameCanvas.actorMode. draw then picks a 32x64 cell from a sprite sheet
 * chosen by mirrored, state and GameCanvas.n. save and restore copy position and animation to and
 * from the saved fields and reset the transient movement flags; the static fields are shared by
 * every Actor and rewritten by each constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Actor{
  
    /**
     * Pixel-to-tile shift, set to 5 by every constructor, so a tile is 32 pixels and posX >> 5 is
     * the tile column, e.g. posX 100 gives tile 3.
     */
    public static byte  tileShift;
    public static byte stateIdle,  stateWalk ,stateJump,stateFall,stateHurt ;
    /**
     * Copied from GameCanvas.playAreaY in each constructor; isNearTile adds it to the tile's pixel
     * origin, while draw adds GameCanvas.playAreaY directly.
     */
    public static  short screenOffset;
    /**
     * Indexed by column (frame / 2); only columns 4 and 5 are read, as x and y nudges for the jump
     * pose, so column must stay 0..3 there.
     */
    public static final short frameOffsets[][] ={ 
      {0, 0, 0, 0, 0, 0},
      {0, 0, 0, 0, 2, 1},
      {0, 0, 0, 0, 0, 4},
      {0, 0, 0, 0, 2, 2}};
    /**
     * Reverse lookup for state 7: frame / 2 of 0 selects column 7 and frame / 2 of 7 selects
     * column 0, so valid frames are 0..15.
     */
    public static  byte frameSteps[]={7,6,5,4,3,2,1,0};
  
    /**
     * One Graphics shared by all actors; each constructor call replaces it for every instance.
     */
    public static Graphics graphics;
    
    public boolean mirrored;
    public short posX,posY;
    public byte  dir;
    public byte pad1,pad2;
    public short pad3,pad4,pad5;
    public  byte state;
    public int link;
    
    public  byte frame;
    public short size;
    /**
     * Current tile and the two before it; updateTile shifts current into prev and prev into older
     * before recomputing current.
     */
    public short tileX, tileY,prevTileX,prevTileY,olderTileX,olderTileY;
    /**
     * Three lookahead cells in the facing direction, refilled by updateCells; always length 3.
     */
    public short[] tileXs,tileYs;
    /**
     * Anchor of the sprite relative to the drawing point: 16 and 32 whether or not mirrored is
     * set.
     */
    public short offsetX,offsetY;
    public byte  pending;   
    /**
     * Snapshot written by save and read back by restore; the constructor seeds it with the
     * starting values.
     */
    public short savedX,savedY; 
    public byte savedDir; 
    public byte savedState;
    public  int  savedLink;
    public byte savedFrame;
    /**
     * Half-width of the square around the tile origin that isNearTile accepts; size is only ever
     * set to 4 in this class, giving (4 >> 1) + 1 = 3.
     */
    public short hitRadius ;
    public boolean grounded ;
    public boolean fc,fd;
    public boolean moving;
    /**
     * Countdown of game frames left in a move started by startMove; updateFrame decrements it and
     * clears moving when it reaches 0.
     */
    public short moveSteps;

    
    public Actor(Graphics graphics, short posX, short posY, short tileX, short tileY, byte dir, boolean mirrored){
        
        Actor.graphics = graphics; 
        this.mirrored = mirrored;
        this.posX = posX; 
        savedX = this.posX;    
        this.posY = posY; 
        savedY = this.posY;    
        this.tileX = tileX; 
        this.tileY = tileY;
        prevTileX = this.tileX; 
        prevTileY = this.tileY;
        olderTileX = prevTileX;
        olderTileY = prevTileY;
        tileXs = new short[3]; 
        tileYs = new short[3]; 
        updateCells();
        this.dir = dir;       
        savedDir = this.dir;
        state = 0;         
        savedState = state;
        frame = 0; 
        size = 4;                      
        hitRadius = (short)((size >> 1) + 1);      
        pending = 0;
        link=-1;
        savedLink=link;
        this.grounded = true; 
        this.moving = false; 
        this.moveSteps = 0;
        this.fc=false;this.fd=false;
        offsetX = 16;
        offsetY = 32;
        
        //set constants:
        tileShift = 5; // 32-pixel tiles: 2^5
        // screenOffset is only assigned here within this class, so a later change to
        // GameCanvas.playAreaY reaches isNearTile only after another Actor is constructed.
        screenOffset = GameCanvas.playAreaY;
        stateIdle = 0;
        stateWalk = 1;
        stateJump = 2;
        stateFall = 3;
        stateHurt = 4;
        
    }

    /**
     * Call after moving posX/posY: the history shifts one step before the new tile is computed, so
     * hasTileChanged compares against the previous call's tile. Example: posX moving from 95 to 97
     * changes tileX from 2 to 3 and leaves prevTileX at 2.
     */
    public final void updateTile() {
        
        olderTileX = prevTileX;
        prevTileX = tileX;
        tileX = (short)(posX >> tileShift);//divided by 2^5
        olderTileY = prevTileY;
        prevTileY = tileY;
        tileY = (short)(posY >> tileShift);//divided by 2^5
        updateCells();
    }

    /**
     * Fills the lookahead cells for dir 0 right, 1 left, 2 down and 3 up; any other dir leaves the
     * previous cells untouched. Right, down and up use offsets 1, 2, 2 while left uses 1, 2, 3,
     * e.g. tileX 5 facing left gives columns 4, 3, 2.
     */
    public final void updateCells() {
       
        switch (dir) {
            case 0: // right
                tileXs[0] = (short)(tileX + 1);
                tileXs[1] = (short)(tileX + 2);
                tileXs[2] = (short)(tileX + 2);
                tileYs[0] = tileY;
                tileYs[1] = tileY;
                tileYs[2] = tileY;
            break;
            case 1: // left
                tileXs[0] = (short)(tileX - 1);
                tileXs[1] = (short)(tileX - 2);
                tileXs[2] = (short)(tileX - 3);
                tileYs[0] = tileY;
                tileYs[1] = tileY;
                tileYs[2] = tileY;
            break;
            case 2: // down
                tileXs[0] = tileX;
                tileXs[1] = tileX;
                tileXs[2] = tileX;
                tileYs[0] = (short)(tileY + 1);
                tileYs[1] = (short)(tileY + 2);
                tileYs[2] = (short)(tileY + 2);
            break;
            case 3: // up
                tileXs[0] = tileX;
                tileXs[1] = tileX;
                tileXs[2] = tileX;
                tileYs[0] = (short)(tileY - 1);
                tileYs[1] = (short)(tileY - 2);
                tileYs[2] = (short)(tileY - 2);
            break;
        }
    }
    /**
     * True when posX and posY are both strictly within hitRadius of the tile's pixel origin plus
     * screenOffset. Example with tileX 3, screenOffset 0 and hitRadius 3: the origin is 96, so
     * posX 94..98 passes and 93 or 99 fail.
     */
    public final boolean isNearTile() {
        
        if ((posX > (tileX << tileShift) + screenOffset - hitRadius)) {
            if ((posX < (tileX << tileShift) + screenOffset + hitRadius ) && (posY > (tileY << tileShift) + screenOffset - hitRadius)) {
                if ((posY < (tileY << tileShift) + screenOffset + hitRadius)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Only meaningful after updateTile, which moves the old tile into prevTileX/prevTileY; a
     * change on either axis counts.
     */
    public final boolean hasTileChanged() {
    
        if ((tileX != prevTileX)  || (tileY != prevTileY)) {
            return true;
        }
        return false;
    }
    /**
     * Clips a 32x64 window at the sprite's anchor and positions the whole sheet so the wanted cell
     * falls inside it: columns step 32 pixels per frame (column * 32) and rows 64 pixels per
     * direction (dir * 64). When intro is set, the jump row plus an overlay from
     * GameCanvas.introOverlay is drawn instead of the state-based pose.
     */
    public final void draw(int virtualX, int virtualY, boolean intro){
        
        // offsetY is subtracted here and again in every clip and draw below, so with offsetY 32
        // the clip top is virtualY + playAreaY - 64.
        int screenY = virtualY - offsetY + GameCanvas.playAreaY;
        // state 8 is not drawn
        if (state == 8) {
            // Returning here also skips GameCanvas.resetClip(), which runs only after a frame has
            // been drawn.
            return;
        }
        // Two ticks per animation frame: frame 5 shows column 2.
        int column=frame /2;
        // state 7 plays its frames backwards
        if(state == 7)
        	column=frameSteps[frame /2];
        // When GameCanvas.n is 16 or 17 the two sheets used for each pose are exchanged, for both
        // the actorSheet0/actorSheet1 pair and the state7Sheet0/state7Sheet1 pair.
        boolean swapSheets=false;
        if(GameCanvas.n==16 || GameCanvas.n==17){
       swapSheets=true;
        	}
        	
        // Mirrored actors normally use actorSheet0 and state7Sheet0; the non-mirrored branch below
        // normally uses actorSheet1 and state7Sheet1, with swapSheets reversing either choice.
        if (this.mirrored) {
            if (intro) {
                // The window sits 1 pixel right of and 6 pixels above the normal pose; the sheet is
                // raised by stateJump * 64, selecting row 2.
                graphics.setClip(virtualX - offsetX + 1, screenY - offsetY - 6, 32, 64);
                if(!swapSheets)
                graphics.drawImage(GameCanvas.actorSheet0, virtualX - offsetX + 1, screenY - offsetY - 6 - stateJump * 64, Graphics.TOP | Graphics.LEFT);
                else
                graphics.drawImage(GameCanvas.actorSheet1, virtualX - offsetX + 1, screenY - offsetY - 6 - stateJump * 64, Graphics.TOP | Graphics.LEFT);
                // The overlay cell is introCellWidth wide and 2 * introCellWidth tall, and its
                // column is stepFrames[frame >> 1] - 1: a step value of 0 places the sheet just
                // right of the clip so nothing shows, while 1..3 show columns 0..2. frame >> 1 must
                // stay below 13, the length of stepFrames.
                if (frame > 0) {
                    graphics.setClip(virtualX - offsetX , screenY - offsetY , GameCanvas.introCellWidth  , GameCanvas.introCellWidth  << 1);                           
                    graphics.drawImage(GameCanvas.introOverlay, virtualX - offsetX - GameCanvas.introCellWidth  * (stepFrames[frame >> 1] -1), screenY - offsetY, Graphics.TOP | Graphics.LEFT);
                }
                
            } else {
                if (state == stateJump) {
                    // the mirrored actor is raised 5 pixels while jumping
                    graphics.setClip(virtualX - offsetX + frameOffsets[column][4], screenY - 5 - offsetY + frameOffsets[column][5], 32, 64);
                    if(!swapSheets)
                    graphics.drawImage( GameCanvas.actorSheet0, virtualX - offsetX - column * 32 + frameOffsets[column][4], screenY - 5 - offsetY - dir * 64 + frameOffsets[column][5], Graphics.TOP | Graphics.LEFT);
                    else
                    graphics.drawImage( GameCanvas.actorSheet1, virtualX - offsetX - column  * 32 + frameOffsets[column][4], screenY - 5 - offsetY - dir * 64 + frameOffsets[column][5], Graphics.TOP | Graphics.LEFT);
                
                } else if (state == stateFall) { 
                    graphics.setClip(virtualX - offsetX, screenY - offsetY, 32, 64);
                    if(!swapSheets)
                    graphics.drawImage( GameCanvas.actorSheet0, virtualX - offsetX, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
                    else
                    graphics.drawImage( GameCanvas.actorSheet1, virtualX - offsetX, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
                } else if (state == 7) {         
                    graphics.setClip(virtualX - offsetX, screenY - offsetY, 32, 64);
                    if(!swapSheets)
                        graphics.drawImage(GameCanvas.state7Sheet0, virtualX - offsetX - column  * 32, screenY - offsetY, Graphics.TOP | Graphics.LEFT);
                    else
                        graphics.drawImage(GameCanvas.state7Sheet1, virtualX - offsetX - column  * 32, screenY - offsetY, Graphics.TOP | Graphics.LEFT);    
                    
                } else {
                    graphics.setClip(virtualX - offsetX, screenY - offsetY, 32, 64);
                    if(!swapSheets)
                    graphics.drawImage(GameCanvas.actorSheet0, virtualX - offsetX - column  * 32, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
                    else
                    graphics.drawImage(GameCanvas.actorSheet1, virtualX - offsetX - column  * 32, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
                }
    
            }
        
        } else { // not mirrored: the sprite sheets are swapped
                
            // The frameOffsets nudge is added to both the clip and the image position, so the
            // window moves with the sheet and the same cell stays selected.
            if (state == stateJump) {
        
                graphics.setClip(virtualX - offsetX + frameOffsets[column][4], screenY - offsetY + frameOffsets[column][5], 32, 64);
                if(!swapSheets)
                graphics.drawImage( GameCanvas.actorSheet1, virtualX - offsetX - column * 32 + frameOffsets[column][4], screenY - offsetY - dir * 64 + frameOffsets[column][5], Graphics.TOP | Graphics.LEFT);
                else
                graphics.drawImage( GameCanvas.actorSheet0, virtualX - offsetX - column * 32 + frameOffsets[column][4], screenY - offsetY - dir * 64 + frameOffsets[column][5], Graphics.TOP | Graphics.LEFT);
                
            } else if (state == stateFall) { 
         
                graphics.setClip(virtualX - offsetX, screenY - offsetY, 32, 64);
                if(!swapSheets)
                graphics.drawImage( GameCanvas.actorSheet1, virtualX - offsetX, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
                else
                graphics.drawImage( GameCanvas.actorSheet0, virtualX - offsetX, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
                    
            } else if (state == 7) {
        
                graphics.setClip(virtualX - offsetX, screenY - offsetY, 32, 64);
                if(!swapSheets)
                    graphics.drawImage(GameCanvas.state7Sheet1, virtualX - offsetX - column * 32, screenY - offsetY, Graphics.TOP | Graphics.LEFT);
                    else
                    graphics.drawImage(GameCanvas.state7Sheet0, virtualX - offsetX - column * 32, screenY - offsetY, Graphics.TOP | Graphics.LEFT); 
                
            } else {
            
                graphics.setClip(virtualX - offsetX, screenY - offsetY, 32, 64);
                // The test is written the other way round but gives the same choice as the
                // branches above: actorSheet1 unless swapSheets.
                if(swapSheets)
                graphics.drawImage(GameCanvas.actorSheet0, virtualX - offsetX - column * 32, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
                else
                graphics.drawImage(GameCanvas.actorSheet1, virtualX - offsetX - column * 32, screenY - offsetY - dir * 64, Graphics.TOP | Graphics.LEFT);
 
            } 
        }
        GameCanvas.resetClip();       
    }
    /**
     * amount is the number of game-mode updateFrame calls the move lasts; frame stays 0 during
     * them.
     */
    public final void startMove(byte amount) {
        
        moving = true;
        moveSteps = (short)amount;
    }
    public final void stopMove() {
        
        moving = false;
        moveSteps = 0;
    }
    /**
     * GameCanvas.actorMode selects the behaviour: 0 does nothing, 3 steps the intro and reports its
     * end, 1 advances the game animation; only the intro path can return true.
     */
    public final boolean updateFrame() {
        if (GameCanvas.actorMode!=0) {
        	
            // The intro returns true once frame reaches (13 << 1) - 1 = 25, i.e. on the 25th call
            // from frame 0; frame is not reset here.
            if (GameCanvas.actorMode==3)// next frame in the intro
                if (++frame < (stepFrames.length << 1) - 1) {
                    return false;
                } else
                    return true;

            else if (GameCanvas.actorMode==1)// a game frame: update the animation
                if (moving)
                   {frame = 0;
                    // Checked first, so an active move overrides state 7, airborne, jump and both
                    // walk cycles; frame is pinned to 0 until the countdown hits 0.
                    if (--moveSteps==0)
                        moving=false;
                } else if (state==7){      
                    // State 7 counts frame down; once it drops below 0 the actor switches to state
                    // 8, which draw skips entirely.
                    if (--frame<0)                        
                        state = 8;

                } else if (!grounded) {
                    
                    // Airborne actors hold frame 0 whatever their state.
                    frame=0;
                } else if (state==stateJump) {
                    frame=0;

                } else if (state!=4 && state!=5) {
                    // Other states loop frames 2..7, i.e. columns 1..3: after 7 the increment
                    // gives 8 and wraps to 2. States 4 and 5 fall to the last branch and loop
                    // 8..13, columns 4..6, counting up from wherever frame is.
                    if (++frame==8)
                        frame=2;
                    else if (frame>8)
                        frame=2;
                } else if (++frame==14)
                    frame=8;

            return false;
        }
    return false;
    }

    
   
    /**
     * Stores position and animation for restore and clears the per-move fields, leaving the actor
     * grounded and not moving.
     */
    public final void save() {
        
        savedX     = posX;
        savedY     = posY;
        savedDir   = dir;
        savedFrame = frame;
        savedState = state;
        savedLink=link;
        
        size = 4;       
        pending = 0;
        grounded = true; 
        moving = false; 
        moveSteps = 0;
        fc=false;fd=false;
    }

    /**
     * Returns to the last save or to the constructor's values, including link, and resets the same
     * transient fields as save; hitRadius is not recomputed, and size goes back to 4.
     */
    public final void restore() {
        
        posX  = savedX;
        posY  = savedY; 
        dir   = savedDir;
        frame = savedFrame;
        state = savedState;
        link=savedLink;
        size = 4;       
        pending = 0;
        grounded = true; 
        moving = false; 
        moveSteps = 0;
        fc=false;fd=false;
        
    }
 /**
  * Step values 0..3 used as overlay columns in draw; its length of 13 also fixes the intro at 25
  * ticks in updateFrame.
  */
 public final static byte[]stepFrames={0,1,0,1,2,1,2,3,2 ,1,2,1,0};
}
