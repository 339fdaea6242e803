/*
 * Mutable holder with a getter and setter for the int picture, the title and the content, and only
 * a setter for the allTrue flag.
 */
package com.melnelin.snf.pydb.bean;

/**
 * One page of the notice screen: its picture, title and text.
 */
public class CameraSkillBean {

    /**
     * The picture is held as an int value, not as a bitmap or a path.
     */
    private int firstPhoto;
    private String title;
    private String content;
    private boolean allTrue;

    public int getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(int firstPhoto) {
        this.firstPhoto = firstPhoto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAllTrue(boolean allTrue) {
        this.allTrue = allTrue;
    }
}
