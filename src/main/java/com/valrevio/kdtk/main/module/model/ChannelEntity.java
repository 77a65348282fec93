/*
 * A MultipleItem that also carries an int status, an edit-mode flag and a reference to another
 * ChannelEntity, and can make a copy of itself through clone.
 */
package com.valrevio.kdtk.main.module.model;

import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.MultipleItem;

public class ChannelEntity extends MultipleItem implements Cloneable{
    private ChannelEntity proto;

    private boolean isEditMode=true;//是否编辑模式


    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public ChannelEntity clone() {
        ChannelEntity stu = null;
        try{
            // Object.clone copies fields shallowly, so the copy shares the same proto reference;
            // if CloneNotSupportedException is thrown, the trace is printed and null is returned.
            stu = (ChannelEntity)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

    public void setProto(ChannelEntity proto) {
        this.proto = proto;
    }

    public ChannelEntity getProto() {
        return proto;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }
}
