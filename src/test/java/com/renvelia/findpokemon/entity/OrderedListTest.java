package com.renvelia.findpokemon.entity;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OrderedListTest {
	
	@Test
	public void keepsCountsOrderedAndWithinRange() {
		OrderedList list = new OrderedList(1);
		for (int animal = 1; animal <= 3; animal++) {
			assertEquals(animal, list.add(animal));
		}
		assertEquals(2, list.add(2));
		// a third 2 would be two past the rarest, so the next animal that fits is counted instead
		assertEquals(1, list.add(2));
		assertEquals(3, list.size());
		
		list.print();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameDebug");
		assertEquals("1 2 3 ", logs.get(0).msg);
		assertEquals("2 2 1 ", logs.get(1).msg);
	}
}
