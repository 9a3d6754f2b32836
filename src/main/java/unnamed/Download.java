/*
 * Shows a full-screen status message while a background thread sends an HTTP request and then
 * hands control back to the game. The constructor picks the endpoint from INDEX by tipo. run, when
 * started on a thread, builds the query from name/value pairs, calls download, waits two seconds,
 * stores the result in GameCanvas.serverReply and makes GameMIDlet.canvas current. paint keeps
 * redrawing and picks one of three GameCanvas.texts messages from resultado.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Download extends Canvas implements Runnable {
public static final String DUMMY_STRING = "VACIO";
public static final String ERROR_STRING = "ERROR";
public static final String URL = "http://scores.example/game/";

public static final byte TIPO_ALTA    = 0;
public static final byte TIPO_SCORE_W = 1;
public static final byte TIPO_SCORE_R = 2;

/**
 * Static, so the most recently constructed Download sets the endpoint for every instance; tipo
 * must be 0..2 to index INDEX.
 */
public static String URLCOMPLETE ;

public static final String[] INDEX = { "alta.php", "score.php", "view.php" };

/**
 * Rows of {name, value}; only columns 0 and 1 are read, and only the values are URL-encoded.
 */
private String[][] data;
    public String resultado;
    
    public boolean running = false;
   public GameMIDlet game_midlet;
    public static int fillColor;
    public static Graphics screen;
   public GraphicText text;
    public Download(GameMIDlet midlet,String[][] data,byte tipo,int color,GraphicText text){
    this.setFullScreenMode(true);
    
    this.game_midlet=midlet;
    this.data=data;
    URLCOMPLETE=URL+INDEX[tipo];
    fillColor=color;
   
    this.text=text;
    resultado=DUMMY_STRING;
    }
/**
 * Set while paint runs so an overlapping call returns at once; painting is also skipped while
 * GameMIDlet.enPausa is true.
 */
public volatile boolean painting;
 public void paint(Graphics g){
     screen=g;
   
    if( (painting || GameMIDlet.enPausa))
       return;
   
    painting			= true;
    
    // Borramos la pantalla
    screen.setColor(fillColor);
    screen.setClip(0, 0,GameCanvas.WIDTH,GameCanvas.HEIGHT);
    screen.fillRect(0, 0,GameCanvas.WIDTH,GameCanvas.HEIGHT);
    String str;
     // null or ERROR_STRING selects texts[2], any other reply texts[1], and the initial
     // DUMMY_STRING texts[0] while the request is pending.
     if(resultado==null||resultado.equals(ERROR_STRING))
            str=GameCanvas.texts[2];
            
     else if(!resultado.equals(DUMMY_STRING))
            str=GameCanvas.texts[1];
         else
             str=GameCanvas.texts[0];
     text.drawAligned(screen,120,160,str,(byte)0);
    painting = false;
    
     // Requesting another repaint from inside paint keeps the screen refreshing, so the message
     // changes as soon as run replaces resultado.
     repaint();
}

/**
 * Works on the bytes of the platform default encoding: letters, digits and -_.!~*'(), pass
 * through, space becomes '+', and every other byte becomes % plus two lowercase hex digits.
 * Example: '&' (0x26) gives %26; byte 0xE9 is -23 when signed, yet masking with 0xF0 and 0x0F
 * still yields e and 9, so %e9.
 */
public static String urlEncode(String url){
    StringBuffer urlOK = new StringBuffer();
    byte [] bytes = url.getBytes();
    byte c;
    for(int i=0;i<bytes.length;i++){
        if(( c= bytes[i])==' '){
            //se ha encontrado un espacio lo reemplazamos
            urlOK.append('+');
        }
        else if((('0'<=c)&&(c<='9')) || (('A'<=c)&&(c<='Z'))
                    || (('a'<=c)&&(c<='z')) || ("-_.!~*'(),".indexOf(c)>=0)){
        //se ha encontrado un caracter correcto lo añadimos tal cual
            urlOK.append( (char) c);
        }else{
            //el caracter no es reservado, lo escribimos en hexadecimal
            urlOK.append('%');
            int aux=(c&0xF0)>>4;//los 4 bits de mayor peso
            urlOK.append( (char) ( (aux<10)?'0'+aux:'a'+aux-10 ));
            aux=(c&0x0F);//los 4 bits de menor peso
            urlOK.append( (char) ( (aux<10)?'0'+aux:'a'+aux-10 ));
           }
    }
    return urlOK.toString();
}
    public void run(){
    try {
      // Every pair ends with '&' and dummy=0 closes the query, so {{"a","1"}} gives ?a=1&dummy=0.
      String query="?";
      for(int i=0;i<data.length;i++){
          query+=data[i][0]+"="+urlEncode(data[i][1])+"&";
          }
      query+="dummy="+0;
      
     resultado = download(URLCOMPLETE+query);
    } catch ( final Exception e ) { resultado = null; }
    // Exceptions from download, such as an IOException from the response code or the read, and
    // null returns both end as ERROR_STRING.
    if (resultado == null) resultado=ERROR_STRING;
    try{
        // Keeps the result message on screen for two seconds before the game canvas replaces it.
        Thread.sleep(2000L);
        }
        catch(Exception e){}
    
        GameCanvas.serverReply=resultado;
        GameMIDlet.display.setCurrent(GameMIDlet.canvas);
}


  /**
   * Sends a GET and returns the body with each byte cast to one char, without charset decoding;
   * returns null if opening or configuring fails, the status is not 200, or closing fails, while
   * exceptions from getResponseCode and reading reach the caller; the connection is closed on
   * each of these paths.
   */
  public String download(final String url) throws IOException{
    final StringBuffer sb = new StringBuffer();
    HttpConnection conn = null;
    InputStream input = null;
    int rc = 0;
    long length = 0;
    
    try{
	conn = (HttpConnection) Connector.open(url);
	if(System.getProperty("microedition.platform") == null){
            conn.setRequestProperty("User-Agent","Profile/MIDP-2.0 Configuration/CLDC-1.0");
	}
        conn.setRequestProperty("Accept","*/*");
	conn.setRequestProperty("Content-Type","application/mjbinary");
	conn.setRequestProperty("Content-Language", "en-US");
	conn.setRequestProperty("Connection", "close");
	conn.setRequestMethod("GET");
    }catch(Exception e) { if (conn != null) { conn.close(); } return null; }
    try {
    // Getting the response code will open the connection, send the request, and read the HTTP response headers.
    rc = conn.getResponseCode();
    if (rc != HttpConnection.HTTP_OK) { if (conn != null) { conn.close(); } return null; }

    // Get the length and process the data
    input = conn.openInputStream();
    length = conn.getLength();
    int i,c;
    // With a known length exactly that many reads are made, skipping -1 results; otherwise reading
    // continues until end of stream.
    if (length != -1){
      for (i = 0; i < length; i++)
        if ((c = input.read()) != -1) sb.append((char) c);
     }else{
      while ((c = input.read()) != -1){  
     	input.available();
      	sb.append((char) c);
     	}
     }
    } catch (IOException e) { if (input != null) { input.close(); } conn.close(); throw e; }
     try{
     if (input != null) input.close();
     if (conn != null) conn.close();
     }catch (Exception e){ return null; }
     System.gc();
     return sb.toString();
     }
}
