/*
 * Lays out, navigates and draws a vertical list of text rows taken from menuTexts by language and
 * menu index. The constructor stores the fonts and screen size. initialize must run next: it works
 * out how many rows fit, where they start and whether a scroll bar is needed. select then moves
 * the highlight and keeps the visible window around it. Nearly all state is static, so every Menu
 * instance shares one layout, one selection and one SimpleScroll; only scrollable and visibleCount
 * belong to the instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Menu {
	public Menu(GraphicText normalFont, GraphicText highlightFont, short width, short height) {
		Menu.normalFont = normalFont;
		Menu.highlightFont = highlightFont;
		Menu.width = width;
		Menu.height = height;
	}
	
	/**
	 * Rows run from selectedIndex to the end of the chosen list. Example: height 320, margins 40
	 * and 40, itemHeight 35 and 8 rows need 280 pixels against 240 available. The menu becomes
	 * scrollable with 240 / 35 = 6 rows and topOffset (320 - 290) >> 1 = 15.
	 */
	public void initialize	(int centerX, int itemHeight, int paddingX,int paddingY,short topMargin, short bottomMargin,  int highlightColor, int normalColor, int menuIndex, int selectedIndex, byte languageIndex) {
		Menu.centerX = centerX;
		Menu.itemHeight = itemHeight;
		Menu.menuIndex = menuIndex;
		Menu.selectedIndex = selectedIndex;
		Menu.languageIndex = languageIndex;
		
		
		Menu.paddingX = paddingX;
		Menu.paddingY = paddingY;
		Menu.highlightColor = highlightColor;
		Menu.normalColor = normalColor;
		Menu.topMargin = topMargin;
		Menu.bottomMargin = bottomMargin;
		
		
		int availableHeight = height - (topMargin + bottomMargin);
		visibleCount = menuTexts[languageIndex][menuIndex].length - selectedIndex;
		if ((visibleCount * itemHeight) > (availableHeight)) {
			scrollable = true;
			firstVisible = selectedIndex;
			visibleCount = availableHeight / itemHeight;
			topOffset = (height - (topMargin + bottomMargin + (visibleCount * itemHeight))) >> 1;
		}
		else {
			scrollable = false;
			firstVisible = selectedIndex;
			topOffset =(height - (topMargin + bottomMargin + (visibleCount * itemHeight))) >> 1;
		}
		startY = topMargin + topOffset;
		// The bar takes the rightmost 5 pixels and is as tall as the rows on screen (210 in the
		// example above). Building it overwrites SimpleScroll's static state, which the static
		// SimpleScroll calls below read.
		scroll = new SimpleScroll((short)(width - 5), (short)startY, (short)5, (short)(height - (topMargin + (topOffset << 1) + bottomMargin)), (short)1, (short)1, (short)1, 0xff0000, 0xff0000, 0xff0000 );
		if (scrollable) {
			updateScroll(selectedIndex);
		}
		updateItemWidth();
		// vertical offset that centers the item box inside its row
		textOffsetY = (itemHeight - (GraphicText.getCharHeight() + (paddingY << 1))) >> 1;
		
		
	}
	public final void updateItemWidth(){
		itemWidth = measureWidth(firstVisible, visibleCount, paddingX);
	}

	/**
	 * Returns the widest text among rows firstIndex to firstIndex + maxNumOfItems - 1, plus
	 * paddingX on each side. Widths 50, 72 and 64 with paddingX 4 give 80; a count of zero gives
	 * just the padding.
	 */
	public final int measureWidth(int firstIndex, int maxNumOfItems, int paddingX) {
		int maxWidth, textWidth;
		maxWidth = 0;
		for (int i=firstIndex; i<firstIndex+maxNumOfItems; i++) {
			textWidth = GraphicText.tamText(getItemText(i));
			if (textWidth > maxWidth) {
				maxWidth = textWidth;
			}
				
		}
		textWidth = maxWidth + (paddingX << 1);
		return textWidth;
	}
	/**
	 * Only the index changes; itemWidth and the scroll bar keep their old values until select or
	 * initialize runs.
	 */
	public void setLanguaje(byte language) {				
		languageIndex = language;
	}

	/**
	 * Action 2 moves the highlight up and action 3 moves it down, wrapping between firstHeader and
	 * the last row. Any other value only remeasures. firstVisible shifts by one only when the
	 * highlight leaves the window. Example: with 8 rows and 6 visible, pressing up at row 0 jumps
	 * to row 7 with firstVisible 7 - 6 + 1 = 2.
	 */
	public void select(int action, int firstHeader){
		
		if (action == 2) {
			if (selectedIndex > firstHeader) {
				selectedIndex--;
				if (scrollable && (selectedIndex < firstVisible)){
					firstVisible--;
				}
			}
			else {
				selectedIndex = menuTexts[languageIndex][menuIndex].length - 1;
				if (scrollable){
					firstVisible = selectedIndex - visibleCount + 1;
				}
			}
		}
		else if (action == 3) {
			if (selectedIndex < menuTexts[languageIndex][menuIndex].length - 1) {
				selectedIndex++;
				if ((scrollable && ((selectedIndex - firstVisible) >= visibleCount))){
					firstVisible++;
				}
			}
			else {
				selectedIndex = firstHeader;
				if (scrollable){
					firstVisible = firstHeader;
				}
			}
		}
		
		itemWidth = measureWidth(firstVisible, visibleCount, paddingX);
		if (scrollable) {
			updateScroll(firstHeader);
		}
	}

	/**
	 * Turns the window into percentages of the rows from minimumIndex to the end. With 8 rows,
	 * minimumIndex 0, firstVisible 2 and 6 visible, position is 200 / 8 = 25 and size is 600 / 8 =
	 * 75.
	 */
	public final void updateScroll(int minimumIndex) {
		int maxIndex = menuTexts[languageIndex][menuIndex].length - minimumIndex;
		int yOffset = (firstVisible - minimumIndex);
		int size = visibleCount;
		
		SimpleScroll.setScroll(yOffset *100/ maxIndex, size * 100 / maxIndex);		
	}

	/**
	 * Each visible row gets a box itemWidth wide, centred on centerX, in highlightColor when
	 * selected and normalColor otherwise; its text is then centred on top.
	 */
	public void draw (Graphics g) {
		String text;
		for (int i=0; i<visibleCount; i++) {
			text = getItemText(i + firstVisible);
			
			
			if (i + firstVisible == selectedIndex) {
				g.setClip(0,0, width, height);
				g.setColor( highlightColor);
				g.fillRect(centerX - (itemWidth>> 1), startY + (i * itemHeight) + textOffsetY, itemWidth  , GraphicText.getCharHeight() + (paddingY * 2));
			}
			else {
				g.setClip(0,0, width, height);
				g.setColor( normalColor);
				g.fillRect(centerX - (itemWidth>> 1), startY + (i * itemHeight) + textOffsetY, itemWidth  , GraphicText.getCharHeight() + (paddingY * 2) );
			}
			
			// Row 6 of menu 1 is drawn with highlightFont whether or not it is selected.
			if ((i + firstVisible == 6) && (menuIndex == 1)) {
				highlightFont.drawAligned(g, centerX, startY  + (i * itemHeight) + paddingY + textOffsetY, text,(byte)0);

			}
			else {
				normalFont.drawAligned(g, centerX, startY  + (i * itemHeight) + paddingY + textOffsetY, text, (byte)0);
			}
		}
		// SimpleScroll.draw paints its frame and bar under whatever clip is current, so the full
		// area is restored first.
		g.setClip(0,0, width, height);
		if (scrollable) {
			SimpleScroll.draw(g);			
		}
	}
	
	/**
	 * Reads the shared menuIndex and languageIndex. Row 0 of menu 3 and row 3 of menu 2 get ": ON"
	 * or ": OFF" from Sonido.muted. Row 1 of menu 3 gets the current language's name from list 0.
	 */
	public static String getItemText(int i) {
		String text = menuTexts[languageIndex][menuIndex][i];
		
		if (menuIndex == 3 && i == 0) {
			if (!Sonido.muted) {
				text += (": "+"ON");
			}
			else {
				text += (": "+"OFF");
			}
		}
		
		if (menuIndex == 3 && i == 1) {
			text += (": "+menuTexts[languageIndex][0][languageIndex]);
		}
		if (menuIndex == 2 && i == 3) {
			if (!Sonido.muted) {
				text += (": "+"ON");
			}
			else {
				text += (": "+"OFF");
			}
		}
		
		return text;
	}
	public boolean scrollable;
	public static int firstVisible;	
	public int visibleCount;
	
	public static int itemWidth;
	public static GraphicText  normalFont; 
	public static GraphicText highlightFont;
	public static int centerX;
	public static int startY;
	public static int itemHeight;
	public static int selectedIndex;
	public static int menuIndex;
	public static byte languageIndex;
	public static short width;
	public static short height;
	public static short topMargin;
	public static short bottomMargin;
	public static int paddingX, paddingY;
	public static int highlightColor, normalColor;
	public static int topOffset;
	public static SimpleScroll scroll;
	public static int textOffsetY;
	/**
	 * Indexed as [language][menu][row]. Every language has the same four lists in the same order,
	 * so a menuIndex and row number mean the same entry in every language.
	 */
	public static final String[][][] menuTexts = 
	{
	{//castellano
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian", "portugu/ies","CESKI", "Polski"
		},	
		{"Cargar Juego", "Training", "Opciones","Registros","Ayuda","Cr/aeditos", "M/aas Juegos","Salir"
		},
		{"Continuar","Elegir c/aamara","Borrar flechas","Sonido","Ayuda", "Salir"
		},
		{"Sonido","Idioma","Editar nombre","Atr/aas"
		},							
	},
	{//English
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},			
		{"LOAD GAME", "Training", "OPTIONS","SCORES","HELP","CREDITS", "More Games","QUIT"
		},
		{"CONTINUE","CHOOSE CAMERA","DELETE ARROWS","SOUND","HELP", "EXIT"
		},
		{"SOUND","LANGUAGE","EDIT NAME","BACK"
		},
	},
	{//French
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},
		{"Charger partie", "Training", "OPTIONS", "REGISTRES","AIDE","CREDITS", "More Games", "Quitter"
		},
		{"CONTINUER","CHOISIR CAM/aERA","EFFACER FL/eECHES","SON","AIDE", "SORTIR"
		},
		{"SON","LANGUE","/aEDITER NOM","DERRI/eERE"
		},
	},
	{//Deutch
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},
		{"SPIEL LADEN","Training", "OPTIONEN", "REGISTER","HILFE","CREDITS","More Games", "BEENDEN"
		},
		{"WEITER","KAMERA AUSW/oAHLEN","PFEILE L/oOSCHEN","AUDIO","HILFE", "BEENDEN"
		},
		{"AUDIO","SPRACHE","NAME BEARBEITEN","ZUR/oUCK"
		},
	},
	{//Dutch
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},
		{"Spel laden", "Training","Opties","Scores","Hulp", "Credits", "More Games","Stoppen",
		
		},
		{"Doorgaan", "Camera kiezen", "Pijlen wissen","Geluid","Hulp", "Stoppen"
		},
		{"Geluid","Taal", "Naam veranderen","Terug"
		},
	},
	{//Italian
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},
		{"CARICARE GIOCO","Training",  "OZIONI","PUNTEGGIO","AIUTO","Crediti", "More Games", "USCIRE"
		},
		{"CONTINUARE", "SELEZIONARE CAMERA","CANCELLARE FRECCE","SUONO","AIUTO", "USCIRE"
		},
		{"SUONO", "LINGUA", "EDITARE NOME","IN DIETRO"
		},
	},
	{//Portugues
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},
		{"CARREGAR JOGO","Training",  "OP/c/nOES","REGISTOS","AJUDA","CR/aEDITOS", "More Games", "SAIR"
		},
		{"CONTINUAR", "ESCOLHER C/iAMARA","APAGAR SETAS","SOM","AJUDA", "SAIR"
		},
		{"SOM", "L/aINGUA", "EDITAR NOME","ATR/aAS"
		},
	},
	{//Czech
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},
		{"NAB/aIT HRU","Training",  "MO/vZNOSTI","REGISTRACE","POMOC","KREDITY", "More Games", "ODEJ/aIT"
		},
		{"POKRA/vCOVAT", "VYBRAT KAMERU","SMAZAT /vSIPKY","ZVUK","POMOC", "ODEJ/aIT"
		},
		{"ZVUK", "JAZYK", "ZM/vENIT JM/aENO","ZP/vET"
		},
	},
	{//Polish
		{"Castellano","English","Fran/cais","Deutsch","netherland", "Italian","portugu/ies", "CESKI", "Polski"
		},
		{"POBIERZ GR/zE","Training",  "OPCJE","WYNIKI","POMOC","KREDYTY", "More Games", "WYJ/aSCIE"
		},
		{"KONTYNUUJ", "WYBIERZ KAMER/zE","USU/aN STRZA/lKI","D/aZWI/zEK","POMOC", "WYJ/aSCIE"
		},
		{"D/aZWI/zEK", "J/zEZYK", "WPISZ NAZW/zE","WSTECZ"
		},
	}
	};
}
