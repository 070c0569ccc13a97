/*
 * Carries a RESULT_ code and an untyped payload; in Level that payload is the selected Position,
 * null, or a Position[4] path for RESULT_SUCCESS.
 */
package com.renvelia.findpokemon.entity;

public class Result {
	public static final int RESULT_NONE = 0;
	public static final int RESULT_FIRST = 1;
	public static final int RESULT_SUCCESS = 2;
	public static final int RESULT_INVALID = 3;
	
	private int mResult = RESULT_NONE;
	private Object mData;
	
	public Result(int result, Object data) {
		mResult = result;
		mData = data;
	}
	
	public int getResultID() {
		return mResult;
	}
	
	public Object getData() {
		return mData;
	}
}
