package com.google.gson.jpush.b;

/**
 * Stand-in for a piece of JPush's bundled Gson, only so that com/google/gson/jpush/b/b.java
 * compiles: the reader type it takes, with the members it uses. It has no job here.
 */
public abstract class a {

	int i;

	abstract int doPeek();

	abstract Object f();

	abstract String getPath();

	abstract int q();

	abstract int u();
}
