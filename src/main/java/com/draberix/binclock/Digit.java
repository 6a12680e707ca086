/*
 * Draws one seven-segment digit with a dot onto an Android Canvas, with each part filled in one of
 * two paints: lit or unlit. Dinit must be called first, because draw paints nothing until WDexist
 * is true. After that, callers can place and scale the digit with Dsetpos. They can light segments
 * with Dsetchiffre, Dsetsegment or Dclear. They can recolor the two paints. Each draw call then
 * rebuilds every segment shape from fixed design coordinates, scaled and offset by the stored
 * position.
 */
package com.draberix.binclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class Digit {
    Paint WDpaintOn=new Paint();
    Paint WDpaintOff=new Paint();
    /**
     * Index 0 is the dot. Indexes 1 to 7 are the top bar, upper-left, upper-right, middle bar,
     * lower-left, lower-right and bottom bar, as laid out by the shapes in draw.
     */
    boolean[] WDsegment=new boolean[8];
    /**
     * Screen position that the design origin (0,0) maps to. Every shape point is its design
     * coordinate times the coefficient, plus this centre.
     */
    int WDcentrex;
    int WDcentrey;
    /**
     * Scale from design units to pixels. The shapes span roughly -54..55 horizontally and -79..78
     * vertically, so at 1.0 the digit is about 110 by 160 pixels.
     */
    float WDcoefx;
    float WDcoefy;
    /**
     * One Path is reused for all seven segments and reset before each one, so draw allocates no
     * paths.
     */
    Path path = new Path();
    /**
     * Starts false, so an instance that was only constructed draws nothing. Only Dinit sets it
     * true.
     */
    boolean WDexist=false;
    boolean WDvisible=false;

    public Digit() {

    }

    /**
     * Resets the digit to a default state: visible, white fill for lit parts and gray fill for
     * unlit parts, every segment off, scale 1 and centre (0,0). Any earlier position or colors are
     * lost.
     */
    public void Dinit(){
        WDexist=true;
        WDvisible=true;
        WDpaintOn.setStrokeWidth(1f);
        WDpaintOn.setPathEffect(null);
        WDpaintOn.setColor(Color.WHITE);
        WDpaintOn.setStyle(Paint.Style.FILL);
        WDpaintOn.setAntiAlias(true);

        WDpaintOff.setStrokeWidth(1f);
        WDpaintOff.setPathEffect(null);
        WDpaintOff.setColor(Color.GRAY);
        WDpaintOff.setStyle(Paint.Style.FILL);
        WDpaintOff.setAntiAlias(true);

        WDsegment[0]=false;
        WDsegment[1]=false;
        WDsegment[2]=false;
        WDsegment[3]=false;
        WDsegment[4]=false;
        WDsegment[5]=false;
        WDsegment[6]=false;
        WDsegment[7]=false;

        this.WDcoefx=1f;
        this.WDcoefy=1f;
        this.WDcentrex=0;
        this.WDcentrey=0;
    }

    public void Dvisible(boolean vis){this.WDvisible=vis;}

    /**
     * Sets segments 1 to 7 to the pattern for a decimal digit. For example, 0 lights every segment
     * except the middle bar (4), and 1 lights only the two right verticals (3 and 6). The dot (0)
     * is never touched. A value outside 0..9 matches no case and leaves the segments as they were.
     */
    public void Dsetchiffre(int t){
        switch (t){
            case 0:
                WDsegment[1] = true;
                WDsegment[2] = true;
                WDsegment[3] = true;
                WDsegment[4] = false;
                WDsegment[5] = true;
                WDsegment[6] = true;
                WDsegment[7] = true;
                break;

            case 1:
                WDsegment[1] = false;
                WDsegment[2] = false;
                WDsegment[3] = true;
                WDsegment[4] = false;
                WDsegment[5] = false;
                WDsegment[6] = true;
                WDsegment[7] = false;
                break;

            case 2:
                WDsegment[1] = true;
                WDsegment[2] = false;
                WDsegment[3] = true;
                WDsegment[4] = true;
                WDsegment[5] = true;
                WDsegment[6] = false;
                WDsegment[7] = true;
                break;

            case 3:
                WDsegment[1] = true;
                WDsegment[2] = false;
                WDsegment[3] = true;
                WDsegment[4] = true;
                WDsegment[5] = false;
                WDsegment[6] = true;
                WDsegment[7] = true;
                break;

            case 4:
                WDsegment[1] = false;
                WDsegment[2] = true;
                WDsegment[3] = true;
                WDsegment[4] = true;
                WDsegment[5] = false;
                WDsegment[6] = true;
                WDsegment[7] = false;
                break;

            case 5:
                WDsegment[1] = true;
                WDsegment[2] = true;
                WDsegment[3] = false;
                WDsegment[4] = true;
                WDsegment[5] = false;
                WDsegment[6] = true;
                WDsegment[7] = true;
                break;

            case 6:
                WDsegment[1] = true;
                WDsegment[2] = true;
                WDsegment[3] = false;
                WDsegment[4] = true;
                WDsegment[5] = true;
                WDsegment[6] = true;
                WDsegment[7] = true;
                break;

            case 7:
                WDsegment[1] = true;
                WDsegment[2] = false;
                WDsegment[3] = true;
                WDsegment[4] = false;
                WDsegment[5] = false;
                WDsegment[6] = true;
                WDsegment[7] = false;
                break;

            case 8:
                WDsegment[1] = true;
                WDsegment[2] = true;
                WDsegment[3] = true;
                WDsegment[4] = true;
                WDsegment[5] = true;
                WDsegment[6] = true;
                WDsegment[7] = true;
                break;

            case 9:
                WDsegment[1] = true;
                WDsegment[2] = true;
                WDsegment[3] = true;
                WDsegment[4] = true;
                WDsegment[5] = false;
                WDsegment[6] = true;
                WDsegment[7] = true;
                break;
        }
    }

    public void Dsetcoloron(int color) {
        this.WDpaintOn.setColor(color);
    }

    public void DsetcoloronRGB(int r,int v,int b) {
        this.WDpaintOn.setColor(Color.rgb(r, v, b));
    }

    public void Dsetcoloroff(int color) {
        this.WDpaintOff.setColor(color);
    }

    public void DsetcoloroffRGB(int r,int v,int b) {
        this.WDpaintOff.setColor(Color.rgb(r, v, b));
    }

    /**
     * The segment must be 0..7, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public void Dsetsegment(int segment, boolean etat){
        WDsegment[segment]=etat;
    }

    public void Dclear(){
        WDsegment[0]=false;
        WDsegment[1]=false;
        WDsegment[2]=false;
        WDsegment[3]=false;
        WDsegment[4]=false;
        WDsegment[5]=false;
        WDsegment[6]=false;
        WDsegment[7]=false;
    }

    /**
     * Uses the same factor for both axes, so the digit keeps its proportions. x and y become the
     * centre that all shapes are offset from.
     */
    public void Dsetpos(int x,int y,double coef){
        this.WDcoefx=(float) coef;
        this.WDcoefy=(float) coef;
        this.WDcentrex=x;
        this.WDcentrey=y;
    }

    /**
     * Unlit segments are still filled with the unlit paint rather than skipped, so the full digit
     * outline shows in that color.
     */
    public void draw(Canvas canvas) {
        if ((WDexist) && (WDvisible)){
            //point
            if (WDsegment[0]){
                // The radius scales with the horizontal coefficient only. Unlike the segment
                // points, these coordinates are not truncated to int.
                canvas.drawCircle((52* WDcoefx)+WDcentrex, (71* WDcoefy)+WDcentrey,(9* WDcoefx),WDpaintOn);
            }else{
                canvas.drawCircle((52* WDcoefx)+WDcentrex, (71* WDcoefy)+WDcentrey,(9* WDcoefx),WDpaintOff);
            }

            path.reset();
            // Each scaled coordinate is truncated to int before the centre is added. At coef 0.5,
            // -19 becomes -9.5 and then -9, so small scales can shift points by up to a pixel
            // toward the centre.
            path.moveTo((int)(-19* WDcoefx)+WDcentrex, (int) (-79* WDcoefy)+WDcentrey);
            path.lineTo((int) (43* WDcoefx)+WDcentrex, (int) (-79* WDcoefy)+WDcentrey);
            path.lineTo((int) (46* WDcoefx)+WDcentrex, (int) (-76* WDcoefy)+WDcentrey);
            path.lineTo((int) (46* WDcoefx)+WDcentrex, (int) (-74* WDcoefy)+WDcentrey);
            path.lineTo((int) (35* WDcoefx)+WDcentrex, (int) (-63* WDcoefy)+WDcentrey);
            path.lineTo((int) (-15* WDcoefx)+WDcentrex, (int) (-63* WDcoefy)+WDcentrey);
            path.lineTo((int) (-24* WDcoefx)+WDcentrex, (int) (-72* WDcoefy)+WDcentrey);
            path.lineTo((int) (-24* WDcoefx)+WDcentrex, (int) (-74* WDcoefy)+WDcentrey);
            path.close();
            if (WDsegment[1]) {
                canvas.drawPath(path, WDpaintOn);
            }else{
                canvas.drawPath(path, WDpaintOff);
            }


            // Upper-left vertical, slanted so its bottom (x about -43) sits left of its top (x
            // about -35), giving the digit its italic lean.
            path.reset();
            path.moveTo((int)(-30* WDcoefx)+WDcentrex, (int) (-70* WDcoefy)+WDcentrey);
            path.lineTo((int) (-28* WDcoefx)+WDcentrex, (int) (-70* WDcoefy)+WDcentrey);
            path.lineTo((int) (-19* WDcoefx)+WDcentrex, (int) (-61* WDcoefy)+WDcentrey);
            path.lineTo((int) (-26* WDcoefx)+WDcentrex, (int) (-12* WDcoefy)+WDcentrey);
            path.lineTo((int) (-34* WDcoefx)+WDcentrex, (int) (-4* WDcoefy)+WDcentrey);
            path.lineTo((int) (-36* WDcoefx)+WDcentrex, (int) (-4* WDcoefy)+WDcentrey);
            path.lineTo((int) (-43* WDcoefx)+WDcentrex, (int) (-11* WDcoefy)+WDcentrey);
            path.lineTo((int) (-35* WDcoefx)+WDcentrex, (int) (-65* WDcoefy)+WDcentrey);
            path.close();
            if (WDsegment[2]) {
                canvas.drawPath(path, WDpaintOn);
            }else{
                canvas.drawPath(path, WDpaintOff);
            }


            path.reset();
            path.moveTo((int)(48* WDcoefx)+WDcentrex, (int) (-70* WDcoefy)+WDcentrey);
            path.lineTo((int) (50* WDcoefx)+WDcentrex, (int) (-70* WDcoefy)+WDcentrey);
            path.lineTo((int) (55* WDcoefx)+WDcentrex, (int) (-65* WDcoefy)+WDcentrey);
            path.lineTo((int) (47* WDcoefx)+WDcentrex, (int) (-12* WDcoefy)+WDcentrey);
            path.lineTo((int) (39* WDcoefx)+WDcentrex, (int) (-4* WDcoefy)+WDcentrey);
            path.lineTo((int) (37* WDcoefx)+WDcentrex, (int) (-4* WDcoefy)+WDcentrey);
            path.lineTo((int) (30* WDcoefx)+WDcentrex, (int) (-11* WDcoefy)+WDcentrey);
            path.lineTo((int) (37* WDcoefx)+WDcentrex, (int) (-59* WDcoefy)+WDcentrey);
            path.close();
            if (WDsegment[3]) {
                canvas.drawPath(path, WDpaintOn);
            }else{
                canvas.drawPath(path, WDpaintOff);
            }


            // The middle bar is centred around design y 0, so the centre passed to Dsetpos is
            // roughly the digit's middle.
            path.reset();
            path.moveTo((int)(-24* WDcoefx)+WDcentrex, (int) (-8* WDcoefy)+WDcentrey);
            path.lineTo((int) (27* WDcoefx)+WDcentrex, (int) (-8* WDcoefy)+WDcentrey);
            path.lineTo((int) (33* WDcoefx)+WDcentrex, (int) (-2* WDcoefy)+WDcentrey);
            path.lineTo((int) (33* WDcoefx)+WDcentrex, (int) (-1* WDcoefy)+WDcentrey);
            path.lineTo((int) (24* WDcoefx)+WDcentrex, (int) (8* WDcoefy)+WDcentrey);
            path.lineTo((int) (-25* WDcoefx)+WDcentrex, (int) (8* WDcoefy)+WDcentrey);
            path.lineTo((int) (-32* WDcoefx)+WDcentrex, (int) (1* WDcoefy)+WDcentrey);
            path.lineTo((int) (-32* WDcoefx)+WDcentrex, (int) (0* WDcoefy)+WDcentrey);
            path.close();
            if (WDsegment[4]) {
                canvas.drawPath(path, WDpaintOn);
            }else{
                canvas.drawPath(path, WDpaintOff);
            }

            path.reset();
            path.moveTo((int)(-38* WDcoefx)+WDcentrex, (int) (3* WDcoefy)+WDcentrey);
            path.lineTo((int) (-36* WDcoefx)+WDcentrex, (int) (3* WDcoefy)+WDcentrey);
            path.lineTo((int) (-29* WDcoefx)+WDcentrex, (int) (10* WDcoefy)+WDcentrey);
            path.lineTo((int) (-36* WDcoefx)+WDcentrex, (int) (58* WDcoefy)+WDcentrey);
            path.lineTo((int) (-47* WDcoefx)+WDcentrex, (int) (69* WDcoefy)+WDcentrey);
            path.lineTo((int) (-49* WDcoefx)+WDcentrex, (int) (69* WDcoefy)+WDcentrey);
            path.lineTo((int) (-54* WDcoefx)+WDcentrex, (int) (64* WDcoefy)+WDcentrey);
            path.lineTo((int) (-46* WDcoefx)+WDcentrex, (int) (11* WDcoefy)+WDcentrey);
            path.close();
            if (WDsegment[5]) {
                canvas.drawPath(path, WDpaintOn);
            }else{
                canvas.drawPath(path, WDpaintOff);
            }


            path.reset();
            path.moveTo((int)(35* WDcoefx)+WDcentrex, (int) (3* WDcoefy)+WDcentrey);
            path.lineTo((int) (37* WDcoefx)+WDcentrex, (int) (3* WDcoefy)+WDcentrey);
            path.lineTo((int) (44* WDcoefx)+WDcentrex, (int) (10* WDcoefy)+WDcentrey);
            path.lineTo((int) (36* WDcoefx)+WDcentrex, (int) (64* WDcoefy)+WDcentrey);
            path.lineTo((int) (31* WDcoefx)+WDcentrex, (int) (69* WDcoefy)+WDcentrey);
            path.lineTo((int) (29* WDcoefx)+WDcentrex, (int) (69* WDcoefy)+WDcentrey);
            path.lineTo((int) (20* WDcoefx)+WDcentrex, (int) (60* WDcoefy)+WDcentrey);
            path.lineTo((int) (27* WDcoefx)+WDcentrex, (int) (11* WDcoefy)+WDcentrey);
            path.close();
            if (WDsegment[6]) {
                canvas.drawPath(path, WDpaintOn);
            }else{
                canvas.drawPath(path, WDpaintOff);
            }


            path.reset();
            path.moveTo((int)(-34* WDcoefx)+WDcentrex, (int) (62* WDcoefy)+WDcentrey);
            path.lineTo((int) (16* WDcoefx)+WDcentrex, (int) (62* WDcoefy)+WDcentrey);
            path.lineTo((int) (25* WDcoefx)+WDcentrex, (int) (71* WDcoefy)+WDcentrey);
            path.lineTo((int) (25* WDcoefx)+WDcentrex, (int) (73* WDcoefy)+WDcentrey);
            path.lineTo((int) (20* WDcoefx)+WDcentrex, (int) (78* WDcoefy)+WDcentrey);
            path.lineTo((int) (-42* WDcoefx)+WDcentrex, (int) (78* WDcoefy)+WDcentrey);
            path.lineTo((int) (-45* WDcoefx)+WDcentrex, (int) (75* WDcoefy)+WDcentrey);
            path.lineTo((int) (-45* WDcoefx)+WDcentrex, (int) (73* WDcoefy)+WDcentrey);
            path.close();
            if (WDsegment[7]) {
                canvas.drawPath(path, WDpaintOn);
            }else{
                canvas.drawPath(path, WDpaintOff);
            }
        }
    }

    /**
     * Does nothing. It exists so a container can call update on every element alike.
     */
    public void update() {

    }
}
