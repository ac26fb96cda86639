/*
 * Pairs a watermark name with an icon drawable id and sorts by name through compareTo.
 */
package com.draritro.shotonlogofree.adapter;

import com.draritro.shotonlogofree.R;

public class WaterMarkInfo implements Comparable<Object> {
	
	private int icon=R.mipmap.ic_launcher;
	private String name="";
	
    @Override
    public int compareTo(Object other) {
    	WaterMarkInfo compareObj=(WaterMarkInfo)other;
        return this.getName().compareTo(compareObj.getName());
    }
    
	public int getIcon() {
		
		return icon;
	}
	
	
	public String getName() {
		// A null name is returned as an empty string, so compareTo and toString never see null.
		return name!=null?name:"";
	}
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	  @Override
	  public String toString() {
		     return this.getName();
		  }

}
