/*
 * Describes one watermark preset: its name, its title and subtitle texts, and its logo as either
 * an icon index or an image file path. It also holds font indexes, positions, sizes and colours,
 * each with a default set on the field. Identity rests on the id alone, since equals and hashCode
 * read nothing else, so list removal and hashed lookups match presets by id. Gson fills the
 * private fields directly by name, so renaming a field changes its JSON key and already stored
 * values would no longer load into it.
 */
package com.draritro.shotonlogofree.adapter;

import android.graphics.Color;

public class ShotOn {

    /**
     * ShotOnAdapter refuses to delete the preset whose id is 1.
     */
    private int id;

    /**
     * Shown as the preset's heading in the card list and the preset grid. It stays empty until the
     * constructor sets it.
     */
    private String KEY_SHOTON_NAME="";
    private String KEY_TEXT_TITLE="Shot On ";
    private String KEY_TEXT_SUBTITLE="By Your Name";

    /**
     * Index passed to MyApplication.getIconResAt. A value of -1 means the logo comes from
     * KEY_LOGO_IMAGE_PATH instead, and the adapters fall back to index 0 if that path is not a
     * valid file.
     */
    private int KEY_LOGO_INDEX=0;
    private int KEY_TITLE_FONT_INDEX=0;
    private int KEY_SUBTITLE_FONT_INDEX=0;
    private int KEY_PLACE_POSITION=0;
    private int KEY_PLACE_POSITION_VERTICAL=2;
    /**
     * Position and size fields are plain ints with no range checks here; the setters store any
     * value they are given.
     */
    private int KEY_PLACE_POSITION_X=50;
    private int KEY_PLACE_POSITION_Y=50;
    private int KEY_HEADER_POSITION_X=50;
    private int KEY_HEADER_POSITION_Y=50;
    private int KEY_SUBHEADER_POSITION_X=50;
    private int KEY_SUBHEADER_POSITION_Y=50;

    private int KEY_SIZE_LOGO=5;
    private int KEY_SIZE_TITLE=30;
    private int KEY_SIZE_SUBTITLE=20;
    /**
     * Colours are packed ARGB ints as used by android.graphics.Color, defaulting to opaque white.
     */
    private int KEY_COLOR_LOGO=Color.WHITE;
    private int KEY_COLOR_TITLE=Color.WHITE;
    private int KEY_COLOR_SUB_TITLE=Color.WHITE;
    /**
     * Kept separate from KEY_COLOR_LOGO, so the stored colour is kept while this flag is false.
     */
    private boolean KEY_COLOR_LOGO_IS_APPLY=false;


    /**
     * In the adapters shown, it is read only when KEY_LOGO_INDEX is -1.
     */
    private String KEY_LOGO_IMAGE_PATH="";



    /**
     * Every other field keeps its declared default, so a new preset starts with title "Shot On ",
     * subtitle "By Your Name", logo index 0 and white colours.
     */
    public ShotOn(String name, int id) {
        this.setKEY_SHOTON_NAME(name);
        this.setId(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a ShotOn with
        // the same id.
        if (getClass() != obj.getClass())
            return false;
        ShotOn other = (ShotOn) obj;
        if (getId() != other.getId())
            return false;
        return true;
    }

    public int getId() {
        return id;
    }

    public int getKEY_COLOR_LOGO() {
        return KEY_COLOR_LOGO;
    }

    public int getKEY_COLOR_SUB_TITLE() {
        return KEY_COLOR_SUB_TITLE;
    }

    public int getKEY_COLOR_TITLE() {
        return KEY_COLOR_TITLE;
    }

    public int getKEY_HEADER_POSITION_X() {
        return KEY_HEADER_POSITION_X;
    }

    public int getKEY_HEADER_POSITION_Y() {
        return KEY_HEADER_POSITION_Y;
    }

    public String getKEY_LOGO_IMAGE_PATH() {
        return KEY_LOGO_IMAGE_PATH;
    }

    public int getKEY_LOGO_INDEX() {
        return KEY_LOGO_INDEX;
    }

    public int getKEY_PLACE_POSITION() {
        return KEY_PLACE_POSITION;
    }

    public int getKEY_PLACE_POSITION_VERTICAL() {
        return KEY_PLACE_POSITION_VERTICAL;
    }

    public int getKEY_PLACE_POSITION_X() {
        return KEY_PLACE_POSITION_X;
    }

    public int getKEY_PLACE_POSITION_Y() {
        return KEY_PLACE_POSITION_Y;
    }

    public String getKEY_SHOTON_NAME() {
        return KEY_SHOTON_NAME;
    }

    public int getKEY_SIZE_LOGO() {
        return KEY_SIZE_LOGO;
    }

    public int getKEY_SIZE_SUBTITLE() {
        return KEY_SIZE_SUBTITLE;
    }

    public int getKEY_SIZE_TITLE() {
        return KEY_SIZE_TITLE;
    }

    public int getKEY_SUBHEADER_POSITION_X() {
        return KEY_SUBHEADER_POSITION_X;
    }

    public int getKEY_SUBHEADER_POSITION_Y() {
        return KEY_SUBHEADER_POSITION_Y;
    }

    public int getKEY_SUBTITLE_FONT_INDEX() {
        return KEY_SUBTITLE_FONT_INDEX;
    }

    public String getKEY_TEXT_SUBTITLE() {
        return KEY_TEXT_SUBTITLE;
    }

    public String getKEY_TEXT_TITLE() {
        return KEY_TEXT_TITLE;
    }

    public int getKEY_TITLE_FONT_INDEX() {
        return KEY_TITLE_FONT_INDEX;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses only the id, matching equals; with id 7 the hash is 31 + 7 = 38.
        result = prime * result + getId();
        return result;
    }

    public boolean isKEY_COLOR_LOGO_IS_APPLY() {
        return KEY_COLOR_LOGO_IS_APPLY;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKEY_COLOR_LOGO(int KEY_COLOR_LOGO) {
        this.KEY_COLOR_LOGO = KEY_COLOR_LOGO;
    }

    public void setKEY_COLOR_LOGO_IS_APPLY(boolean KEY_COLOR_LOGO_IS_APPLY) {
        this.KEY_COLOR_LOGO_IS_APPLY = KEY_COLOR_LOGO_IS_APPLY;
    }

    public void setKEY_COLOR_SUB_TITLE(int KEY_COLOR_SUB_TITLE) {
        this.KEY_COLOR_SUB_TITLE = KEY_COLOR_SUB_TITLE;
    }

    public void setKEY_COLOR_TITLE(int KEY_COLOR_TITLE) {
        this.KEY_COLOR_TITLE = KEY_COLOR_TITLE;
    }

    public void setKEY_HEADER_POSITION_X(int KEY_HEADER_POSITION_X) {
        this.KEY_HEADER_POSITION_X = KEY_HEADER_POSITION_X;
    }

    public void setKEY_HEADER_POSITION_Y(int KEY_HEADER_POSITION_Y) {
        this.KEY_HEADER_POSITION_Y = KEY_HEADER_POSITION_Y;
    }

    public void setKEY_LOGO_IMAGE_PATH(String KEY_LOGO_IMAGE_PATH) {
        this.KEY_LOGO_IMAGE_PATH = KEY_LOGO_IMAGE_PATH;
    }

    public void setKEY_LOGO_INDEX(int KEY_LOGO_INDEX) {
        this.KEY_LOGO_INDEX = KEY_LOGO_INDEX;
    }

    public void setKEY_PLACE_POSITION(int KEY_PLACE_POSITION) {
        this.KEY_PLACE_POSITION = KEY_PLACE_POSITION;
    }

    public void setKEY_PLACE_POSITION_VERTICAL(int KEY_PLACE_POSITION_VERTICAL) {
        this.KEY_PLACE_POSITION_VERTICAL = KEY_PLACE_POSITION_VERTICAL;
    }

    public void setKEY_PLACE_POSITION_X(int KEY_PLACE_POSITION_X) {
        this.KEY_PLACE_POSITION_X = KEY_PLACE_POSITION_X;
    }

    public void setKEY_PLACE_POSITION_Y(int KEY_PLACE_POSITION_Y) {
        this.KEY_PLACE_POSITION_Y = KEY_PLACE_POSITION_Y;
    }

    public void setKEY_SHOTON_NAME(String KEY_SHOTON_NAME) {
        this.KEY_SHOTON_NAME = KEY_SHOTON_NAME;
    }

    public void setKEY_SIZE_LOGO(int KEY_SIZE_LOGO) {
        this.KEY_SIZE_LOGO = KEY_SIZE_LOGO;
    }

    public void setKEY_SIZE_SUBTITLE(int KEY_SIZE_SUBTITLE) {
        this.KEY_SIZE_SUBTITLE = KEY_SIZE_SUBTITLE;
    }

    public void setKEY_SIZE_TITLE(int KEY_SIZE_TITLE) {
        this.KEY_SIZE_TITLE = KEY_SIZE_TITLE;
    }

    public void setKEY_SUBHEADER_POSITION_X(int KEY_SUBHEADER_POSITION_X) {
        this.KEY_SUBHEADER_POSITION_X = KEY_SUBHEADER_POSITION_X;
    }

    public void setKEY_SUBHEADER_POSITION_Y(int KEY_SUBHEADER_POSITION_Y) {
        this.KEY_SUBHEADER_POSITION_Y = KEY_SUBHEADER_POSITION_Y;
    }

    public void setKEY_SUBTITLE_FONT_INDEX(int KEY_SUBTITLE_FONT_INDEX) {
        this.KEY_SUBTITLE_FONT_INDEX = KEY_SUBTITLE_FONT_INDEX;
    }

    public void setKEY_TEXT_SUBTITLE(String KEY_TEXT_SUBTITLE) {
        this.KEY_TEXT_SUBTITLE = KEY_TEXT_SUBTITLE;
    }

    public void setKEY_TEXT_TITLE(String KEY_TEXT_TITLE) {
        this.KEY_TEXT_TITLE = KEY_TEXT_TITLE;
    }

    public void setKEY_TITLE_FONT_INDEX(int KEY_TITLE_FONT_INDEX) {
        this.KEY_TITLE_FONT_INDEX = KEY_TITLE_FONT_INDEX;
    }



    @Override
    public String toString() {
        // Lists only the id, name, title and subtitle, so two presets that differ in logo or
        // layout print the same.
        return "ShotOn [id=" + id + ", name=" + KEY_SHOTON_NAME + ", Title=" + KEY_TEXT_TITLE + ", SubTitle=" + KEY_TEXT_SUBTITLE + "]";
    }


}
