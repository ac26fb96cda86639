/*
 * Supplies the font list for a spinner-style view. The entry count and names come from the
 * arrayFonts resource, and each row shows a font name above a preview of strText in that font.
 * Entry 0 uses the TextView's own typeface, captured the first time row 0 is bound. Other entries
 * load fonts/<name>.ttf from assets on every bind.
 */
package com.draritro.shotonlogofree.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draritro.shotonlogofree.R;

public class fontAdapter extends BaseAdapter {

    public Context mContext;
    private LayoutInflater mInflater;
    /**
     * Static, so all instances share one array and each constructor call reloads it from
     * resources.
     */
    private static String[] fonts;
    private Typeface defaultTypeface;
    private Typeface myFont;
    String strText="";

    public fontAdapter(Context mContext,String strText) {
        this.mContext = mContext;
        this.strText=strText;
        mInflater = LayoutInflater.from(mContext);
        fonts=mContext.getResources().getStringArray(R.array.arrayFonts);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ListContent holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.spinner_layout, null);
            holder = new ListContent();

            holder.name = view.findViewById(R.id.spinnerTarget);
            view.setTag(holder);
        } else {
            holder = (ListContent) view.getTag();
        }
        if(position==0 && defaultTypeface==null) {
            // Stored on the first bind of row 0 and reused afterwards, so a recycled view that
            // showed an asset font is reset to it.
            defaultTypeface = holder.name.getTypeface();
        }
        // Entry 0 is the default font; the others are loaded from assets
        if(position>0) {
            String str="fonts/"+fonts[position]+".ttf";
            myFont = Typeface.createFromAsset(mContext.getAssets(),str);
            holder.name.setTypeface(myFont);
        }else{
            holder.name.setTypeface(defaultTypeface );
        }
        // Previews longer than 20 characters are cut to their first 20 plus ".."; a 25-character
        // text shows 20 of its characters.
        if(strText.length()>20) {
            holder.name.setText(" "+fonts[position] + "\n " + strText.subSequence(0,20)+"..");
        }else{
            holder.name.setText(" "+fonts[position] + "\n " + strText);
        }
        return view;
    }

    static class ListContent {
        TextView name;
    }

}
