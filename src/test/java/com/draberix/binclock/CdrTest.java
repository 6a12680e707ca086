/*
 * Checks Cdr's hit test: which numbered cell a touch falls in, the gaps that return 0, a cell
 * whose action is replaced, and hiding. Cells are numbered row by row from 1, so with 3 columns
 * cell 5 is column 2, row 2.
 */
package com.draberix.binclock;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CdrTest {

	@Test
	public void toucherCellulesEtIntervalles() {
		Cdr cdr = new Cdr();
		// Before Cinit there is no cell to hit.
		assertEquals(0, cdr.Cactiontouch(100, 100));
		// 3 x 2 cells of 40 x 30 with 10 between, centred on (100,100): x 30, 80, 130; y 65, 105
		cdr.Cinit(40, 30, 3, 2);
		cdr.Csetborder(10, 10);
		cdr.Csetpos(100, 100);
		assertEquals(1, cdr.Cactiontouch(30, 65));
		// The grid spans 3*40+2*10 = 140 by 2*30+10 = 70 around (100,100), so its left edge is 30
		// and its top is 65. Cell 5 covers x 80..119 and y 105..134, and the end edge is excluded,
		// as the next line shows.
		assertEquals(5, cdr.Cactiontouch(119, 134));
		assertEquals(0, cdr.Cactiontouch(120, 110));
		assertEquals(0, cdr.Cactiontouch(75, 70));
		// x 100 lies in cell 2's columns, but y 100 is in the gap 95..104 between the rows.
		assertEquals(0, cdr.Cactiontouch(100, 100));
		assertEquals(2, cdr.CactionX(5));
		assertEquals(2, cdr.CactionY(5));
		cdr.Csetaction(9, 2, 2);
		assertEquals(9, cdr.Cactiontouch(100, 120));
		cdr.Cvisible(false);
		assertEquals(0, cdr.Cactiontouch(100, 120));
	}
}
