/*
 * Holds a text string and two independent switches, dragEnable and dropEnable, both true until a
 * setter turns them off; text stays null until setText is called.
 */
package com.brabenia.myphotostatus.model;

public class SampleEntity {
    private boolean dragEnable = true;
    private boolean dropEnable = true;
    private String text;
    public String getText() {
        return text;
    }

    public void setDragEnable(boolean enabled) {
        this.dragEnable = enabled;
    }
    public boolean isDragEnable() {
        return dragEnable;
    }

    public void setDropEnable(boolean dropEnable) {
        this.dropEnable = dropEnable;
    }

    public boolean isDropEnable() {
        return dropEnable;
    }

    public void setText(String text) {
        this.text = text;
    }
}
