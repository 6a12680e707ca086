package com.draberix.binclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Grid of touch cells, optionally outlined, laid out with the same formula as Bmp normal mode. The
 * same size, position and border therefore make the cells line up with a Bmp grid. Tables are
 * indexed from 1.
 */
public class Cdr {

	int WCnbx, WCnby; // nombre d'instances pour la carte
	int WCcentrex, WCcentrey; // coordonnées du centre de la zone d'affichage de
								// la carte
	int WCtaillex, WCtailley; // taille des tiles de la carte
	int WCborderx, WCbordery; // bordure autour de la carte
	int WCepaisseurcadre; // épaisseur du cadre
	int WCaction; // helper d'action
	int WCTaction[][] = new int[30][30]; // action cadre par cadre
	Paint WCpaint; // paintbrush
	boolean WCexist; // flag d'existance du cadre
	boolean WCvisible; // flag de visibilité du cadre

	public Cdr() {
		WCaction = 0;
		WCpaint = new Paint();
		// Until Cinit, Cactiontouch returns 0. WCnbx is still 0, so CactionX and CactionY throw
		// ArithmeticException.
		WCexist = false;
	}

	// ****************************************************************************************
	// ******************** INIT *********** *****************
	// ****************************************************************************************

	public void Cinit(int tx, int ty, int nbx, int nby) // attention nb x y doit
														// rester < 30
	{
		int cptx, cpty, act; // compteurs

		act = 1;
		WCexist = true; // cadre existe
		WCvisible = true; // cadre visible

		WCtaillex = tx; // taille des tiles
		WCtailley = ty;
		WCnbx = nbx;
		WCnby = nby;
		WCepaisseurcadre = 0; // pas d'épaisseur au cadre par défaut
		WCpaint.setStrokeWidth(0); // largeur de trait nulle
		WCpaint.setPathEffect(null);
		WCpaint.setColor(Color.WHITE); // on met le blanc par defaut...
		WCpaint.setStyle(Paint.Style.STROKE);

		WCcentrex = 0; // coord du centre
		WCcentrey = 0;
		WCborderx = 0; // bordura autour de la carte (affectée aux 2 au meme
						// temps)
		WCbordery = 0;

		for (cpty = 1; cpty <= WCnby; cpty++) // les actions associées à
												// chaque carte...
			for (cptx = 1; cptx <= WCnbx; cptx++) {
				// Default actions number cells row-major from 1, so action = (y-1)*nbx + x. With
				// nbx 4, cell (2,3) gets action 10.
				WCTaction[cptx][cpty] = act;
				act += 1;
			}
	}

	// ****************************************************************************************
	// ******************** CADRE AFFICHAGE *********** *****************
	// ****************************************************************************************

	public void Cvisible(boolean visible) // visibilité du cadre
	{
		WCvisible = visible;
	}

	public void Csetpos(int cx, int cy) // positionne la carte
	{
		WCcentrex = cx;
		WCcentrey = cy;
	}

	// ****************************************************************************************
	// ******************** ACTION *********** *****************
	// ****************************************************************************************

	public void Csetaction(int s, int tx, int ty) // affecte une action à
													// une carte
	{
		WCTaction[tx][ty] = s;
	}

	public int CactionX(int action) // retourne la colonne X du cadre pour son
									// action
	{
		int res;

		// Valid only for actions numbered as in Cinit. Example: nbx 4 and action 10 give (9 % 4) +
		// 1 = 2.
		res = ((action - 1) % WCnbx) + 1;
		return res;
	}

	public int CactionY(int action) // retourne la ligne Y du cadre pour son
									// action
	{
		int res;

		// Example: nbx 4 and action 10 give 9 / 4 + 1 = 3.
		res = ((action - 1) / WCnbx) + 1;
		return res;
	}

	public int Cactiontouch(int x, int y) // revoie l'action associée de la
											// carte, dépend de pos x y
	{
		int cptx, cpty; // compteurs de boucle
		int enx, eny, enxs; // coords pour les instances de la carte
		int res; // resultat...

		enxs = WCcentrex - WCnbx * (WCtaillex + WCborderx) / 2 + WCborderx / 2;
		eny = WCcentrey - WCnby * (WCtailley + WCbordery) / 2 + WCbordery / 2;
		enx = enxs;
		res = 0;

		if (WCexist && WCvisible) {
			for (cpty = 1; cpty <= WCnby; cpty++) {
				// Cell bounds are half-open. A point in a border gap gives 0, and where cells
				// overlap the last one in row order wins.
				for (cptx = 1; cptx <= WCnbx; cptx++) {
					// test de la position dans la carte
					if ((x >= enx) && (x < enx + WCtaillex) && (y >= eny)
							&& (y < eny + WCtailley))
						res = WCTaction[cptx][cpty];

					enx = WCtaillex + enx + WCborderx;
				}
				eny = WCtailley + eny + WCbordery;
				enx = enxs;
			}
		}
		return res;
	}

	// ****************************************************************************************
	// ******************** STYLO *********** *****************
	// ****************************************************************************************

	public void Csetborder(int bx, int by) // fixe la bordure du cadre
	{
		WCborderx = bx;
		WCbordery = by;
	}

	public void Csetepaisseur(int e) // fixe l'épaisseur du cadre
	{
		WCepaisseurcadre = e;

		// A thickness of 0 keeps the previous stroke width, but draw then shows nothing at all.
		if (WCepaisseurcadre != 0) {
			WCpaint.setStrokeWidth(e);
		}
	}

	public void CsetcolorRGB(int c1, int c2, int c3) {
		WCpaint.setColor(Color.rgb(c1, c2, c3));
	}

	public void Csetcolor(int c) // set couleur du cadre
	{
		WCpaint.setColor(c);
	}

	public void Csaveaction(int a) // sauvegarde l'action
	{
		WCaction = a;
	}

	public int Cloadaction() // recharge l'action sauvegardée
	{
		return WCaction;
	}

	// ****************************************************************************************
	// ******************** DRAW *********** *****************
	// ****************************************************************************************

	int dr_cptx, dr_cpty;
	int dr_enx, dr_eny, dr_enxs; // coordonnées des instances

	public void draw(Canvas c) {
		// Nothing is drawn while the thickness is 0, even when visible. Cinit sets it to 0, so
		// Csetepaisseur is required before any outline appears.
		if (WCepaisseurcadre != 0) {
			dr_enxs = WCcentrex - WCnbx * (WCtaillex + WCborderx) / 2 + WCborderx / 2;
			dr_eny = WCcentrey - WCnby * (WCtailley + WCbordery) / 2 + WCbordery / 2;
			dr_enx = dr_enxs;

			if (WCexist && WCvisible) {
				for (dr_cpty = 1; dr_cpty <= WCnby; dr_cpty++) {
					for (dr_cptx = 1; dr_cptx <= WCnbx; dr_cptx++) {
						c.drawRect(dr_enx, dr_eny, dr_enx + WCtaillex, dr_eny
								+ WCtailley, WCpaint); // affichage de la carte
						dr_enx = dr_enx + WCtaillex + WCborderx;
					}
					dr_eny = dr_eny + WCtailley + WCbordery;
					dr_enx = dr_enxs;
				}
			}
		}
	}

	// ****************************************************************************************
	// ******************** UPDATE *********** *****************
	// ****************************************************************************************

	public void update() {
		// !!!overide la classe pour animation!!!
	}
}
