package com.draberix.binclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Grid of instances, each showing one tile of a sheet cut into nbtilex x nbtiley tiles. Every
 * table is indexed from 1 and index 0 is unused. The WBTdest tables are 40x40, so tile counts must
 * stay below 40. Some per-instance tables are 30x30, so nbx and nby must stay below 30.
 */
public class Bmp {

	// ****************************************************************************************
	// ******************** BITMAPS *****************
	// ****************************************************************************************

	boolean WBexist; // flag d'existance du bitmap dans le bitmap manager
	boolean WBvisible; // flag de visibilité du bitmap
	Bitmap WBbitmap; // pointeur vers le bitmap gere par le bitmap manager
	int WBmode; // mode des bitmaps, normal, animé ou zoomé
	int WBcentrex, WBcentrey; // coordonnées du centre de la zone d'affichage du
								// bitmap
	int WBtaillereellex, WBtaillereelley; // helper pour contenir la taille réel
											// du bitmap (quand il est gere en
											// bloc de taille fixe)
	int WBtaillex, WBtailley; // taille des tiles du bitmap
	int WBmousemovex, WBmousemovey; // translation possible de la zone source
									// (partie du bitmap montré) en zoom+drag
	int WBmousemovexsave, WBmousemoveysave; // sauvegarde pour drag zoom
	int WBnbtilex, WBnbtiley; // nombre de tiles dans le bitmap
	int WBnbx, WBnby; // nombre d'instances du bitmap sur l'ecran
	int WBborderx, WBbordery; // bordure autour du bitmap
	int WBTdestx[][] = new int[40][40], WBTdesty[][] = new int[40][40]; // coordonnées
																		// de
																		// destination
																		// de la
																		// tile
	int WBTdestpausex[][] = new int[40][40]; // pause en nombres de frame sur
												// chaque tile (0=pas de defilement)
	int WBTpausex[][] = new int[30][30]; // compteur de frames de pause sur
											// chaque instance
	int WBtilecourantx[][] = new int[40][40]; // no tile courant dans le bitmap
	int WBtilecouranty[][] = new int[40][40]; // no tile courant dans le bitmap
	int WBmovedeltax[][] = new int[30][30], WBmovedeltay[][] = new int[30][30]; // deltas
																				// pour
																				// effet
																				// de
																				// move
	int WBmoveframe[][] = new int[30][30]; // compteur de frame pour le move
											// (0=pas de move )
	int WBmovetotalframe[][] = new int[30][30]; // total des frame pour le move
	int WBeffet[][] = new int[30][30]; // type d'effet pour la prochaine
										// animation
	int WBeffetframe[][] = new int[30][30]; // (0=pas d'appear )
	int WBeffettotalframe[][] = new int[30][30]; // total des frame pour l'
													// "appear"

	// ****************************************************************************************
	// ******************** INIT ********************
	// ****************************************************************************************
	public Bmp() {
	} // constructeur vide

	// taille des tiles deduite de la taille du bitmap et du nombre de tiles
	public void Binit(Bitmap b, int nbtilex, int nbtiley, int nbx, int nby) {
		int tx, ty;
		// Integer division drops leftover pixels: a 100-pixel-wide sheet with 3 tiles gives
		// 33-pixel tiles and the last pixel column is never shown. A tile count of 0 throws
		// ArithmeticException.
		tx = b.getWidth() / nbtilex;
		ty = b.getHeight() / nbtiley;

		Binit(b, nbtilex, nbtiley, tx, ty, nbx, nby);
	}

	// bitmap découpé (blocs de taille fixe set par tailletiles)
	public void Binit(Bitmap b, int nbtilex, int nbtiley, int tailletilex,
			int tailletiley, int nbx, int nby) {
		int cptx, cpty; // compteurs de boucle

		WBexist = true; // le bitmap existe
		WBvisible = true; // le bitmap est visible

		// si un bitmap existe déjà => on le libère
		if (WBbitmap != null) {
			// The previous bitmap is recycled here, so nothing else may draw it afterwards.
			WBbitmap.recycle();
			WBbitmap = null;
		}

		WBbitmap = b; // affecte le nouveau bitmap
		WBmode = 0; // mode normal par défaut

		WBtaillereellex = b.getWidth(); // taille réelle (pour les zoom/drag)
		WBtaillereelley = b.getHeight();
		WBmousemovex = WBtaillereellex / 2; // en cas de dézoom, remise au
											// millieu
		WBmousemovey = WBtaillereelley / 2;
		// With -1 saved, a later Bdecalmousemove with m=1 never moves for non-negative touch
		// coordinates.
		WBmousemovexsave = -1; // reset de la sauvegarde pour le move
		WBmousemoveysave = -1;
		WBtaillex = tailletilex; // taille des tiles
		WBtailley = tailletiley;
		WBnbtilex = nbtilex; // nb de tiles dans le bitmap
		WBnbtiley = nbtiley;
		for (cpty = 1; cpty <= nbtiley; cpty++)
			// destination de la tile par defaut
			for (cptx = 1; cptx <= nbtilex; cptx++) {
				// -1 means no custom destination, so update advances this tile in sequence.
				WBTdestx[cptx][cpty] = -1;
				WBTdesty[cptx][cpty] = -1;
				WBTdestpausex[cptx][cpty] = 0; // pas de defilement
												// automatique
			}
		WBnbx = nbx; // nb d'instances du bitmap sur l'ecran
		WBnby = nby;
		WBcentrex = 0; // coordonnées du centre pour le bmp
		WBcentrey = 0;
		WBborderx = 0; // bordura autour du bmp (affectée aux 2 au meme temps)
		WBbordery = 0;

		for (cpty = 1; cpty <= WBnby; cpty++)
			for (cptx = 1; cptx <= WBnbx; cptx++) {
				WBtilecourantx[cptx][cpty] = 1; // 1er tile à afficher
				WBtilecouranty[cptx][cpty] = 1; // 1er ligne à afficher
				WBmovedeltax[cptx][cpty] = 0; // deltas pour effet de move
				WBmovedeltay[cptx][cpty] = 0;
				WBmoveframe[cptx][cpty] = 0; // compteur de frame pour le move
												// (0=pas de move )
				WBmovetotalframe[cptx][cpty] = 0; // total des frame pour le
													// move
				WBeffet[cptx][cpty] = 0; // type d'effet pour la prochaine
											// animation
				WBeffetframe[cptx][cpty] = 0; // (0=pas d'appear )
				WBeffettotalframe[cptx][cpty] = 0; // total des frame pour l'
													// "appear"
				WBTpausex[cptx][cpty] = 0; // pause en nombres de frame
			}

	}

	// ****************************************************************************************
	// ******************** VISIBLE & SET MODE ********************
	// ****************************************************************************************
	public void Bdisp() // supprime et libere le Bitmap
	{
		WBexist = false;
		WBvisible = false;

		// si un bitmap existe déjà => on le free
		if (WBbitmap != null) {
			WBbitmap.recycle();
			WBbitmap = null;
		}
	}

	public void Bvisible(boolean visible) // visibilité du Bitmap
	{
		WBvisible = visible;
	}

	public void Bmode(int m) // mode du bitmap NORMAL=0/ ANMIATION=1/ ZOOM
								// defaut+DRAG=2
	{
		WBmode = m;
	}

	/**
	 * Drag in two steps. m=0 stores offset plus touch, and m=1 sets offset to saved minus touch,
	 * so the offset shifts by (first touch - current touch). Example: offset 50 and a first touch
	 * at 10 save 60, and a touch at 30 then gives offset 30. A move that would make either offset
	 * negative is ignored as a whole. The upper side is not checked.
	 */
	public void Bdecalmousemove(int x, int y, int m) {
		// m=0 : sauvegarde, m=1 : deplacement relatif, sinon reset
		if (m == 0) {
			WBmousemovexsave = WBmousemovex + x;
			WBmousemoveysave = WBmousemovey + y;
		}
		else if (m == 1) {
			if (((WBmousemovexsave - x) >= 0) && ((WBmousemoveysave - y) >= 0)) {
				WBmousemovex = WBmousemovexsave - x;
				WBmousemovey = WBmousemoveysave - y;
			}
		}
		else {
			WBmousemovexsave = -1;
			WBmousemoveysave = -1;
		}

	}

	// positionne une pause en x (exprimée en nombres de frames)
	public void Bsetpausex(int tilex, int tiley, int pausex) {
		WBTdestpausex[tilex][tiley] = pausex;
	}

	// force une avancée pause sur une tile mouvante...
	public void Bforceavanceepausex(int cptx, int cpty, int px) {
		// Only the counter changes; the tile advances on the update where the counter reaches that
		// tile's pause.
		WBTpausex[cptx][cpty] = px;
	}

	// fixe une destination à une tile independamment de la gestion standard des
	// dest de tile
	public void Bsetdest(int tilex, int tiley, int destx, int desty) {
		WBTdestx[tilex][tiley] = destx;
		WBTdesty[tilex][tiley] = desty;
	}

	// positionne le bitmap
	public void Bsetpos(int cx, int cy) {
		WBcentrex = cx;
		WBcentrey = cy;
	}

	// positionne la ma-tile sur le bitmap (mode normal)
	public void Bsettile(int co, int li) {
		int cptx, cpty; // compteurs de boucle

		for (cpty = 1; cpty <= WBnby; cpty++)
			for (cptx = 1; cptx <= WBnbx; cptx++)
				Bsettile(cptx, cpty, co, li);

	}

	// positionne la { tx ,ty} ma-tile sur le bitmap
	public void Bsettile(int tx, int ty, int co, int li) {
		// Restarts the pause count so the new tile gets its full pause.
		WBtilecourantx[tx][ty] = co;
		WBtilecouranty[tx][ty] = li;
		WBTpausex[tx][ty] = 0; // pause en nombres de frame
	}

	// revoie la ligne ou se trouve la tile {tx,ty} dans le BMP
	public int Bgetligne(int tx, int ty) {
		return WBtilecouranty[tx][ty];
	}

	// idem mais pour les col.
	public int Bgetcolonne(int tx, int ty) {
		return WBtilecourantx[tx][ty];
	}

	// positionne les paramètres effet de move avec move X deltas et nbframe
	public void Bseteffetmove(int tx, int ty, int dx, int dy, int nbframe) {
		WBmovedeltax[tx][ty] = dx; // nl x y du mouvement
		WBmovedeltay[tx][ty] = dy;
		WBmoveframe[tx][ty] = nbframe; // nombre de frame du move
		WBmovetotalframe[tx][ty] = nbframe; // nb total de frame du move
	}

	// effet de move en absolu ou relatif... (en coord en pixels pour le bmp)
	// en relatif precisier la position relative
	// MODE NORMAL !!!
	public void Beffetmove(int newx, int newy, int nbframe, int rel) {
		if (rel == 0)
		// absolu
		{
			// The delta is old minus new, so the tile starts drawn at the old place and slides to
			// the new one over nbframe frames. Example: centre x from 100 to 160 over 30 frames
			// gives delta -60, so it is drawn at 100 first and at 130 halfway. Only instance (1,1)
			// gets the delta.
			Bseteffetmove(1, 1, WBcentrex - newx, WBcentrey - newy, nbframe);
			Bsetpos(newx, newy);
		} else
		// relatif
		{
			Bseteffetmove(1, 1, -newx, -newy, nbframe);
			Bsetpos(WBcentrex + newx, WBcentrey + newy);
		}
	}

	// positionne les paramètres effet d'apparition
	public void Bseteffettile(int tx, int ty, int numeffet, int nbframe) {
		WBeffet[tx][ty] = numeffet;
		WBeffetframe[tx][ty] = nbframe;
		WBeffettotalframe[tx][ty] = nbframe;
	}

	// retourne le type d'effet
	public int Bgeteffettile(int tx, int ty) {
		return WBeffet[tx][ty];
	}

	// retourne statut animation ; idle=0 = idle/ idle actif=1/ anime actif=2
	public int Biseffettile(int tx, int ty) {
		int res = 0;

		// 1 means the effect frames have run out but update has not cleared WBeffet yet; this
		// lasts until the next update.
		if ((WBeffetframe[tx][ty] == 0) && (WBeffet[tx][ty] != 0)) {
			res = 1;
		}
		if ((WBeffetframe[tx][ty] > 0)) {
			res = 2;
		}
		return res;
	}

	// revoie l'ensemble du bitmap est a l'arret (plus d'effet en cours)
	public boolean Bisanimfini() {
		int cptx, cpty;
		boolean res;

		res = true;
		for (cpty = 1; cpty <= WBnby; cpty++)
			for (cptx = 1; cptx <= WBnbx; cptx++)
				if (!Bisanimfini(cptx, cpty))
					res = false;
		return res;
	}

	// revoie la { tx , ty} tile du bitmap est a l'arret (plus d'effet en cours)
	public boolean Bisanimfini(int tx, int ty) {
		// Tested on WBeffet, not on the frame count, so a tile stays unfinished for one update
		// after its effect frames reach 0.
		return (WBmoveframe[tx][ty] == 0) && (WBeffet[tx][ty] == 0);
	}

	// bordura autour du bmp (affectée aux 2 axe X et Y en meme temps)
	public void Bsetborder(int bx, int by) {
		WBborderx = bx;
		WBbordery = by;
	}

	// ****************************************************************************************
	// ******************** DRAW ********************
	// ****************************************************************************************

	public void draw(Canvas c) {
		int cptx, cpty; // compteurs de boucle
		int enx, eny, enxs; // coordonnées pour les instances du bmp

		if (WBexist && WBvisible) {
			if (WBmode == 1) // mode animation (le bitmap entier est affiché
								// dans la zone d'une tile)
			{
				// The whole bitmap is squeezed into one tile-sized rectangle centred on
				// (WBcentrex, WBcentrey).
				Rect extr = new Rect(0, 0, WBtaillereellex, // operateur de copie
															// (extraction)
						WBtaillereelley);

				Rect dest = new Rect(WBcentrex - WBtaillex / 2, WBcentrey
						- WBtailley / 2, WBcentrex + WBtaillex / 2, WBcentrey
						+ WBtailley / 2);

				c.drawBitmap(WBbitmap, extr, dest, null);
			} else if (WBmode == 2) // mode zoomé/dragué (la source est montrée
									// avec un offset (decalmousemove) et
									// une taille source égale à la taille
									// des tiles)
			{
				// A tile-sized window at the drag offset is drawn 1:1 at the centre.
				Rect extr = new Rect(0 + WBmousemovex, 0 + WBmousemovey, // operateur
																			// de
																			// copie
																			// (extraction)
						WBtaillex + WBmousemovex, WBtailley + WBmousemovey);

				Rect dest = new Rect(WBcentrex - WBtaillex / 2, WBcentrey
						- WBtailley / 2, WBcentrex + WBtaillex / 2, WBcentrey
						+ WBtailley / 2);

				c.drawBitmap(WBbitmap, extr, dest, null);
			} else // mode normal (affichage des tiles de chaque instance)
			{
				//
				enxs = WBcentrex - WBnbx * (WBtaillex + WBborderx) / 2
						+ WBborderx / 2; // calcul pour diviser en x/y...
				// Both starts centre the grid: centre minus half of nb*(tile+border), plus half a
				// border. Example: centre 200, 3 tiles of 40 with border 10 gives 200 - 75 + 5 =
				// 130, so tiles start at 130, 180 and 230 and the grid spans 130 to 270.
				eny = WBcentrey - WBnby * (WBtailley + WBbordery) / 2
						+ WBbordery / 2; // calcul pour diviser en x/y...
				enx = enxs;

				for (cpty = 1; cpty <= WBnby; cpty++) {
					for (cptx = 1; cptx <= WBnbx; cptx++) {
						int tx, ty; // coordonnées [tx ; ty] de la tile courante
									// dans les instances découpé
						int dx, dy; // taille du move ; tjs par rapport à la
									// position de la tile courante
						tx = WBtilecourantx[cptx][cpty]; // tile courante
						ty = WBtilecouranty[cptx][cpty];

						//
						if (ty != 0) // si la tile courante est non nulle
						{

							// The offset goes from the full delta when the move starts down to 0
							// when it ends.
							if (WBmoveframe[cptx][cpty] == 0) {
								dx = 0;
								dy = 0;
							} else {
								dx = (int) ((float) WBmoveframe[cptx][cpty] / WBmovetotalframe[cptx][cpty] * WBmovedeltax[cptx][cpty]);
								dy = (int) ((float) WBmoveframe[cptx][cpty] / WBmovetotalframe[cptx][cpty] * WBmovedeltay[cptx][cpty]);
							}

							// Tile numbers are 1-based: column tx covers pixels taille*(tx-1) up
							// to taille*tx.
							Rect extr = new Rect(WBtaillex * (tx - 1), WBtailley
									* (ty - 1), WBtaillex * tx, WBtailley * ty); // calcul
																					// pour
																					// bitmap
																					// recoupé

							Rect dest = null;

							switch (WBeffet[cptx][cpty]) {
							case 0: // normal, affichage réel de l'extrait...
								dest = new Rect(enx + dx, eny + dy, enx + dx
										+ WBtaillex, eny + dy + WBtailley);
								break;
							// The half size follows the remaining frames, so the tile is full size
							// at frame = total and has no size at 0. Example: a 40-pixel tile with
							// 5 of 10 frames left is drawn from 10 to 30 inside its slot.
							case 1:
							case 3:
								// disparition en reduction vers le centre
								// de la tile
								float tmpx = WBeffetframe[cptx][cpty];
								tmpx = ((tmpx / WBeffettotalframe[cptx][cpty]) * ((float) WBtaillex / 2));
								float scalx1 = (float) WBtaillex / 2 - tmpx;
								float scalx2 = (float) WBtaillex / 2 + tmpx;
								float tmpy = WBeffetframe[cptx][cpty];
								tmpy = ((tmpy / WBeffettotalframe[cptx][cpty]) * ((float) WBtailley / 2));
								float scaly1 = (float) WBtailley / 2 - tmpy;
								float scaly2 = (float) WBtailley / 2 + tmpy;

								dest = new Rect(
										enx + dx + (int) scalx1,
										eny + dy + (int) scaly1,
										enx + dx + (int) scalx2,
										eny + dy
												+ (int) scaly2);
								break;

							// This mirrors case 1 by using total minus remaining, so the tile
							// grows from nothing to full size.
							case 2:
								// apparition en agrandissement depuis le
								// centre de la tile
								tmpx = (float) WBeffettotalframe[cptx][cpty]
										- (float) WBeffetframe[cptx][cpty];
								tmpx = (tmpx / WBeffettotalframe[cptx][cpty])
										* ((float) WBtaillex / 2);
								scalx1 = (float) WBtaillex / 2 - tmpx;
								scalx2 = (float) WBtaillex / 2 + tmpx;
								tmpy = (float) WBeffettotalframe[cptx][cpty]
										- (float) WBeffetframe[cptx][cpty];
								tmpy = (tmpy / WBeffettotalframe[cptx][cpty])
										* ((float) WBtailley / 2);
								scaly1 = (float) WBtailley / 2 - tmpy;
								scaly2 = (float) WBtailley / 2 + tmpy;

								dest = new Rect(
										enx + dx + (int) scalx1,
										eny + dy + (int) scaly1,
										enx + dx + (int) scalx2,
										eny + dy
												+ (int) scaly2);
								break;

							// The width follows the remaining frames from the left edge, and the
							// whole source tile is squeezed into it.
							default:
								// largeur proportionnelle aux frames restantes
								int scalx = (int) (((float) WBeffetframe[cptx][cpty]
										/ WBeffettotalframe[cptx][cpty]) * (float) WBtaillex);

								dest = new Rect(enx + dx, eny + dy, enx + dx
										+ scalx, eny + dy + WBtailley);

								break;
							}

							c.drawBitmap(WBbitmap, extr, dest, null);
						}// fin du si ( contenu de la tile non nul )

						enx = WBtaillex + enx + WBborderx;
					}// fin du for(cptx...)

					eny = WBtailley + eny + WBbordery;
					enx = enxs;
				}// fin du for(cpty....)

			}// fin du mode normal

		}// fin du si (visible)
	}

	// ****************************************************************************************
	// ********************UPDATE ********************
	// ****************************************************************************************

	public void update() {
		int cptx, cpty;

		if (WBexist) {
			for (cpty = 1; cpty <= WBnby; cpty++)
				for (cptx = 1; cptx <= WBnbx; cptx++) {
					// Effect frames count down, and WBeffet is cleared only on the update after
					// they reach 0.
					if (WBeffetframe[cptx][cpty] > 0)
						WBeffetframe[cptx][cpty] -= 1;
					else
						WBeffet[cptx][cpty] = 0; // revient à l'affichage
													// normal sans effet

					//
					if (WBmoveframe[cptx][cpty] > 0)
						WBmoveframe[cptx][cpty] -= 1;

					// avancée des tiles
					// si la pause de la tile courante est différente de 0 =>
					// défilement séquentiel actif (mode normal seulement)
					if ((WBtilecouranty[cptx][cpty] != 0) && (WBmode == 0)
							&& (WBTdestpausex[WBtilecourantx[cptx][cpty]][WBtilecouranty[cptx][cpty]] != 0))
					{
						// The pause counter is kept per instance and the pause length per current
						// tile. Tiles advance only in mode 0 and only while the current tile's
						// pause is non-zero.
						WBTpausex[cptx][cpty] += 1; // une frame de gagné...
						if (WBTpausex[cptx][cpty] >= WBTdestpausex[WBtilecourantx[cptx][cpty]][WBtilecouranty[cptx][cpty]]) // defilement
																																// avec
																																// une
																																// pause
																																// en
																																// nombres
																																// de
																																// frame
																																// (comptées
																																// comme
																																// ici)
						{
							WBTpausex[cptx][cpty] = 0; // reset...
							if (WBTdestx[WBtilecourantx[cptx][cpty]][WBtilecouranty[cptx][cpty]] != -1) // si
																										// une
																										// destination
																										// est
																										// spécifiée
																										// =>
																										// déplacement
																										// défini
																										// à
																										// façon
							{
								int tmpx = WBTdestx[WBtilecourantx[cptx][cpty]][WBtilecouranty[cptx][cpty]];
								int tmpy = WBTdesty[WBtilecourantx[cptx][cpty]][WBtilecouranty[cptx][cpty]];
								WBtilecourantx[cptx][cpty] = tmpx;
								WBtilecouranty[cptx][cpty] = tmpy;
							} else // sinon déplacement classique

							{
								// Advance in row-major order, wrapping from the last tile back to
								// (1,1).
								WBtilecourantx[cptx][cpty] += 1; // et on
																	// avance de
																	// 1 sur X
								if (WBtilecourantx[cptx][cpty] > WBnbtilex) // sauf
																			// si
																			// on
																			// arrive
																			// en
																			// fin
																			// de
																			// ligne
																			// =>
																			// alors
																			// 1
																			// sur
																			// X
																			// et
																			// une
																			// ligne
																			// en
																			// +
						{
							WBtilecourantx[cptx][cpty] = 1;
							WBtilecouranty[cptx][cpty] += 1;
							if (WBtilecouranty[cptx][cpty] > WBnbtiley) // enfin
																		// si
																		// on
																		// a
																		// dépassé
																		// la
																		// dernière
																		// ligne
							{
								WBtilecouranty[cptx][cpty] = 1; // alors on se
																// remet à 1
							}
						}
							}
						}
					}
				}// fin du for (cptx....)
		}
	}
}
