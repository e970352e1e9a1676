/*
 * Gson maps each JSON key to the field with the same name, case included, so renaming a field
 * breaks parsing.
 */
package com.example.kulangxiaoyu.beans;

import com.google.gson.annotations.Expose;

/**
 * One stroke as the racket reports it, every value as a string: Time in seconds, Force, Radian,
 * Speed, the stroke Type and the plane (Subscript).
 */
public class Data {
	@Expose
	public String Time;
	@Expose
	public String Force;
	@Expose
	public String Radian;
	@Expose
	public String Speed;
	@Expose
	public String Type;
	@Expose
	public String Subscript;
}
