package com.google.gson.jpush.internal;

/**
 * Stand-in for a piece of JPush's bundled Gson, only so that com/google/gson/jpush/b/b.java
 * compiles: the base class it extends. It has no job here.
 */
public abstract class u {

	public abstract void a(com.google.gson.jpush.b.a reader);
}
