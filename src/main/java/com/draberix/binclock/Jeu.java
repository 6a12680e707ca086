/*
 * Runs a binary clock on an Android SurfaceView drawn in a fixed 960 by 640 game space, scaled to
 * the real surface size, with three screens kept in the ecran array: the clock, a colour editor
 * and a paged help viewer. The constructor builds every screen's widgets once, reads saved colours
 * and clock mode from shared preferences, and requests an interstitial ad. A separate MainThread
 * calls update and draw, and draw fills the current screen's widgets from the system time and the
 * shared colour fields before drawing them. Touch and back events change the shared state: the
 * current screen, the colours and the counters. Later frames pick those changes up.
 */
package com.draberix.binclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;

/**
 * Holds every screen's widgets as fields, so each refresh method and each touch handler reaches
 * them directly rather than through the ecran arrays that own them.
 */
public class Jeu extends SurfaceView implements SurfaceHolder.Callback{ 
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	//variables générales
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	private static final String TAG = MainThread.class.getSimpleName();
	float WPgravitex;
	float WPgravitey;
	int Wcpt;
	/**
	 * The only source of randomness here, used by rnd to choose which store page opens from the
	 * last help page.
	 */
	Random r              = new Random();		
	/**
	 * Time in milliseconds of the last ad-gate pass in setpub. Starting at 0 means the first call
	 * always passes the ten-minute test.
	 */
	long timePrev = 0;
	/**
	 * Lookup strings filled at the end of the constructor, one character per hour or minute value.
	 * A '1' at index n lights that bit's segments when the hour modulo 12, or the minute, equals
	 * n.
	 */
	String w_heureH3            = new String();
	String w_heureH2            = new String();
	String w_heureH1            = new String();
	String w_heureH0            = new String();
	String w_heureM5            = new String();
	String w_heureM4            = new String();
	String w_heureM3            = new String();
	String w_heureM2            = new String();
	String w_heureM1            = new String();
	String w_heureM0            = new String();
	/**
	 * Replaced on every refresh with a fresh Calendar, so the hour, minute, second and millisecond
	 * read below always come from the same instant.
	 */
	Calendar cal;
	int w_h = 0;
	int w_m = 0;
	int w_s = 0;
	int w_l = 0;
	/**
	 * Last second seen by e1_refresh. A change in the second is how the code detects that one
	 * second has passed for the countdown in w_s_affiche.
	 */
	int w_s_save = 0;	
	/**
	 * Seconds left before the clock screen hides its buttons and enlarges the digits. It counts
	 * down once per new second and is reset to 10 by any touch release on the clock screen.
	 */
	int w_s_affiche = 8;
	/**
	 * Clock readout mode, cycled by the clock button: 0 shows only the binary display, 1 adds a
	 * 12-hour readout with a morning/afternoon digit, and 2 adds a 24-hour readout. The value is
	 * saved under the key "aff".
	 */
	int w_afficheheure = 0;
	/**
	 * Selects which colour a palette touch edits: 0 for the background, 1 for the lit colour
	 * w_coloron, 2 for the unlit colour w_coloroff.
	 */
	int w_typecouleur = 1;
	/**
	 * The three live colours. Every refresh pushes them into the digits, labels and frames, and
	 * Fsavecoul writes them under coulback, coulon and couloff.
	 */
	int w_colorback = Color.BLACK;
	int w_coloron = Color.WHITE;
	int w_coloroff = Color.DKGRAY;
	int w_coul;
	/**
	 * Game-space position given to both the palette bitmap and its touch frame. The pixel lookup
	 * in onTouchEvent subtracts it from the touch point and adds 266 and 256.
	 */
	int w_palettex = 660;
	int w_palettey = 280;
	/**
	 * True between a palette press and the next release. Move events update the colour only while
	 * it is set, so a drag that starts outside the palette never changes a colour.
	 */
	boolean w_palettedown = false;
	int coul;
	/**
	 * Help page number from 1 to 5. It is used in the asset name help<n>.png, and page 5 also
	 * makes any tap outside the two buttons open a store page.
	 */
	int w_help = 1;
	/**
	 * Frame border thickness. Each button frame is shrunk by twice this value and shifted by it,
	 * so a 320 by 60 label gets a 316 by 56 frame inside it.
	 */
	int w_epp = 2;
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	//variables communes à tous écrans 
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	int[][] WTcolortheme = new int[40][3];
	/**
	 * Built-in themes at indexes 1 to Wnbcolortheme. Each row of WTcolortheme holds background,
	 * lit and unlit colours, and WTstring holds the caption with the same index. Index 0 stays
	 * empty and stands for a custom colour set.
	 */
	String[] WTstring    = new String[40];
	/**
	 * Index of the theme that matches the current colours, recomputed by every e2_refresh. It is 0
	 * when nothing matches, so the next theme click starts at theme 1.
	 */
	int Wcolorthemecourant = 0;
	int Wnbcolortheme;
	AssetManager assets   = null;
	BitmapFactory.Options options = null;
	int Langue = 1;
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	//déclaration des variables objet de l'écran 1 : Ecran principal
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	public Ecran[] ecran = new Ecran[5];
	public Digit e1D_binhigh             = new Digit();
	public Digit e1D_binlow              = new Digit();
	public Digit e1D_pm                  = new Digit();
	public Digit e1D_heurehigh           = new Digit();
	public Digit e1D_heurelow            = new Digit();
	public Digit e1D_minutehigh          = new Digit();
	public Digit e1D_minutelow           = new Digit();	
	public Lbl e1L_boutonhelp          = new Lbl();
	public Lbl e1L_boutoncouleur       = new Lbl();	
	public Lbl e1L_boutonheure         = new Lbl();	
	public Cdr e1C_boutonhelp         = new Cdr();
	public Cdr e1C_boutoncouleur      = new Cdr();	
	public Cdr e1C_boutonheure        = new Cdr();	
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	//déclaration des variables objet de l'écran 2 : réglage couleurs
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	public Digit e2D_digit             = new Digit();
	public Bmp e2B_palette             = new Bmp();	
	public Lbl e2L_boutonbackcolor   = new Lbl();	
	public Lbl e2L_boutonretour      = new Lbl();
	public Lbl e2L_boutontheme       = new Lbl();
	public Cdr e2C_palette             = new Cdr();	
	public Cdr e2C_boutonbackcolor     = new Cdr();	
	public Cdr e2C_boutonretour 	   = new Cdr();	
	public Cdr e2C_boutontheme 		   = new Cdr();	
	Bitmap w_palette;
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	//déclaration des variables objet de l'écran 3 : aide
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	public Bmp e3B_help                  = new Bmp();
	public Lbl e3L_boutonretour      = new Lbl();
	public Lbl e3L_boutonnext        = new Lbl();
	public Cdr e3C_boutonretour      = new Cdr();
	public Cdr e3C_boutonnext        = new Cdr();						
	//--------------------------------------------------------------------------------------------------------------------------------------------------		
	public int ecrancourant = 1;
	/**
	 * One Paint shared by every label. It carries the font loaded from police.ttf and a text size
	 * of 30.
	 */
	Paint paint = new Paint();
	private Context mContext;
	/**
	 * Fixed design resolution that every position and size in this class uses. draw and
	 * onTouchEvent convert between it and the real surface with ScaleX and ScaleY.
	 */
	int TailleJeuX = 960;
	int TailleJeuY = 640;
	int TailleTabletteX;
	int TailleTabletteY;
	float ScaleX;
	float ScaleY;
	/**
	 * Set by each touch and each back press, and cleared by the next draw after it has run the
	 * four language refresh hooks once.
	 */
	boolean is_refresh_event = true;
	//--------------------------------------------------------------------------------------------------------------------------------------------------				
	//--------------------------------------------------------------------------------------------------------------------------------------------------				
	public Jeu(Context context, int tailleY, int tailleX) {
		// The tablet size arrives as height first, then width, so callers must pass the arguments
		// in that order.
		super(context);
		mContext = context;		
		//--------------------------------------------------------------------------------------------------------------------------------------------------		
		//initialisation variables du jeu
		//--------------------------------------------------------------------------------------------------------------------------------------------------				
		TailleTabletteX = tailleX;
		TailleTabletteY = tailleY;		
		// Float division keeps the fractional ratio. A 1920 by 1280 surface gives 2.0 on both
		// axes, and a 1280 by 800 surface gives about 1.333 and 1.25.
		ScaleX = (float)TailleTabletteX / TailleJeuX;
		ScaleY = (float)TailleTabletteY / TailleJeuY;		
		pause = false;						
		// Registers this view for surface lifecycle callbacks, so the render thread starts in
		// surfaceCreated and is told to stop in surfaceDestroyed.
		getHolder().addCallback(this);		
		//--------------------------------------------------------------------------------------------------------------------------------------------------				
		//--------------------------------------------------------------------------------------------------------------------------------------------------				
		Wnbcolortheme = 17;		
		// Only the first Wnbcolortheme rows are filled. The cycling in e2_boutontheme_clic and the
		// matching loop in e2_refresh both stop at that count, so a new theme needs a row here and
		// a higher count.
		WTcolortheme[1][0] = Color.rgb( 197 , 197 , 197 )        ;WTcolortheme[1][1] = Color.rgb( 0 , 0 , 0 )        ;WTcolortheme[1][2] = Color.rgb( 190 , 190 , 190 )       ;WTstring[ 1] = "Theme : LCD";		
		WTcolortheme[2][0] = Color.rgb( 0 , 0 , 0 )              ;WTcolortheme[2][1] = Color.rgb( 255 , 0 , 0 )      ;WTcolortheme[2][2] = Color.rgb( 30 , 0 , 0 )            ;WTstring[ 2] = "Theme : red";                         
		WTcolortheme[3][0] = Color.rgb( 0 , 0 , 0 )              ;WTcolortheme[3][1] = Color.rgb( 0 , 255 , 0 )      ;WTcolortheme[3][2] = Color.rgb( 0 , 30 , 0 )            ;WTstring[ 3] = "Theme : green";                       
		WTcolortheme[4][0] = Color.rgb( 0 , 0 , 0 )              ;WTcolortheme[4][1] = Color.rgb( 0 , 0 , 255 )      ;WTcolortheme[4][2] = Color.rgb( 0 , 0 , 30 )            ;WTstring[ 4] = "Theme : blue";                        
		WTcolortheme[5][0] = Color.rgb( 20 , 20 , 20 )           ;WTcolortheme[5][1] = Color.rgb( 255 , 255 , 255 )  ;WTcolortheme[5][2] = Color.rgb( 0 , 0 , 0 )            ;WTstring[ 5] = "Theme : mono";                        
		WTcolortheme[6][0] = Color.rgb( 255 , 128 , 247 )        ;WTcolortheme[6][1] = Color.rgb( 183 , 0 , 168 )    ;WTcolortheme[6][2] = Color.rgb( 255 , 99 , 255 )        ;WTstring[ 6] = "Theme : girl";                        
		WTcolortheme[7][0] = Color.rgb( 234 , 54 , 0 )           ;WTcolortheme[7][1] = Color.rgb( 238 , 234 , 0 )    ;WTcolortheme[7][2] = Color.rgb( 255 , 115 , 73 )        ;WTstring[ 7] = "Theme : fire";                        
		WTcolortheme[8][0] = Color.rgb( 12 , 0 , 252 )           ;WTcolortheme[8][1] = Color.rgb( 130 , 0 , 41 )     ;WTcolortheme[8][2] = Color.rgb( 86 , 0 , 206 )          ;WTstring[ 8] = "Theme : illusion";                    
		WTcolortheme[9][0] = Color.rgb( 59 , 59 , 59 )           ;WTcolortheme[9][1] = Color.rgb( 181 , 181 , 180 )  ;WTcolortheme[9][2] = Color.rgb( 65 , 64 , 65 )          ;WTstring[ 9] = "Theme : business";                    
		WTcolortheme[10][0] = Color.rgb( 33 , 88 , 0 )           ;WTcolortheme[10][1] = Color.rgb( 90 , 255 , 19 )   ;WTcolortheme[10][2] = Color.rgb( 22 , 97 , 0 )         ;WTstring[10] = "Theme : nature";                      
		WTcolortheme[11][0] = Color.rgb( 255 , 255 , 255 )       ;WTcolortheme[11][1] = Color.rgb( 23 , 248 , 255 )  ;WTcolortheme[11][2] = Color.rgb( 246 , 247 , 246 )     ;WTstring[11] = "Theme : ice";                         
		WTcolortheme[12][0] = Color.rgb( 204 , 98 , 0 )          ;WTcolortheme[12][1] = Color.rgb( 0 , 0 , 0 )       ;WTcolortheme[12][2] = Color.rgb( 196 , 95 , 0 )         ;WTstring[12] = "Theme : halloween";                   
		WTcolortheme[13][0] = Color.rgb( 0 , 69 , 89 )           ;WTcolortheme[13][1] = Color.rgb( 23 , 255 , 100 )  ;WTcolortheme[13][2] = Color.rgb( 0 , 75 , 108 )        ;WTstring[13] = "Theme : lake";                        
		WTcolortheme[14][0] = Color.rgb( 103 , 103 , 103 )       ;WTcolortheme[14][1] = Color.rgb( 76 , 76 , 75 )    ;WTcolortheme[14][2] = Color.rgb( 97 , 98 , 98 )         ;WTstring[14] = "Theme : discreet";                    
		WTcolortheme[15][0] = Color.rgb( 23 , 0 , 93 )           ;WTcolortheme[15][1] = Color.rgb( 29 , 4 , 255 )    ;WTcolortheme[15][2] = Color.rgb( 0 , 21 , 93 )          ;WTstring[15] = "Theme : black light";                 
		WTcolortheme[16][0] = Color.rgb( 255 , 89 , 164 )        ;WTcolortheme[16][1] = Color.rgb( 127 , 255 , 243 ) ;WTcolortheme[16][2] = Color.rgb( 255 , 55 , 168 )       ;WTstring[16] = "Theme : pinky";                       
		WTcolortheme[17][0] = Color.rgb( 44 , 11 , 0 )           ;WTcolortheme[17][1] = Color.rgb( 255 , 135 , 83 )  ;WTcolortheme[17][2] = Color.rgb( 37 , 14 , 0 )         ;WTstring[17] = "Theme : hazelnut";                    
		//--------------------------------------------------------------------------------------------------------------------------------------------------				
		//--------------------------------------------------------------------------------------------------------------------------------------------------				
		SharedPreferences settings = mContext.getSharedPreferences("settings", 0);	
		// Mode 0 is the private preferences mode. Values not saved yet fall back to mode 1 and to
		// theme 1's three colours, so a first launch starts in 12-hour mode with the first theme.
		w_afficheheure = settings.getInt("aff", 1);		
		w_colorback    = settings.getInt("coulback", WTcolortheme[1][0]);
		w_coloron      = settings.getInt("coulon", WTcolortheme[1][1]);
		w_coloroff     = settings.getInt("couloff", WTcolortheme[1][2]);
		//choix de la police de caractères
		assets = context.getAssets();
		// ARGB_8888 keeps the alpha channel and full colour depth for every asset decoded with
		// these options, including the palette that pixel colours are read from.
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Loads a font from the app's assets and applies it to the shared Paint, so every label
		// uses it.
		Typeface face = Typeface.create(Typeface.createFromAsset(context.getAssets(), "police.ttf"), Typeface.NORMAL);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(255,255,0));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(30);
		paint.setTypeface(face);		
		// chargement éléments commun à tous les écrans
		try{								  
		//--------------------------------------------------------------------------------------------------------------------------------------------------						
		//initialisation écran principal de jeu
		//--------------------------------------------------------------------------------------------------------------------------------------------------						
		ecran[1] = new Ecran();
		// Widget counts must be set before the widgets are fetched. The code indexes from 1, so
		// slots 1 to 7 are the digits used below.
		ecran[1].setnbdigit(7);
		ecran[1].setnblbl(3);
		ecran[1].setnbcdr(3);
        // The public field is replaced with the widget owned by the screen, so later changes
        // through the field affect what the screen draws. The Digit made in the field initializer
        // is discarded.
        e1D_binhigh = ecran[1].digit[1];		
        e1D_binhigh.Dinit();
		e1D_binhigh.Dsetpos(260,220,2); 
        e1L_boutonhelp = ecran[1].lbl[1];
        e1L_boutonhelp.Linit(paint,320,60,1,1); 
        e1L_boutonhelp.Lsetpos(160,605);
		e1L_boutonhelp.Lsetcaption("How to read");	
		e1C_boutonhelp = ecran[1].cdr[1];
		// Frame placed inside the label's rectangle. Both are positioned by the same point plus
		// the border thickness.
		e1C_boutonhelp.Cinit((320 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e1C_boutonhelp.Csetpos((w_epp + 160), (w_epp + 605));
		e1C_boutonhelp.Csetepaisseur(w_epp);
		
		
				
		
		
		
        e1D_binlow = ecran[1].digit[2];
		e1D_binlow.Dinit();
		e1D_binlow.Dsetpos(700,220,2); 
		e1L_boutoncouleur = ecran[1].lbl[2];
		e1L_boutoncouleur.Linit(paint,320,60,1,1); 
		e1L_boutoncouleur.Lsetpos(480,605);
		e1L_boutoncouleur.Lsetcaption("Set color");
		e1C_boutoncouleur = ecran[1].cdr[2];
		e1C_boutoncouleur.Cinit((320 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e1C_boutoncouleur.Csetpos((w_epp + 480), (w_epp + 605));
		e1C_boutoncouleur.Csetepaisseur(w_epp);
	
		
		
		
		
		
        // A small digit at scale 0.2. e1_refresh lights its segments to mark morning or afternoon
        // in 12-hour mode.
        e1D_pm = ecran[1].digit[3];
		e1D_pm.Dinit();
		e1D_pm.Dsetpos(780,485,0.2); 
		e1L_boutonheure = ecran[1].lbl[3];
		e1L_boutonheure.Linit(paint,320,60,1,1); 
		e1L_boutonheure.Lsetpos(800,605);
		e1L_boutonheure.Lsetcaption("Clock : off");	
		e1C_boutonheure = ecran[1].cdr[3];
		e1C_boutonheure.Cinit((320 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e1C_boutonheure.Csetpos((w_epp + 800), (w_epp + 605));
		e1C_boutonheure.Csetepaisseur(w_epp);
		
		
		
		
		
		
        // Four small digits for the decimal readout. e1_refresh moves them to other positions
        // depending on the layout state.
        e1D_heurehigh = ecran[1].digit[4];
		e1D_heurehigh.Dinit();
		e1D_heurehigh.Dsetpos(271,500,0.4); 
        e1D_heurelow = ecran[1].digit[5];
		e1D_heurelow.Dinit();
		e1D_heurelow.Dsetpos(382,500,0.4); 
        e1D_minutehigh = ecran[1].digit[6];
		e1D_minutehigh.Dinit();
		e1D_minutehigh.Dsetpos(583,500,0.4);
        e1D_minutelow = ecran[1].digit[7];
		e1D_minutelow.Dinit();
		e1D_minutelow.Dsetpos(694,500,0.4);
		
		
		
		
		
		
		//--------------------------------------------------------------------------------------------------------------------------------------------------						
		//initialisation écran réglage des couleurs
		//--------------------------------------------------------------------------------------------------------------------------------------------------						
		ecran[2] = new Ecran();
		// The colour screen has a single preview digit, one bitmap, and four label and frame
		// slots, of which slots 2 to 4 are used.
		ecran[2].setnbdigit(1);
		ecran[2].setnbbmp(1);
		ecran[2].setnblbl(4);
		ecran[2].setnbcdr(4);
        e2D_digit = ecran[2].digit[1];				
		e2D_digit.Dinit();
		e2D_digit.Dsetpos(190,280,3); 
		// Initial value only. e2_refresh overwrites the digit with the current second modulo 10 on
		// every frame.
		e2D_digit.Dsetchiffre(4);
		
		
		
		
		
		
        e2B_palette = ecran[2].bmp[1];
		// The palette is decoded twice: once into the widget that draws it, and once into
		// w_palette, which the touch handlers read pixels from with getPixel.
		InputStream istream = assets.open("palette.png");
		e2B_palette.Binit(BitmapFactory.decodeStream(istream, null, options),1,1,1,1);
		istream.close();
		e2B_palette.Bsetpos(w_palettex,w_palettey);
		e2C_palette = ecran[2].cdr[1]; 		
		e2C_palette.Cinit(532, 512, 1 , 1);        				
		e2C_palette.Csetpos(w_palettex,w_palettey);
		// Any IOException from these asset opens jumps to the catch below and skips the rest of
		// the widget setup in this block.
		istream = assets.open("palette.png");		
		w_palette = BitmapFactory.decodeStream(istream, null, options);
		istream.close();
		
		
	
		
		
        e2L_boutonretour = ecran[2].lbl[2];
		e2L_boutonretour.Linit(paint,320,60,1,1); 
		e2L_boutonretour.Lsetpos(160,605);
		e2L_boutonretour.Lsetcaption("Return");
		e2C_boutonretour = ecran[2].cdr[2]; 		
		e2C_boutonretour.Cinit((320 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e2C_boutonretour.Csetpos((w_epp + 160), (w_epp + 605));
		e2C_boutonretour.Csetepaisseur(w_epp);
		
		
		
		
		
		
		e2L_boutonbackcolor = ecran[2].lbl[3];
		e2L_boutonbackcolor.Linit(paint,320,60,1,1); 
		e2L_boutonbackcolor.Lsetpos(480,605);
		e2L_boutonbackcolor.Lsetcaption("Set : Backcolor");
		e2C_boutonbackcolor = ecran[2].cdr[3];
		e2C_boutonbackcolor.Cinit((320 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e2C_boutonbackcolor.Csetpos((w_epp + 480), (w_epp + 605));
		e2C_boutonbackcolor.Csetepaisseur(w_epp);		
		
		
		
		
        e2L_boutontheme = ecran[2].lbl[4];
		e2L_boutontheme.Linit(paint,320,60,1,1); 
		e2L_boutontheme.Lsetpos(800,605);
		e2L_boutontheme.Lsetcaption("Set : Backcolor");
		e2C_boutontheme = ecran[2].cdr[4]; 		
		e2C_boutontheme.Cinit((320 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e2C_boutontheme.Csetpos((w_epp + 800), (w_epp + 605));		
		e2C_boutontheme.Csetepaisseur(w_epp);
		
		
		
		
		//--------------------------------------------------------------------------------------------------------------------------------------------------				
		//initialisation écran help
		//--------------------------------------------------------------------------------------------------------------------------------------------------				
		ecran[3] = new Ecran();
		// The help screen has one bitmap, replaced by Floadhelp on each page change, and two
		// buttons that each take half the 960-wide width.
		ecran[3].setnbbmp(1);
		ecran[3].setnbcdr(2);
		ecran[3].setnblbl(2);
        // The constructor shows help1.png first. Floadhelp later reloads the image using w_help.
        e3B_help = ecran[3].bmp[1];
		istream = assets.open("help1.png");
		e3B_help.Binit(BitmapFactory.decodeStream(istream, null, options),1,1,1,1);
		istream.close();
		e3B_help.Bsetpos(480,290);
		
		
		
		
		
		
		e3L_boutonretour = ecran[3].lbl[1];
		e3L_boutonretour.Linit(paint,480,60,1,1); 
		e3L_boutonretour.Lsetpos(240,605);
		e3L_boutonretour.Lsetcaption("Return");
		e3C_boutonretour = ecran[3].cdr[1]; 		
		e3C_boutonretour.Cinit((480 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e3C_boutonretour.Csetpos((w_epp + 240), (w_epp + 605));				
		e3C_boutonretour.Csetepaisseur(w_epp);

		
		
		
		
		
		e3L_boutonnext = ecran[3].lbl[2];
		e3L_boutonnext.Linit(paint,480,60,1,1); 
		e3L_boutonnext.Lsetpos(720,605);
		e3L_boutonnext.Lsetcaption("Next");
		e3C_boutonnext = ecran[3].cdr[2]; 		
		e3C_boutonnext.Cinit((480 - (w_epp * 2)), (60 - (w_epp * 2)), 1 , 1);        				
		e3C_boutonnext.Csetpos((w_epp + 720), (w_epp + 605));						
		e3C_boutonnext.Csetepaisseur(w_epp);
				
		}catch(IOException e){
		e.printStackTrace();
		}
		// chargement écran 1
		e1_load();
		// chargement écran 2
		e2_load();
		// chargement écran 3
		e3_load();
		// chargement écran 4
		e4_load();
		
        // Hour strings have 24 characters, but only indexes 0 to 11 are read, because e1_refresh
        // indexes them with the hour modulo 12. Index 0 has both high bits set, so midnight and
        // noon show binary 1100. Minute strings have 64 characters, and minutes only reach 59.
        w_heureH3= "100000001111100000001111";
        w_heureH2= "100011110000100011110000";
        w_heureH1= "001100110011001100110011";
        w_heureH0= "010101010101010101010101";
        w_heureM5= "0000000000000000000000000000000011111111111111111111111111111111";
        w_heureM4= "0000000000000000111111111111111100000000000000001111111111111111";
        w_heureM3= "0000000011111111000000001111111100000000111111110000000011111111";
        w_heureM2= "0000111100001111000011110000111100001111000011110000111100001111";
        w_heureM1= "0011001100110011001100110011001100110011001100110011001100110011";
        w_heureM0= "0101010101010101010101010101010101010101010101010101010101010101";				
		
		
		//create the game loop thread
		thread = new MainThread(getHolder(), this);		
		// make the view focusable so it can handle events
		setFocusable(true);	
		//publicité	
		 mInterstitialAd = newInterstitialAd();
		 // The first ad is requested at construction, so one may already be loaded when setpub
		 // first asks for it.
		 requestNewInterstitial();
	}

	@Override
	public void draw(Canvas canvas) {
		// Everything drawn between save and restore is scaled from game space to surface space,
		// and restore stops the scale from carrying over to later frames.
		canvas.save();
		canvas.scale(ScaleX, ScaleY);		
		// The language hooks run at most once per touch or back press rather than on every frame.
		if(is_refresh_event) {
			is_refresh_event = false;
			e1_refresh_event();
			e2_refresh_event();
			e3_refresh_event();
			e4_refresh_event();			
		}
		// Only the visible screen is refreshed from the time and the shared colours. Hidden
		// screens keep their last state until they are shown again.
		switch(ecrancourant) {
		case 1: e1_refresh();break;
		case 2: e2_refresh();break;
		case 3: e3_refresh();break;
		case 4: e4_refresh();break;
		}
        // draw the current screen
		ecran[ecrancourant].draw(canvas);
		canvas.restore(); 
	}
		            

	
	
	
	/**
	 * Passes the frame update to the current screen only. The same ecrancourant value chooses the
	 * screen in draw.
	 */
	public void update() {
		ecran[ecrancourant].update();

	}
	
	//Pause ou reprise du jeu
    static  boolean pause;	
	/**
	 * Sets a static flag, so the value is shared by every instance of this class. The render
	 * thread's use of it is not part of this class.
	 */
	public void setpause(boolean pa) {
		pause = pa;
	}	
	/**
	 * Replaced by a new MainThread in every surfaceCreated, so it always points to the most
	 * recently started loop.
	 */
	public static MainThread thread;
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { 
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh thread is built here instead of reusing the constructor's one, so start is never
		// called twice on the same thread object when the surface comes back.
		thread = new MainThread(getHolder(), this);
		// start the game loop
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder){
		// Only clears the running flag. The loop ends once MainThread checks that flag.
		thread.setRunning(false);
	}	
    @Override
    public boolean onTouchEvent(MotionEvent event) { 
    	// Every touch, of any kind, causes one run of the language hooks on the next draw.
    	is_refresh_event = true;
    	// Converts surface pixels back to game space, so hit tests use the same coordinates as the
    	// layout. On a 2.0 scale, a touch at 1000,600 becomes 500,300.
    	int x = (int) (event.getX() / ScaleX);
    	int y = (int) (event.getY() / ScaleY);    	
	    // A press records the hit value of each frame under the finger with Csaveaction. The
	    // release handler compares that saved value with the release point to decide whether a
	    // click happened.
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    	switch(ecrancourant) {
	    	case 1:
	    		if( e1_isevent()) {
					// A frame's hit test result is treated as a hit whenever it is non-zero, and
					// that value is passed on to the handlers.
					if(e1C_boutonhelp.Cactiontouch(x,y) != 0){
						e1C_boutonhelp.Csaveaction(e1C_boutonhelp.Cactiontouch(x,y));
						e1_boutonhelp_mousedown(e1C_boutonhelp.Cactiontouch(x,y));
					}
					if(e1C_boutoncouleur.Cactiontouch(x,y) != 0){
						e1C_boutoncouleur.Csaveaction(e1C_boutoncouleur.Cactiontouch(x,y));
						e1_boutoncouleur_mousedown(e1C_boutoncouleur.Cactiontouch(x,y));
					}
					if(e1C_boutonheure.Cactiontouch(x,y) != 0){
						e1C_boutonheure.Csaveaction(e1C_boutonheure.Cactiontouch(x,y));
						e1_boutonheure_mousedown(e1C_boutonheure.Cactiontouch(x,y));
					}
	    		}
	    	break;
	    	case 2:
	    		if( e2_isevent()) {
					if(e2C_boutonretour.Cactiontouch(x,y) != 0){
						e2C_boutonretour.Csaveaction(e2C_boutonretour.Cactiontouch(x,y));
						e2_boutonretour_mousedown(e2C_boutonretour.Cactiontouch(x,y));
					}	
					if(e2C_boutonbackcolor.Cactiontouch(x,y) != 0){
						e2C_boutonbackcolor.Csaveaction(e2C_boutonbackcolor.Cactiontouch(x,y));
						e2_boutonbackcolor_mousedown(e2C_boutonbackcolor.Cactiontouch(x,y));
					}	
					if(e2C_boutontheme.Cactiontouch(x,y) != 0){
						e2C_boutontheme.Csaveaction(e2C_boutontheme.Cactiontouch(x,y));
						e2_boutontheme_mousedown(e2C_boutontheme.Cactiontouch(x,y));
					}	
					if(e2C_palette.Cactiontouch(x,y) != 0){
						e2C_palette.Csaveaction(e2C_palette.Cactiontouch(x,y));
			    		// Converts the touch to a palette pixel. A touch at x 660 maps to column
			    		// 266, and x 394 to column 0. Points outside the bitmap give black instead
			    		// of calling getPixel out of range.
			    		int xx = x - w_palettex + 266;
			    		int yy = y - w_palettey + 256;
			    		w_coul = Color.BLACK;
			    		if(xx >= 0 && xx < w_palette.getWidth() && yy >= 0 && yy < w_palette.getHeight()) {
			    			w_coul = w_palette.getPixel(xx, yy);
			    		}
			    		w_palettedown = true;
			    		e2_palette_mousedown(e2C_palette.Cactiontouch(x,y));
					}	
	    		}
	    	break;
	    	case 3:
	    		if( e3_isevent()) {
					// On the last help page, a tap that lands on neither button opens one of three
					// store pages chosen at random. This runs before the button checks, so it is
					// independent of them.
					if(e3C_boutonretour.Cactiontouch(x,y) == 0 && e3C_boutonnext.Cactiontouch(x,y) == 0 && w_help == 5){
						int pick = rnd(1,3);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						switch(pick) {
						case 1:intent.setData(Uri.parse("market://details?id=com.example.emotyfull"));break;
						case 2:intent.setData(Uri.parse("market://details?id=com.example.emoty")); break;
						default:intent.setData(Uri.parse("market://details?id=com.example.othello"));break;
						}
						mContext.startActivity(intent);
					}
					if(e3C_boutonretour.Cactiontouch(x,y) != 0){
						e3C_boutonretour.Csaveaction(e3C_boutonretour.Cactiontouch(x,y));
						e3_boutonretour_mousedown(e3C_boutonretour.Cactiontouch(x,y));
					}	
					if(e3C_boutonnext.Cactiontouch(x,y) != 0){
						e3C_boutonnext.Csaveaction(e3C_boutonnext.Cactiontouch(x,y));
						e3_boutonnext_mousedown(e3C_boutonnext.Cactiontouch(x,y));
					}	
	    		}
	    	break;
	    	case 4:
	    		if( e4_isevent()) {
	    		}
	    	break;
	    	}
	    }
	    // A click fires only when the release is over the same frame with the same hit value that
	    // was saved on the press. The saved value is then cleared for every frame, hit or not, so
	    // the next release needs a new press.
	    if (event.getAction() == MotionEvent.ACTION_UP) {
	    	switch(ecrancourant) {
	    	case 1:
	    		if( e1_isevent()) {
					if(e1C_boutonhelp.Cactiontouch(x,y) != 0){
						e1_boutonhelp_mouseup(e1C_boutonhelp.Cactiontouch(x,y));
						if(e1C_boutonhelp.Cloadaction() == e1C_boutonhelp.Cactiontouch(x,y)) {
							e1_boutonhelp_clic(e1C_boutonhelp.Cactiontouch(x,y));
						}
					}	
					e1C_boutonhelp.Csaveaction(0);
					if(e1C_boutoncouleur.Cactiontouch(x,y) != 0){
						e1_boutoncouleur_mouseup(e1C_boutoncouleur.Cactiontouch(x,y));
						if(e1C_boutoncouleur.Cloadaction() == e1C_boutoncouleur.Cactiontouch(x,y)) {
							e1_boutoncouleur_clic(e1C_boutoncouleur.Cactiontouch(x,y));
						}
					}	
					e1C_boutoncouleur.Csaveaction(0);
					if(e1C_boutonheure.Cactiontouch(x,y) != 0){
						e1_boutonheure_mouseup(e1C_boutonheure.Cactiontouch(x,y));
						if(e1C_boutonheure.Cloadaction() == e1C_boutonheure.Cactiontouch(x,y)) {
							e1_boutonheure_clic(e1C_boutonheure.Cactiontouch(x,y));
						}
					}	
					e1C_boutonheure.Csaveaction(0);
					// Any release on the clock screen brings back the buttons and the small layout
					// for the next ten seconds.
					w_s_affiche = 10;
	    		}
	    	break;
	    	case 2:
	    		if( e2_isevent()) {
					if(e2C_boutonretour.Cactiontouch(x,y) != 0){
						e2_boutonretour_mouseup(e2C_boutonretour.Cactiontouch(x,y));
						if(e2C_boutonretour.Cloadaction() == e2C_boutonretour.Cactiontouch(x,y)) {
							e2_boutonretour_clic(e2C_boutonretour.Cactiontouch(x,y));
						}
					}	
					e2C_boutonretour.Csaveaction(0);
					if(e2C_boutonbackcolor.Cactiontouch(x,y) != 0){
						e2_boutonbackcolor_mouseup(e2C_boutonbackcolor.Cactiontouch(x,y));
						if(e2C_boutonbackcolor.Cloadaction() == e2C_boutonbackcolor.Cactiontouch(x,y)) {
							e2_boutonbackcolor_clic(e2C_boutonbackcolor.Cactiontouch(x,y));
						}
					}	
					e2C_boutonbackcolor.Csaveaction(0);
					if(e2C_boutontheme.Cactiontouch(x,y) != 0){
						e2_boutontheme_mouseup(e2C_boutontheme.Cactiontouch(x,y));
						if(e2C_boutontheme.Cloadaction() == e2C_boutontheme.Cactiontouch(x,y)) {
							e2_boutontheme_clic(e2C_boutontheme.Cactiontouch(x,y));
						}
					}	
					e2C_boutontheme.Csaveaction(0);
					if(e2C_palette.Cactiontouch(x,y) != 0){
						e2_palette_mouseup(e2C_palette.Cactiontouch(x,y));
						if(e2C_palette.Cloadaction() == e2C_palette.Cactiontouch(x,y)) {
							e2_palette_clic(e2C_palette.Cactiontouch(x,y));
						}
					}	
					e2C_palette.Csaveaction(0);
					// Every release on the colour screen ends palette dragging and saves all three
					// colours, even when the touch missed the palette.
					w_palettedown = false;
					Fsavecoul();
	    		}
	    	break;
	    	case 3:
	    		if( e3_isevent()) {
					if(e3C_boutonretour.Cactiontouch(x,y) != 0){
						e3_boutonretour_mouseup(e3C_boutonretour.Cactiontouch(x,y));
						if(e3C_boutonretour.Cloadaction() == e3C_boutonretour.Cactiontouch(x,y)) {
							e3_boutonretour_clic(e3C_boutonretour.Cactiontouch(x,y));
						}
					}	
					e3C_boutonretour.Csaveaction(0);
					if(e3C_boutonnext.Cactiontouch(x,y) != 0){
						e3_boutonnext_mouseup(e3C_boutonnext.Cactiontouch(x,y));
						if(e3C_boutonnext.Cloadaction() == e3C_boutonnext.Cactiontouch(x,y)) {
							e3_boutonnext_clic(e3C_boutonnext.Cactiontouch(x,y));
						}
					}	
					e3C_boutonnext.Csaveaction(0);
	    		}
	    	break;
	    	case 4:
	    		if( e4_isevent()) {
	    		}
	    	break;
	    	}
	    }
	    // Only the palette reacts to movement in a useful way: it updates the edited colour while
	    // the pressed flag is set and the finger is still over its frame.
	    if (event.getAction() == MotionEvent.ACTION_MOVE){
	    	switch(ecrancourant) {
	    	case 1:
	    		if( e1_isevent()) {
					if(e1C_boutonhelp.Cactiontouch(x,y) != 0){
						e1_boutonhelp_mousemove(e1C_boutonhelp.Cactiontouch(x,y));
					}	
					if(e1C_boutoncouleur.Cactiontouch(x,y) != 0){
						e1_boutoncouleur_mousemove(e1C_boutoncouleur.Cactiontouch(x,y));
					}	
					if(e1C_boutonheure.Cactiontouch(x,y) != 0){
						e1_boutonheure_mousemove(e1C_boutonheure.Cactiontouch(x,y));
					}	
	    		}
	    	break;
	    	case 2:
	    		if( e2_isevent()) {
					if(e2C_boutonretour.Cactiontouch(x,y) != 0){
						e2_boutonretour_mousemove(e2C_boutonretour.Cactiontouch(x,y));
					}	
					if(e2C_boutonbackcolor.Cactiontouch(x,y) != 0){
						e2_boutonbackcolor_mousemove(e2C_boutonbackcolor.Cactiontouch(x,y));
					}	
					if(e2C_boutontheme.Cactiontouch(x,y) != 0){
						e2_boutontheme_mousemove(e2C_boutontheme.Cactiontouch(x,y));
					}	
					if(e2C_palette.Cactiontouch(x,y) != 0 && w_palettedown){
			    		int xx = x - w_palettex + 266;
			    		int yy = y - w_palettey + 256;
			    		w_coul = Color.BLACK;
			    		if(xx >= 0 && xx < w_palette.getWidth() && yy >= 0 && yy < w_palette.getHeight()) {
			    			w_coul = w_palette.getPixel(xx, yy);
			    		}
						e2_palette_mousemove(e2C_palette.Cactiontouch(x,y));
					}	
	    		}
	    	break;
	    	case 3:
	    		if( e3_isevent()) {
					if(e3C_boutonretour.Cactiontouch(x,y) != 0){
						e3_boutonretour_mousemove(e3C_boutonretour.Cactiontouch(x,y));
					}
					if(e3C_boutonnext.Cactiontouch(x,y) != 0){
						e3_boutonnext_mousemove(e3C_boutonnext.Cactiontouch(x,y));
					}	
	    		}
	    	break;
	    	case 4:
	    		if( e4_isevent()) {
	    		}
	    	break;
		    }
	    }
        // Returning true claims every touch, so the down, move and up events of a gesture all come
        // back to this view.
        return true;
    }     
    	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//bouton retour actif/inactif
    //------------------------------------------------------------------------------------------------------------------------------------------------------	
	public int backpressed() {
		// Returns 1 only on the clock screen. The colour and help screens go through the ad gate,
		// which ends on the clock screen, and screen 4 goes straight to screen 1.
		is_refresh_event = true;
		int res = 0;
		switch(ecrancourant) {
		 case 1: 
				res = 1;
		 break;
		 case 2: setpub();
		 break;
		 case 3: setpub();
		 break;
		 case 4: ecrancourant = 1;
		 break;
		}
		return res;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//chargement des objets : écran 1
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e1_load() {

	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//gestion des événements active : écran 1
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public boolean e1_isevent() {
		// Always true, so the touch handlers never block clock-screen events. The colour and help
		// screens use the same kind of gate.
		return true;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//rafraichissement de l'écran 1
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e1_refresh() {
	 	// Reads hour, minute, second and millisecond from one Calendar, so the lit segments and
	 	// the decimal digits never disagree inside a frame.
	 	cal = Calendar.getInstance();
	 	w_h = cal.get(Calendar.HOUR_OF_DAY);
	 	w_m = cal.get(Calendar.MINUTE);
    w_s = cal.get(Calendar.SECOND);
    w_l = cal.get(Calendar.MILLISECOND);     	 	
    e1D_binhigh.Dclear();
    e1D_binlow.Dclear();
  // Decrements at most once per change of the second, however many frames run in that second, so
  // 10 lasts about ten seconds.
  if (w_s != w_s_save) { 
  	w_s_save = w_s; 
  	if (w_s_affiche > 0) {w_s_affiche--;}
  }
  // Lights binlow segment 0 in the second half of each second only, so it blinks once per second.
  if (w_l > 500) {
      e1D_binlow.Dsetsegment(0,true);			
  } else {
      e1D_binlow.Dsetsegment(0,false);			
  }
// Hour bits for the hour modulo 12. Example: at 14:37, the index is 2, only the second-lowest bit
// string has a '1' there, and binlow segments 2 and 5 light.
if (w_heureH3.charAt(w_h % 12) == '1') {
        e1D_binhigh.Dsetsegment(2,true);
        e1D_binhigh.Dsetsegment(5,true);
    }
if (w_heureH2.charAt(w_h % 12) == '1') {
        e1D_binhigh.Dsetsegment(3,true);
        e1D_binhigh.Dsetsegment(6,true);
    }
if (w_heureH1.charAt(w_h % 12) == '1') {
        e1D_binlow.Dsetsegment(2,true);
        e1D_binlow.Dsetsegment(5,true);
    }
if (w_heureH0.charAt(w_h % 12) == '1') {
        e1D_binlow.Dsetsegment(3,true);
        e1D_binlow.Dsetsegment(6,true);
    }
// Afternoon is shown by binhigh segment 0, because the 12-hour bit strings alone cannot tell 2
// from 14.
if (w_h >= 12) {
        e1D_binhigh.Dsetsegment(0,true);
    }
// The six minute bits are split between the two digits, three each. At 14:37, the pattern is
// 100101, so binhigh segment 1 and binlow segments 1 and 7 light.
if (w_heureM5.charAt(w_m) == '1') {
        e1D_binhigh.Dsetsegment(1,true);
    }
if (w_heureM4.charAt(w_m) == '1') {
        e1D_binhigh.Dsetsegment(4,true);
    }
if (w_heureM3.charAt(w_m) == '1') {
        e1D_binhigh.Dsetsegment(7,true);
    }
if (w_heureM2.charAt(w_m) == '1') {
        e1D_binlow.Dsetsegment(1,true);
    }
if (w_heureM1.charAt(w_m) == '1') {
        e1D_binlow.Dsetsegment(4,true);
    }
if (w_heureM0.charAt(w_m) == '1') {
        e1D_binlow.Dsetsegment(7,true);
    }
  // The five decimal digits are cleared every frame, so in mode 0 they stay empty, and in mode 2
  // the tens of the hour stays empty before 10.
  e1D_pm.Dclear();		
	e1D_heurehigh.Dclear();
	e1D_heurelow.Dclear();
	e1D_minutehigh.Dclear();
	e1D_minutelow.Dclear();	
  // 12-hour conversion: hour 0 shows 12, 1 to 9 show one digit, 10 to 12 show 1 and the units, 13
  // to 21 subtract 12, and 22 and 23 show 10 and 11. The pm digit gets segment 6 only before noon.
  if (w_afficheheure == 1) {
  	e1D_pm.Dsetsegment(5,true);
  	e1D_pm.Dsetsegment(2,true);
  	e1D_pm.Dsetsegment(1,true); 
  	e1D_pm.Dsetsegment(3,true); 
  	e1D_pm.Dsetsegment(4,true); 
  	if (w_h < 12) {
  	e1D_pm.Dsetsegment(6,true); 		  		
  }
		if(w_h == 0) {
    e1D_heurehigh.Dsetchiffre(1);
    e1D_heurelow.Dsetchiffre(2);}
		if(w_h >= 1 && w_h <= 9) {
    e1D_heurelow.Dsetchiffre(w_h);}
		if(w_h >= 10 && w_h <= 12) {
    e1D_heurehigh.Dsetchiffre(1);
    e1D_heurelow.Dsetchiffre(w_h - 10);}		
		if(w_h >= 13 && w_h <= 21) {
    e1D_heurelow.Dsetchiffre(w_h - 12);}
		if(w_h >= 22) {
    e1D_heurehigh.Dsetchiffre(1);
    e1D_heurelow.Dsetchiffre(w_h - 22);}
    e1D_minutehigh.Dsetchiffre(w_m / 10);	
    e1D_minutelow.Dsetchiffre(w_m % 10);  }
    // 24-hour mode writes the tens digit only from 10 onward. At 7:05 the readout is the units 7
    // followed by 0 and 5.
    if (w_afficheheure == 2) {
		if(w_h >= 10) {
    e1D_heurehigh.Dsetchiffre(w_h / 10);}
    e1D_heurelow.Dsetchiffre(w_h % 10);
    e1D_minutehigh.Dsetchiffre(w_m / 10);	
    e1D_minutelow.Dsetchiffre(w_m % 10);
	} 
	e1D_binhigh.Dsetcoloron(w_coloron);
	e1D_binhigh.Dsetcoloroff(w_coloroff);
	e1D_binlow.Dsetcoloron(w_coloron);
	e1D_binlow.Dsetcoloroff(w_coloroff);
	e1D_pm.Dsetcoloron(w_coloron);
	e1D_pm.Dsetcoloroff(w_coloroff);
	e1D_heurehigh.Dsetcoloron(w_coloron);
	e1D_heurehigh.Dsetcoloroff(w_coloroff);
	e1D_heurelow.Dsetcoloron(w_coloron);
	e1D_heurelow.Dsetcoloroff(w_coloroff);
	e1D_minutehigh.Dsetcoloron(w_coloron);
	e1D_minutehigh.Dsetcoloroff(w_coloroff);
	e1D_minutelow.Dsetcoloron(w_coloron);		
	e1D_minutelow.Dsetcoloroff(w_coloroff);
	// A pressed button shows the RGB inverse of the lit colour, as long as its saved hit value is
	// non-zero, so it stays highlighted until the release clears that value.
	if (e1C_boutonhelp.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e1L_boutonhelp.Lsetcolor(coul);
	e1C_boutonhelp.Csetcolor(coul);
	if (e1C_boutoncouleur.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e1L_boutoncouleur.Lsetcolor(coul);
	e1C_boutoncouleur.Csetcolor(coul);
	if (e1C_boutonheure.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e1L_boutonheure.Lsetcolor(coul);
	e1C_boutonheure.Csetcolor(coul);
ecran[1].setcolorfond(w_colorback);
if (w_afficheheure == 0) {e1L_boutonheure.Lsetcaption("Clock : off");}
if (w_afficheheure == 1) {e1L_boutonheure.Lsetcaption("Clock : AM/PM");}
if (w_afficheheure == 2) {e1L_boutonheure.Lsetcaption("Clock : 24 h");}
		// Three layouts: buttons hidden with no readout uses large binary digits at scale 3;
		// buttons hidden with a readout uses scale 2.5 with enlarged decimal digits; buttons
		// visible uses the compact scale-2 layout.
		if(w_s_affiche == 0 && w_afficheheure == 0){
		e1L_boutonhelp.Lvisible(false);
		e1C_boutonhelp.Cvisible(false);
		e1L_boutoncouleur.Lvisible(false);
		e1C_boutoncouleur.Cvisible(false);
		e1L_boutonheure.Lvisible(false);
		e1C_boutonheure.Cvisible(false);
		e1D_binhigh.Dsetpos(260,320,3);
 	    e1D_binlow.Dsetpos(680,320,3);
	  	e1D_pm.Dvisible(false);
	  	e1D_heurehigh.Dvisible(false);
	  	e1D_heurelow.Dvisible(false);
	  	e1D_minutehigh.Dvisible(false);
	  	e1D_minutelow.Dvisible(false);	
		}
		if(w_s_affiche == 0 && w_afficheheure != 0){
		e1L_boutonhelp.Lvisible(false);
		e1C_boutonhelp.Cvisible(false);
		e1L_boutoncouleur.Lvisible(false);
		e1C_boutoncouleur.Cvisible(false);
		e1L_boutonheure.Lvisible(false);
		e1C_boutonheure.Cvisible(false);
		e1D_binhigh.Dsetpos(280,220,2.5);
 	    e1D_binlow.Dsetpos(680,220,2.5);
	  	e1D_pm.Dvisible(true);
		e1D_pm.Dsetpos(780,548,0.3); 
	  	e1D_heurehigh.Dvisible(true);
	    e1D_heurehigh.Dsetpos(271,570,0.6);
	  	e1D_heurelow.Dvisible(true);
	    e1D_heurelow.Dsetpos(382,570,0.6);
	  	e1D_minutehigh.Dvisible(true);
	    e1D_minutehigh.Dsetpos(583,570,0.6);
	  	e1D_minutelow.Dvisible(true);
	    e1D_minutelow.Dsetpos(694,570,0.6);
		}
		if(w_s_affiche != 0){
		e1L_boutonhelp.Lvisible(true);
		e1C_boutonhelp.Cvisible(true);
		e1L_boutoncouleur.Lvisible(true);
		e1C_boutoncouleur.Cvisible(true);
		e1L_boutonheure.Lvisible(true);
		e1C_boutonheure.Cvisible(true);
		e1D_binhigh.Dsetpos(330,220,2);
 	    e1D_binlow.Dsetpos(630,220,2);
	  	e1D_heurehigh.Dvisible(true);
	    e1D_heurehigh.Dsetpos(340,500,0.4);
	  	e1D_heurelow.Dvisible(true);
	    e1D_heurelow.Dsetpos(420,500,0.4);
	  	e1D_minutehigh.Dvisible(true);
	    e1D_minutehigh.Dsetpos(560,500,0.4);
	  	e1D_minutelow.Dvisible(true);
	    e1D_minutelow.Dsetpos(640,500,0.4);
	  	e1D_pm.Dvisible(true);
	  	e1D_pm.Dsetpos(700,485,0.2);
		}	
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//procédure événement bouton help : écran 1
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e1_boutonhelp_mousedown(int action) { 
	}
	public void e1_boutonhelp_mouseup(int action) {
	}	
	public void e1_boutonhelp_mousemove(int action) {
	}	
	/**
	 * Opens the help screen at page 1 and reloads its first image, so help always starts from the
	 * beginning.
	 */
	public void e1_boutonhelp_clic(int action) {
	w_help = 1;	
	Floadhelp();
	ecrancourant = 3;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//procédure événement bouton couleur : écran 1
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e1_boutoncouleur_mousedown(int action) { 
	}
	public void e1_boutoncouleur_mouseup(int action) {
	}	
	public void e1_boutoncouleur_mousemove(int action) {
	}	
	/**
	 * Opens the colour screen. The colours themselves are not changed until the palette or theme
	 * buttons are used.
	 */
	public void e1_boutoncouleur_clic(int action) {
	ecrancourant = 2;
	}		
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//procédure événement bouton heure : écran 1
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e1_boutonheure_mousedown(int action) { 
	}
	public void e1_boutonheure_mouseup(int action) {
	}	
	public void e1_boutonheure_mousemove(int action) {
	}	
	/**
	 * Cycles the mode 0, 1, 2, 0 and saves it at once. apply writes asynchronously, so the click
	 * does not wait for storage.
	 */
	public void e1_boutonheure_clic(int action) {
 w_afficheheure++;
 if (w_afficheheure == 3) {w_afficheheure=0;}
	SharedPreferences settings = mContext.getSharedPreferences("settings", 0);
	SharedPreferences.Editor editor = settings.edit();
	editor.putInt("aff", w_afficheheure);			
	editor.apply();
	}		


	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//chargement des objets : écran 2
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e2_load() {
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//gestion des événements active : écran 2
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public boolean e2_isevent() {
		return true;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//rafraichissement de l'écran 2
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e2_refresh() {
	 	// Uses a fresh Calendar only for the second, so the preview digit changes once per second.
	 	cal = Calendar.getInstance();
    w_s = cal.get(Calendar.SECOND);    	 	
	e2D_digit.Dclear();
	e2D_digit.Dsetchiffre(w_s % 10);
	e2D_digit.Dsetcoloron(w_coloron);
	e2D_digit.Dsetcoloroff(w_coloroff);
	// Segment 0 is forced off after the digit is set, so the preview never shows that segment lit.
	e2D_digit.Dsetsegment(0,false);
	int coul;
	if (e2C_boutonretour.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e2L_boutonretour.Lsetcolor(coul);
	e2C_boutonretour.Csetcolor(coul);
	if (e2C_boutonbackcolor.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e2L_boutonbackcolor.Lsetcolor(coul);
	e2C_boutonbackcolor.Csetcolor(coul);
	if (e2C_boutontheme.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e2L_boutontheme.Lsetcolor(coul);
	e2C_boutontheme.Csetcolor(coul);	
	ecran[2].setcolorfond(w_colorback);
	if (w_typecouleur == 0) {
		e2L_boutonbackcolor.Lsetcaption("Color : background");
	}
	if (w_typecouleur == 1) {
		e2L_boutonbackcolor.Lsetcaption("Color : high segments");
	}
	if (w_typecouleur == 2) {
		e2L_boutonbackcolor.Lsetcaption("Color : low segments");
	}	
		// Finds the theme matching all three current colours. If several rows match, the last one
		// wins; if none match, index 0 and the custom caption remain.
		Wcolorthemecourant = 0;
	e2L_boutontheme.Lsetcaption("Theme : custom");
	for(Wcpt = 1; Wcpt <= Wnbcolortheme; Wcpt++) {	
		if (WTcolortheme[Wcpt][0] == w_colorback && WTcolortheme[Wcpt][1] == w_coloron && WTcolortheme[Wcpt][2] == w_coloroff) {
				Wcolorthemecourant = Wcpt;
				e2L_boutontheme.Lsetcaption(WTstring[Wcpt]);
			}			
		}		                          						
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//procédure événement bouton retour : écran 2
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e2_boutonretour_mousedown(int action) { 
	}
	public void e2_boutonretour_mouseup(int action) {
	}	
	public void e2_boutonretour_mousemove(int action) {
	}	
	/**
	 * Leaving the colour screen goes through the ad gate, which returns to the clock screen
	 * directly or after the ad closes.
	 */
	public void e2_boutonretour_clic(int action) {
	setpub();
	}	
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//procédure événement bouton background : écran 2
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e2_boutonbackcolor_mousedown(int action) { 
	}
	public void e2_boutonbackcolor_mouseup(int action) {
	}	
	public void e2_boutonbackcolor_mousemove(int action) {
	}	
	/**
	 * Cycles which colour the palette edits: background, lit, unlit, then background again. The
	 * caption follows on the next refresh.
	 */
	public void e2_boutonbackcolor_clic(int action) {
 w_typecouleur++;
 if (w_typecouleur == 3) {w_typecouleur=0;}
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//procédure événement bouton thème : écran 2
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e2_boutontheme_mousedown(int action) { 
	}
	public void e2_boutontheme_mouseup(int action) {
	}	
	public void e2_boutontheme_mousemove(int action) {
	}	
	public void e2_boutontheme_clic(int action) {
	// Steps to the next theme after the detected one and wraps after the last one. From a custom
	// set, index 0, it moves to theme 1. The colours are saved immediately.
	Wcolorthemecourant++;
	if ( Wcolorthemecourant > Wnbcolortheme) {
		Wcolorthemecourant = 1;
	}
	w_colorback = WTcolortheme[Wcolorthemecourant][0];
	w_coloron = WTcolortheme[Wcolorthemecourant][1];
	w_coloroff = WTcolortheme[Wcolorthemecourant][2];
	Fsavecoul();
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//procédure événement sélection couleur : écran 2
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e2_palette_mousedown(int action) { 
		// Copies the colour read from the palette pixel in onTouchEvent into the target chosen by
		// w_typecouleur. It is saved on release.
		if (w_typecouleur == 0) {w_colorback = w_coul;}
		if (w_typecouleur == 1) {w_coloron   = w_coul;}
		if (w_typecouleur == 2) {w_coloroff  = w_coul;}
	}
	public void e2_palette_mouseup(int action) {
	}	
	/**
	 * Same assignment as the press, repeated on each move, so a drag previews colours live.
	 */
	public void e2_palette_mousemove(int action) {
		if (w_typecouleur == 0) {w_colorback = w_coul;}
		if (w_typecouleur == 1) {w_coloron   = w_coul;}
		if (w_typecouleur == 2) {w_coloroff  = w_coul;}
	}	
	public void e2_palette_clic(int action) {
	}	

	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//chargement des objets : écran 3
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e3_load() {
	}
	public boolean e3_isevent() {
		return true;
	}
	/**
	 * The help screen has no time display. Each frame it only restyles its two buttons and the
	 * background from the shared colours.
	 */
	public void e3_refresh() {
	int coul;
	if (e3C_boutonretour.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e3L_boutonretour.Lsetcolor(coul);
	e3C_boutonretour.Csetcolor(coul);
	if (e3C_boutonnext.Cloadaction() == 0) {coul = w_coloron;}else{coul =xorcolor(w_coloron);}
	e3L_boutonnext.Lsetcolor(coul);
	e3C_boutonnext.Csetcolor(coul);		
	ecran[3].setcolorfond(w_colorback);                   									
	}
	public void e3_boutonretour_mousedown(int action) { 
	}
	public void e3_boutonretour_mouseup(int action) {
	}	
	public void e3_boutonretour_mousemove(int action) {
	}	
	public void e3_boutonretour_clic(int action) {
		setpub();
	}	
	public void e3_boutonnext_mousedown(int action) { 
	}
	public void e3_boutonnext_mouseup(int action) {
	}	
	public void e3_boutonnext_mousemove(int action) {
	}	
	public void e3_boutonnext_clic(int action) {
		// Pages go 1 to 5 and wrap back to 1. Each step reloads the matching help image.
		w_help++;
		if (w_help == 6) {w_help = 1;}
		Floadhelp();
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//chargement des objets : écran 4
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e4_load() {
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//gestion des événements active : écran 4
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public boolean e4_isevent() {
		// Always true, like the other screens' gates. Screen 4 has no widgets in the ecran array,
		// and backpressed returns it to screen 1.
		return true;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//rafraichissement de l'écran 4
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e4_refresh() {	
	}
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	//gestion des langues
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	public void e1_refresh_event() {
	// Hooks that draw runs once after each event. For either Langue value they do nothing.
	switch(Langue) {		
	case 1: break;
	case 2: break;
	}
	}
	public void e2_refresh_event() {
	switch(Langue) {
	case 1: break;
	case 2: break;
	}
	}
	public void e3_refresh_event() {
	switch(Langue) {
	case 1: break;
	case 2: break;
	}
	}
	public void e4_refresh_event() {
	switch(Langue) {
	case 1: break;
	case 2: break;
	}                   									
	}
//------------------------------------------------------------------------------------------------------------------------------------------------------	
//inverser couleur
//------------------------------------------------------------------------------------------------------------------------------------------------------	
    public int xorcolor(int col) {
		// Inverts each RGB channel and gives an opaque colour. White gives black, and 200,50,0
		// gives 55,205,255.
		return Color.rgb(255 - Color.red(col),255 - Color.green(col), 255 - Color.blue(col));
	}  	
    /**
     * Saves all three colours together, so the background, lit and unlit colours always restore as
     * one set on the next launch.
     */
    public void Fsavecoul() {
	//sauvegarde couleur retenue    
    SharedPreferences settings = mContext.getSharedPreferences("settings", 0);
	SharedPreferences.Editor editor = settings.edit();
	editor.putInt("coulback", w_colorback);
	editor.putInt("coulon", w_coloron);
	editor.putInt("couloff", w_coloroff);	
	editor.apply();
	} 
    public void Floadhelp() {
	try{	
	// The asset name is built from the page number, so page 3 loads help3.png. If opening fails,
	// the old image is not passed to Bdisp and stays in place.
	InputStream istream = assets.open("help" + String.valueOf(w_help) + ".png");
	// The old bitmap is passed to Bdisp before Binit installs the newly decoded image.
	e3B_help.Bdisp();
	e3B_help.Binit(BitmapFactory.decodeStream(istream, null, options),1,1,1,1);
	istream.close();
	}catch(IOException e){
	e.printStackTrace();
	}	
	// Runs even after a failed load, so the image keeps its centred help position either way.
	e3B_help.Bsetpos(480,290);                                                                                      
    }
    public int rnd(int min,int max) {
	// Inclusive on both ends: rnd(1,3) calls nextInt(3) and adds 1, giving 1, 2 or 3.
	return r.nextInt(max - min+1) + min;
	}	
	/**
	 * One ad object reused for the whole session. After each close, the listener loads the next ad
	 * into it.
	 */
	InterstitialAd mInterstitialAd;
	
	 // affiche la publicité au plus toutes les 10 minutes, sinon retour à l'écran principal
	 private void setpub(){	 	
	 		// Shows an ad at most once per 600000 ms (ten minutes). The timestamp is renewed even
	 		// when no ad is loaded, so a missed chance also waits ten minutes. Every path reaches
	 		// the clock screen, either now or when the ad closes.
	 		if ((System.currentTimeMillis() - timePrev) > 600000) {
	 			timePrev = System.currentTimeMillis();
		 		if (mInterstitialAd.isLoaded()) {
		 			mInterstitialAd.show();
	 		} else {
				CloseAdAction();
	 		}
	} else {
	    	CloseAdAction();
		
	}
	}
	    private InterstitialAd newInterstitialAd() {
		// Builds the ad with this view's context and sets the listener before any load is
		// requested.
		InterstitialAd interstitialAd = new InterstitialAd(mContext);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Closing the ad finishes the screen change that setpub put off and starts loading the
		// next ad.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			    // Code to be executed when the interstitial ad is closed.
				CloseAdAction();
			    requestNewInterstitial();
									}
		});
		return interstitialAd;
			}
	
	/**
	 * The single exit used by the ad gate: it always returns to the clock screen.
	 */
	private  void CloseAdAction(){
        ecrancourant = 1;
    }
	
	
	private void requestNewInterstitial() {
	    // An empty request is sent. The result lands in mInterstitialAd, and isLoaded in setpub
	    // shows whether it has arrived.
	    AdRequest adRequest = new AdRequest.Builder()
	            .build();

	    mInterstitialAd.loadAd(adRequest);
	}
}
