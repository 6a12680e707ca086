/*
 * Checks that Dsetchiffre writes a figure's segments into WDsegment entries 1 to 7. Entry 0, set
 * earlier by Dsetsegment(0, true), stays untouched throughout.
 */
package com.draberix.binclock;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitTest {

	@Test
	public void chiffresSansToucherAuPoint() {
		Digit d = new Digit();
		d.Dinit();
		d.Dsetsegment(0, true);
		d.Dsetchiffre(8);
		// The expected arrays fix the segment numbering: 8 lights all seven segments, 1 only
		// segments 3 and 6, 2 all but 3 and 6, and 0 all but 4.
		assertArrayEquals(new boolean[] {true, true, true, true, true, true, true, true}, d.WDsegment);
		d.Dsetchiffre(1);
		assertArrayEquals(new boolean[] {true, false, false, true, false, false, true, false}, d.WDsegment);
		d.Dsetchiffre(2);
		assertArrayEquals(new boolean[] {true, true, false, true, true, true, false, true}, d.WDsegment);
		d.Dsetchiffre(0);
		assertArrayEquals(new boolean[] {true, true, true, true, false, true, true, true}, d.WDsegment);
		// not a figure: the previous one stays
		d.Dsetchiffre(10);
		assertArrayEquals(new boolean[] {true, true, true, true, false, true, true, true}, d.WDsegment);
	}
}
