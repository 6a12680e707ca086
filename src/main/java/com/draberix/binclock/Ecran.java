/*
 * Holds one screen's drawable elements in five fixed arrays of 20 and paints them over a
 * background color and an optional bitmap. A setnb method creates fresh elements at indexes 1..nb
 * of its array, so slot 0 stays unused and nb can be at most 19. Each setnb call also refreshes
 * nbmax through setmax. draw and update then walk index 1 to nbmax. At each index they visit the
 * five types in a fixed order, which interleaves them, so later indexes paint over earlier ones.
 * disp releases the background bitmap.
 */
package com.draberix.binclock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 *
 * Le gestionnaire d'écran complet, rempli de toutes les classes du framework !
 *
 */
public class Ecran {
    public Bmp[] bmp=new Bmp[20];
    public Lbl[] lbl=new Lbl[20];
    public Digit[] digit=new Digit[20];
    public Cdr[] cdr=new Cdr[20];
    public Txt[] txt=new Txt[20];
    Bitmap fond;
    int nbbmp;
    int nblbl;
    int nbcdr;
    int nbtxt;
    int nbdigit;
    /**
     * A shared loop counter used by every method, so these methods must not run at the same time
     * or from inside one another.
     */
    int cpt;
    int couleurfond;
    /**
     * The largest of the five counts. It bounds the loops in draw and update, while each type's
     * own count decides whether that array is touched at a given index.
     */
    int nbmax;

    public Ecran() {
        this.fond=null;
        this.nbbmp=0;
        this.nblbl=0;
        this.nbcdr=0;
        this.nbtxt=0;
        this.nbdigit=0;
        this.couleurfond=Color.BLACK;
        this.nbmax=0;
    }

    public Ecran(Bitmap f) {
        this.fond=f;
        this.nbbmp=0;
        this.nblbl=0;
        this.nbcdr=0;
        this.nbtxt=0;
        this.nbdigit=0;
        this.couleurfond=Color.BLACK;
        this.nbmax=0;
    }

    public void setfond(Bitmap f) {
        this.fond=f;
    }

    /**
     * Replaces slots 1..nb with new objects, so calling it again discards elements that were
     * already set up. Lowering the count leaves old objects in higher slots, but draw and update
     * skip them. An nb of 20 or more throws, because index nb does not exist.
     */
    public void setnbbmp(int nb) {
        nbbmp=nb;
        for (cpt=1;cpt<nbbmp+1;cpt++) {
            bmp[cpt]=new Bmp();
        }
        setmax();
    }

    public void setnblbl(int nb) {
        nblbl=nb;
        for (cpt=1;cpt<nblbl+1;cpt++) {
            lbl[cpt]=new Lbl();
        }
        setmax();
    }

    /**
     * The new Digit objects have not had Dinit called, so they draw nothing until the caller calls
     * Dinit on each one.
     */
    public void setnbdigit(int nb) {
        nbdigit=nb;
        for (cpt=1;cpt<nbdigit+1;cpt++) {
            digit[cpt]=new Digit();
        }
        setmax();
    }

    public void setnbcdr(int nb) {
        nbcdr=nb;
        for (cpt=1;cpt<nbcdr+1;cpt++) {
            cdr[cpt]=new Cdr();
        }
        setmax();
    }

    public void setnbtxt(int nb) {
        nbtxt=nb;
        for (cpt=1;cpt<nbtxt+1;cpt++) {
            txt[cpt]=new Txt();
        }
        setmax();
    }

    public void setcolorfondRGB(int r,int v,int b) {
        this.couleurfond= (Color.rgb(r,v,b));
    }

    public void setcolorfond(int c) {
        this.couleurfond=c;
    }

    /**
     * The color fill comes first and clears the previous frame. The bitmap is drawn unscaled at
     * the top-left corner on top of that fill.
     */
    public void draw(Canvas canvas) {
        //(Drawn in order)

        //bg
        canvas.drawColor(couleurfond);
        if (this.fond!=null) {
            canvas.drawBitmap(fond, 0, 0, null);
        }

        // With counts bmp=2 and txt=3, nbmax is 3. The loop draws bmp1, txt1, bmp2, txt2 and then
        // txt3.
        for (cpt=1;cpt<=nbmax;cpt++){

            //bmp
            if (nbbmp>=cpt) {
                bmp[cpt].draw(canvas);
            }

            //Label
            if (nblbl>=cpt) {
                lbl[cpt].draw(canvas);
            }

            //Digit
            if (nbdigit>=cpt) {
                digit[cpt].draw(canvas);
            }

            //cdr
            if (nbcdr>=cpt) {
                cdr[cpt].draw(canvas);
            }

            //Text
            if (nbtxt>=cpt) {
                txt[cpt].draw(canvas);
            }
        }
    }

    public void update() {
        for (cpt=1;cpt<=nbmax;cpt++){

            //bmp
            if (nbbmp>=cpt) {
                bmp[cpt].update();
            }

            //Label
            if (nblbl>=cpt) {
                lbl[cpt].update();
            }

            //Digit
            if (nbdigit>=cpt) {
                digit[cpt].update();
            }

            //cdr
            if (nbcdr>=cpt) {
                cdr[cpt].update();
            }

            //Text
            if (nbtxt>=cpt) {
                txt[cpt].update();
            }
        }
    }

    /**
     * Recycles the background bitmap and clears the reference, so later draw calls skip it and
     * only fill the color. The bitmap must not be used elsewhere after this.
     */
    public void disp() {
        if (this.fond!=null) {
            fond.recycle();
            fond=null;
        }
    }

    /**
     * With all five counts at 0, nbmax is 0, and draw paints only the background.
     */
    public void setmax(){
        nbmax=nbbmp;
        if (nblbl>nbmax)nbmax=nblbl;
        if (nbdigit>nbmax)nbmax=nbdigit;
        if (nbcdr>nbmax)nbmax=nbcdr;
        if (nbtxt>nbmax)nbmax=nbtxt;
    }
}
