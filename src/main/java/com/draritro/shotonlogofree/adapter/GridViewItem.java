/*
 * Holds one logo grid entry: either a drawable id, or -1 with an image path that LogoImageAdapter
 * loads instead; the path defaults to an empty string.
 */
package com.draritro.shotonlogofree.adapter;

public class GridViewItem 
{
	public final int bigIcon;
	public String strImagePath="";
	public GridViewItem(int bigIcon)
    {
        this.bigIcon= bigIcon;
    }
	public GridViewItem(int bigIcon,String strImagePath)
    {
        this.bigIcon= bigIcon;
        this.strImagePath= strImagePath;
    }
	
	public int getBigIcon()
    {
    	return bigIcon;
    }
	
	public String getImagePath()
    {
    	return strImagePath;
    }
}
