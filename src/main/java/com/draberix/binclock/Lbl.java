package com.draberix.binclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Grid of text cells, nbx by nby, drawn around one centre point with a fixed cell size and gap.
 * The arrays are used from index 1, so nbx and nby must stay at 29 or below.
 */
public class Lbl {
			String [][] WLTstring =new String[30][30]; // string d'un label
			String [][] WLTstring1=new String[30][30]; // string d'un label
			int cptx,cpty; 
			int WLalign; 
			int WLcentrex,WLcentrey; // position d'un label
			int WLborderx,WLbordery; // espace entre les elements
			int WLtaillex,WLtailley; // taille d'un element
			int WLnbx,WLnby; // nombre de x,y
			Paint [][] WLTpaint = new Paint[30][30];
			int a,b; // descent et ascent de la police
			int enx,eny,enxs; // variable de calcul
			/**
			 * There is one flag for the whole grid, so the last Lsetcaption call decides whether
			 * every cell draws one line or two.
			 */
			Boolean WLDouble;
			boolean WLvisible;
			boolean WLexist;
	public Lbl()
				{
				WLexist=false;
				}
	public void Linit(Paint p1,int taillex,int tailley,int nbx,int nby)
			{
			WLalign=0;
			WLexist=true;
			WLvisible=true;
			WLtaillex=taillex;
			WLtailley=tailley;
			WLnbx=nbx; // nombre d etages en x
			WLnby=nby; // nombre d etages en y
			WLcentrex=0; // position en x de l etage le plus bas en x (!!!)
			WLcentrey=0; // position en y de l etage le plus bas en y (!!!)
			WLborderx=0; // espace entre 2 etages en x
			WLbordery=0; // espace entre 2 etages en y
			WLDouble=false;
			for (cpty=1;cpty<=WLnby;cpty++)
					{
					for (cptx=1;cptx<=WLnbx;cptx++)
									{
									WLTstring[cptx][cpty]="";
									WLTstring1[cptx][cpty]="";
									// Each cell gets its own copy of the paint, so a per-cell size
									// or colour change does not touch p1 or the other cells.
									WLTpaint[cptx][cpty]=new Paint(p1);
									WLTpaint[cptx][cpty].setTextAlign(Paint.Align.CENTER);
									}
					}
			}
	public void Lvisible(boolean b)
				{WLvisible=b;}
	public void Lsetsize(int taille,int x,int y)
				{WLTpaint[x][y].setTextSize(taille);}
	public void Lsetsize(int s)
				{
				for (cpty=1;cpty<=WLnby;cpty++)
					{
					for (cptx=1;cptx<=WLnbx;cptx++)
								{Lsetsize(s,cptx,cpty);}
					}
				}
	public void Lsetcolor(int colour,int x,int y)
				{WLTpaint[x][y].setColor(colour);}
	public void Lsetcolor(int colour)
				{
				for (cpty=1;cpty<=WLnby;cpty++)
					{
					for (cptx=1;cptx<=WLnbx;cptx++)
								{Lsetcolor(colour,cptx,cpty);}
					}
				}
	
	public void LsetcolorRGB(int c1,int c2,int c3,int x,int y)
			{WLTpaint[x][y].setColor(Color.rgb(c1,c2,c3));}
	public void LsetcolorRGB(int c1,int c2,int c3)
			{
			for (cpty=1;cpty<=WLnby;cpty++)
				{
				for (cptx=1;cptx<=WLnbx;cptx++)
							{LsetcolorRGB(c1,c2,c3,cptx,cpty);}
				}
			}
	public void Lsetcaption(String s,int x,int y)
				{
				WLTstring[x][y]=s;
				WLTstring1[x][y]="";
				WLDouble=false;
				}
	public void Lsetcaption(String s1,String s2,int x,int y)
				{
				WLTstring[x][y]=s1;
				WLTstring1[x][y]=s2;
				WLDouble=true;
				}
	public void Lsetcaption(String s)
				{
				for (cpty=1;cpty<=WLnby;cpty++)
					{
					for (cptx=1;cptx<=WLnbx;cptx++)
								{
								Lsetcaption(s,cptx,cpty);
								}
					}
				}
	public void Lsetcaption(String s1,String s2)
			{
			for (cpty=1;cpty<=WLnby;cpty++)
				{
				for (cptx=1;cptx<=WLnbx;cptx++)
							{
							Lsetcaption(s1,s2,cptx,cpty);
							}
				}
			}
	public void Lsetpos(int cx,int cy)
				{
				WLcentrex=cx;
				WLcentrey=cy;
				}
	public void Lsetborder(int bx,int by)
				{
				WLborderx=bx;
				WLbordery=by;
				}
	public void Lsetalign(int align)
			{
			WLalign=align;
			for (cpty=1;cpty<=WLnby;cpty++)
				{
				for (cptx=1;cptx<=WLnbx;cptx++)
							{
							if (align==-1)
								{WLTpaint[cptx][cpty].setTextAlign(Paint.Align.LEFT);}
							else if (align==1)
								{WLTpaint[cptx][cpty].setTextAlign(Paint.Align.RIGHT);}
							else
								{WLTpaint[cptx][cpty].setTextAlign(Paint.Align.CENTER);}
							}
				}
			}
	public void update()
				{}
	public void draw(Canvas canvas)
				{
				if ((WLexist) && (WLvisible))
						{
						// calcul position + origine
						// l origine est sur la ligne du centre de la base des labels de gauche si alignement centre
						// on commence par le bord gauche
						enxs=WLcentrex-((WLnbx)*(WLtaillex+WLborderx))/2+(WLtaillex+WLborderx)/2;
						// With left or right text alignment the anchor moves half a step, so the
						// text edge rather than its middle sits at the cell edge; in the example
						// above, left alignment starts at 125.
						if (WLalign==-1)
							{enxs=enxs-(WLtaillex+WLborderx)/2;}
						if (WLalign==1)
							{enxs=enxs+(WLtaillex+WLborderx)/2;}
						// on commence par le haut
						eny=WLcentrey-((WLnby)*(WLtailley+WLbordery))/2+(WLtailley+WLbordery)/2;
						enx=enxs;
						for (cpty=1;cpty<=WLnby;cpty++)
									{
									for (cptx=1;cptx<=WLnbx;cptx++)
												{
												// on effectue l affichage
												a=(int) WLTpaint[cptx][cpty].descent();
												// Ascent is negative, so -(a+b)/2 moves the baseline
												// to centre the glyphs on eny. For example, ascent
												// -30 and descent 8 put the baseline 11 px below
												// eny.
												b=(int) WLTpaint[cptx][cpty].ascent();
												if (WLDouble)
													{
													// In two-line mode the lines sit a quarter cell
													// above and below the centre.
													canvas.drawText(WLTstring[cptx][cpty],enx,eny-(a+b)/2-WLtailley/4,WLTpaint[cptx][cpty]);
													canvas.drawText(WLTstring1[cptx][cpty],enx,eny-(a+b)/2+WLtailley/4,WLTpaint[cptx][cpty]);
													}
												else
													{
													canvas.drawText(WLTstring[cptx][cpty],enx,eny-(a+b)/2,WLTpaint[cptx][cpty]);
													}
												// etage suivant
												enx=enx+WLtaillex+WLborderx;
												}
									eny=eny+WLtailley+WLbordery;
									// Back to the first column for the next row.
									enx=enxs;
									}
						}
				}
}
