/*
 * Hands out animal values while keeping per-animal counts close. Entries stay sorted from most to
 * least used, and an increment is allowed only if the new count exceeds the last (least-used)
 * entry's count by at most range.
 */
package com.renvelia.findpokemon.entity;

import android.util.Log;

import java.util.ArrayList;

public class OrderedList {
	private int range = 1;
	private ArrayList<RandomItem> mList;
	public OrderedList(int range) {
		mList = new ArrayList<RandomItem>();
		this.range = range;
	}
	
	public void setRange(int range) {
		this.range = range;
	}
	
	private boolean isValidRange(int n) {
		RandomItem r = mList.get(mList.size() - 1);
		if (n - r.num <= range) return true;
		return false;
	}
	
	/**
	 * Bumps ani's count if allowed, else the first later entry that can take it, and returns
	 * whichever animal was used. With range 1 and [2:2, 1:1, 3:1], add(2) would reach 3, too far
	 * above 1, so entry 1 becomes 2 and is returned. When no entry qualifies, ani is appended with
	 * count 1.
	 */
	public int add(int ani) {
		boolean checked = false;
		for (int i = 0; i< mList.size(); i++) {
			RandomItem item = mList.get(i);
			if (ani == item.animal && !checked) {
				if (isValidRange(item.num + 1)) {
					item.num += 1;
					mList.remove(i);
					boolean inserted = false;
					for (int j = 0; j < i; j++) {
						RandomItem subItem = mList.get(j);
						if (subItem.num <= item.num ) {
							mList.add(j, new RandomItem(item.animal, item.num));
							inserted = true;
							break;
						}
					}
					if (!inserted) {
						mList.add(i, new RandomItem(item.animal, item.num));
					}
					return ani;
				} else {
					checked = true;
				}
			} else if (checked){
				if (isValidRange(item.num + 1)) {
					item.num += 1;
					mList.remove(i);
					boolean inserted = false;
					for (int j = 0; j < i; j++) {
						RandomItem subItem = mList.get(j);
						if (subItem.num <= item.num ) {
							mList.add(j, new RandomItem(item.animal, item.num));
							inserted = true;
							break;
						}
					}
					if (!inserted) {
						mList.add(i, new RandomItem(item.animal, item.num));
					}
					return item.animal;
				}
			}
		}
		
		mList.add(new RandomItem(ani, 1));
		
		return ani;
	}
	
	public int size() {
		return mList.size();
	}
	
	public void print() {
		String s1 = "", s2 = "";
		for (RandomItem i : mList) {
			s1 += i.animal + " ";
			s2 += i.num + " ";
		}
		Log.d("GameDebug", s1);
		Log.d("GameDebug", s2);
	}
}
