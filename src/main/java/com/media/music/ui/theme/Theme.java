package com.media.music.ui.theme;

/**
 * One background theme. Types 0 and 1 are the built-in pictures bg_1..bg_6 (name "bg_N", resId
 * R.drawable.bg_N); type 2 is a custom picture whose name is the image file's path, or null for
 * an empty custom slot. Two themes are equal when type and name are equal.
 */
public class Theme {

    private String name;
    private int resId;
    public int type;

    public Theme(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Theme)) return false;
        Theme other = (Theme) o;
        return type == other.type && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        return 31 * type + (name == null ? 0 : name.hashCode());
    }
}
