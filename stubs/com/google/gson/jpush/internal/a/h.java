package com.google.gson.jpush.internal.a;

/**
 * Stand-in for a piece of JPush's bundled Gson, only so that com/google/gson/jpush/b/b.java
 * compiles: the reader subtype it checks for. It has no job here.
 */
public abstract class h extends com.google.gson.jpush.b.a {

	public abstract void o();
}
