/*
 * Hands out one shared ViewInject through create(); the JVM builds it lazily when ClassHolder is
 * first loaded.
 */
package com.garneno.hol.android.jkda.base.annotate;

public class ViewInject {
	
	private ViewInject(){}
	
	public static ViewInject create(){
		return ClassHolder.instance;
	}
	
	private static class ClassHolder{
		private final static ViewInject instance = new ViewInject();
	}
}
