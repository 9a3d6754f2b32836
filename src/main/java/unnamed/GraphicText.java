/*
 * Draws text with a bitmap font: a PNG sheet laid out 14 glyphs wide in 7x9-pixel cells.
 * initialize loads the sheet for the chosen type once. drawString maps each character to a glyph
 * index and clips the sheet to that cell, and drawAligned shifts the start point by the width
 * tamText estimates. A '/' starts a two-character escape that selects special glyphs, some drawn
 * without advancing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicText {
    public Image image ;   // Imagen con el spritesheet
    
    public int  type;         // Tipo de imagen del alfabeto para el texto
    
    public GraphicText(int type)
    {
        this.image 		= null;
        this.type		= type;
    }

    
    /**
     * Loads the sheet only if none is loaded; returns 0 when loading throws and 1 otherwise,
     * including when type is neither 0 nor 1 and image stays null. drawString draws this.image, so
     * this must succeed first.
     */
    public int initialize(){
        try{
            if(image==null){
                switch(type){
                case 0:
                        image	= Image.createImage("/alfabeto_0.png");
                         break;
                case 1:
                        image	= Image.createImage("/alfabeto_1.png");
                         break;            
                }
            }
        }catch (Exception e){
            return 0;
        }
      return 1;
    }

    public final void drawString(Graphics g,int x,int y,String str){
        int str_len		= str.length();
        boolean blank 		= false;
        boolean minor		= false;
        boolean mayor           = false;

        // Each character becomes a glyph index in place: lower and upper case letters share 0..25,
        // digits map to 28..37, listed punctuation to 39, 41..49, 54 and 55, and any other
        // character keeps its own code as index.
        for(int i=0;i<str_len;i++){
            char c=str.charAt(i);
            blank	= false;
            minor	= false;
            mayor   = false;

            //transformamos los caracteres usando la rejilla que tenemos de imagenes
            if(c==32)// es un espacio
                blank = true;
            else
            if(c>96 && c<123){//es una letra minuscula
                    c-=97;
            }else
            if(c>64 && c<91){//es una letra mayuscula
                    c-=65;
            }else
            if(c>47 && c<58){//es un digito
                    c-=20;
            }else        
            if (c==47){//caracter de escape: el siguiente elige un simbolo especial
                // The character after '/' is consumed here, so a '/' at the end of the string
                // makes charAt throw; escaped characters not listed below keep their own code as
                // index.
                c=str.charAt(++i);
                if (c==48)
                c=27;
                else if (c==49)
                c=38;
                else if (c==50)
                c=40;
                else if (c==51)
                c=26;
                else if (c==52)
                c=50;
                else if (c==53)
                c=51;
                else if (c==54)
                c=52;
                else if (c==55)
                c=53;    
                else if (c==56)
                c=56;
                else if (c==57)
                c=57;
                else
			if(c==99){
			c=58;
			}
			else
			if(c==47){
			c=59;
                        }else
			if(c==39){
			c=60;
                        }else
			if(c==97){//a minus
			c=61;minor=true;
			}else
			if(c==101){//e minus
			c=62;minor=true;
			}else
			if(c==105){//i minus
			c=63;minor=true;
			}else
			if(c==111){//o minus
			c=64;minor=true;
			}else
			if(c==44){//,
			c=65;
			}else
			if(c==89){//Y
			c=66;}
                else
			if(c==79){//O
			c=67;}
                else
			if(c==65){
			c=68;//A Mayus
			}
			else
			if(c==120){//x minus
			c=69;}
			else
			if(c==110){//n minus
			c=70; minor=true;}
			else
			if(c==118){//v minus
			c=71; minor=true;}
			else
			if(c==98){//b minus
			c=72; minor=true;}
			else
			if(c==103){//g minus
			c=73;minor=true;}
			else
			if(c==122){//z minus
			c=74;mayor=true;
			}
			else
			if(c==108){
			c=75;//l minus
			}
			else
			if(c==66){
			c=76;//B Mayus
			}
			else
			if(c==67){
			c=77;//C Mayus
			}
			else
			if(c==68){
			c=78;//D Mayus
			}
			else
			if(c==69){
			c=79;//E Mayus
			}
			else
			if(c==70){
			c=80;//F Mayus
			}
            }
			else
            if(c==33){// !
                c = 39;
            }
            else
            if(c==63){// ?
                c = 41;
            }
            else
            if(c==46){// .
                c = 42;
            }
            else
            if(c==44){// ,
                c = 43;
            }
            else
			if(c==39){// '
                c = 44;
            }
            else
			if(c==58){// :
                c = 45;
            }
            else
			if(c==45){// -
                c = 46;
            }
            else
			if(c==43){// +
                c = 47;
            }
            else
            if(c==40 || c==91 || c==123){// ( [ {
                c = 48;
            }
            else
            if(c==41 || c==93 || c==125){// ) ] }
                c = 49;
            }
			else
			if(c==42){// *
                c = 54;
            }
			else
			if(c==35){// #
                c = 55;
            }

            // Cell origin in the sheet: 'd' becomes 3 and reads from (21, 0); '5' becomes 33,
            // column 33 % 14 = 5 and row 33 / 14 = 2, so (35, 18).
            int clip_x	= (c%14)*7;
            int clip_y	= (c/14)*9;

            if(!blank){
                int temp_x=x;
                int temp_y=y;

                // minor glyphs are drawn 3 pixels higher, the mayor one 3 lower and 2 to the
                // right; neither advances x, so the following character is drawn at the same x and
                // overlaps it.
                if(minor)
                    y-=3;
                if(mayor){
                    y+=3;
                    x+=2;
                }

                // The clip confines drawing to one 7x9 cell and the sheet is offset so that cell
                // lands at x, y.
                g.setClip(x,y,getCharWidth(),getCharHeight());
                g.drawImage(image,x-clip_x,y-clip_y,0);

                x=temp_x;
                y=temp_y;
                
                if(!minor && !mayor) 
                   x+=getCharWidth();
            }
            else
            {
                // Spaces advance 5 pixels and draw nothing.
                x+=getSpaceWidth();
            }
        }
    }

	/**
	 * align 0 centres on x, 1 ends the text at x, 2 starts it at x, and any other value draws
	 * nothing. Example: "HI" is 14 wide, so centred at 120 it starts at 113.
	 */
	public final void drawAligned(Graphics g,int x,int y,String str,byte align){

		if(align==0)      x-=tamText(str)>>1;
		else if(align==1) x-=tamText(str);
		else if(align==2) {  } // Izquierda
		else return;

		drawString(g,x,y,str);
	}
    
    /**
     * Non-space characters count 7 and spaces 5; each '/' is excluded, together with the escaped
     * character when it is a, e, i, o, n, v, b, g or z, the ones drawString draws without
     * advancing. Example: "A B" gives 2 * 7 + 5 = 19, and "/ae" gives 1 * 7 = 7.
     */
    public static int tamText(String texto)
	{
    	int str_len		= texto.length();
        char A;
        int skipped = 0, spaces = 0;
                              
        
        for(int i=0;i<str_len;i++)
        {
            A	= texto.charAt(i);
            if(A == ' ')
            {
                spaces++;
            }
            else
            if(A == '/')
            {
                skipped++;
                // Read with charAt(++i), so a trailing '/' throws here as well.
                A	= texto.charAt(++i);
                if (A == 'a' || A == 'e' || A == 'i' || A == 'o' ||
                	A == 'n' || A == 'v' || A == 'b' || A == 'g' || 
                	A == 'z')
                skipped++;
            }
        }
        return (str_len-skipped-spaces)*getCharWidth()+spaces*getSpaceWidth();
        
    }

    /**
     * Must agree with the 7-pixel column step hard-coded in drawString's cell lookup, or glyphs
     * misalign.
     */
    public static int getCharWidth()
    {
        return 7;
    }

    public static int getSpaceWidth()
    {
        return 5;
    }

    public static int getCharHeight()
    {
        return 9;
    }
}
