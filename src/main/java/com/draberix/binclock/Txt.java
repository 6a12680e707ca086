/*
 * Word-wraps a string into lines and pages that fit a box WTtaillex by WTtailley pixels, keeping
 * only the current page's lines in WTTstr. Tinit creates the Paint, so it must come before the
 * setters, and each setter that changes the font, colour, text or page calls Trefresh to rebuild
 * the lines. draw then paints those lines left-aligned, one line height apart, starting from the
 * box's top-left corner around the centre given by Tsetpos. Pages are numbered from 1.
 */
package com.draberix.binclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Txt {
			String WTstring = new String();
			Paint WTpaint;
			int WTcentrex,WTcentrey; // position du sreen
			int WTtaillex,WTtailley; // taille du screen en px 
			int WTdeltay;
			int WTnbligne;
			/**
			 * Lines are stored from index 1 to WTnbligne, and index 0 is left unused.
			 */
			String[] WTTstr=new String[100];
			int WTpagecourante;
			int WTmaxpage;
			boolean WTvisible;
			boolean WTexist=false;
	public Txt()
			{}	
	public void Tinit(Paint w1,int tailx,int taily)
			{
			// init ecran ecriture
			WTexist=true;
			WTvisible=true;
			// taille ecran
			WTtaillex=tailx;
			WTtailley=taily;
			// centre ecran sur le centre du jeu
			WTcentrex=0;
			WTcentrey=0;
			WTstring="";
			// on met l alignement sur la gauche
			WTpaint=new Paint(w1);
			WTpaint.setTextAlign(Paint.Align.LEFT);
			WTpagecourante=1;
			Trefresh();
			}
	public void Tvisible(boolean b)
				{WTvisible=b;}
	public void Tsetpos(int px,int py)
				{
				WTcentrex=px;
				WTcentrey=py;
				}
	public void Tsetsize(int taille)
				{
				WTpaint.setTextSize(taille);
				Trefresh();
				}
	public void TsetcolorRGB(int c1,int c2,int c3)
				{
				WTpaint.setColor(Color.rgb(c1,c2,c3));
				Trefresh();
				}
	public void Tsetcolor(int c)
				{
				WTpaint.setColor(c);
				Trefresh();
				}
	public void Tsettexte(String t)
				{
				// The added space makes Trefresh flush the last word, since a word is only emitted
				// when a space or '|' follows it.
				t=t+" ";
				WTstring=t;
				Trefresh();
				}
	public void Tsetpage(int page)
				{
				// A page above WTmaxpage is ignored and leaves the current page unchanged.
				if (page<=WTmaxpage)
					{
					WTpagecourante=page;
					Trefresh();
					}
				}
	public int Tgetmaxpage()
				{
				return WTmaxpage;
				}
	public void update()
				{}
	public void draw(Canvas canvas)
			{
			int enx,eny;
			int cpty;
			if ((WTexist) && (WTvisible))
				{
				// calcul position
				enx=WTcentrex-WTtaillex/2;
				// drawText takes the baseline as y, so the first line starts one line height below
				// the box's top.
				eny=WTcentrey-WTtailley/2+WTdeltay;
				// on effectue l affichage
				for (cpty=1;cpty<=WTnbligne;cpty++)
						{
						canvas.drawText(WTTstr[cpty],enx,eny,WTpaint);
						eny=eny+WTdeltay;
						}
				}
			}
	// reecriture si changement
	public void Trefresh()
			{
		 	int cpt;
			int posXmot,posYmot;
			String txtmot;
			int tailleXmot;
			String txtaecrire;
			int BtaillecarY; // taille des caractere en ecriture simple
			int TailleEspace; // variables boucles ecriture simple
			int pagecourante;
			String tmpa;
			// init
			txtmot="";
			tailleXmot=0;
			txtaecrire=WTstring;
			// calcul taille reference
			TailleEspace=(int) WTpaint.measureText(" ");
			// ascent is negative, so ascent -30 and descent 8 give a line height of 38.
			BtaillecarY=(int) (WTpaint.descent()-WTpaint.ascent());
			WTdeltay=BtaillecarY;
			// on initialise les variables generales
			posXmot=0;
			// posYmot marks the bottom of the current line, so it starts at one line height.
			posYmot=BtaillecarY;
			WTnbligne=1;
			WTTstr[WTnbligne]="";
			pagecourante=1;
			// on ecrit le bon message
			for (cpt=1;cpt<=txtaecrire.length();cpt++)
					{
					tmpa=txtaecrire.substring(cpt-1,cpt);
					if ((tmpa.equals(" ")) || (tmpa.equals("|")))
								{
								if (!txtmot.equals(""))
										{
										// Example: width 200, posXmot 150 and a 60 px word make
										// 210, so the word moves to a new line.
										if (posXmot+tailleXmot>WTtaillex)
													{
													posXmot=0;
													posYmot=posYmot+BtaillecarY;
													// Lines of other pages only advance the counters;
													// WTTstr grows only for the selected page.
													if (pagecourante==WTpagecourante)
																{
																WTnbligne=WTnbligne+1;
																WTTstr[WTnbligne]="";
																}
													}
										// Example: height 100 and line height 38; posYmot 76 plus
										// 38 is 114, so a new page begins at posYmot 38, giving
										// two lines per page.
										if (posYmot+BtaillecarY>WTtailley)
													{
													posXmot=0;
													posYmot=BtaillecarY;
													pagecourante=pagecourante+1;
													}
										// affichage du mot
										if (pagecourante==WTpagecourante)
													{
													WTTstr[WTnbligne]=WTTstr[WTnbligne]+txtmot+" ";
													}
										// actualisation en x
										posXmot=posXmot+tailleXmot+TailleEspace+3;
										// actualisation variables taille et longueur en x
										txtmot="";
										tailleXmot=0;
										// A '|' forces a line break after the word it ends.
										if (tmpa.equals("|"))
													{
													posXmot=0;
													posYmot=posYmot+BtaillecarY;
													if (pagecourante==WTpagecourante)
																{
																WTnbligne=WTnbligne+1;
																WTTstr[WTnbligne]="";
																}
													}
										if (posYmot+BtaillecarY>WTtailley)
													{
													posXmot=0;
													posYmot=BtaillecarY;
													pagecourante=pagecourante+1;
													}
										} // fin de taille mot non nulle, tjrs un espace
								else
										{
										// A '|' with no pending word, as in "||", still breaks the
										// line and yields an empty line.
										if (tmpa.equals("|"))
													{
													posXmot=0;
													posYmot=posYmot+BtaillecarY;
													if (pagecourante==WTpagecourante)
																{
																WTnbligne=WTnbligne+1;
																WTTstr[WTnbligne]="";
																}
		  											}
										}
								}
					else // caractere normal
								{
								 txtmot=txtmot+tmpa;
								 // The word width is the sum of each character measured alone.
								 tailleXmot=tailleXmot+(int) WTpaint.measureText(tmpa);
								}
					}
			// derniere page
			WTmaxpage=pagecourante;
			}
}
