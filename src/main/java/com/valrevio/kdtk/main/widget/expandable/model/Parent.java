package com.valrevio.kdtk.main.widget.expandable.model;

/**
 * A list item that owns child items: the project name for the expandable library's Parent.
 */
public interface Parent<C> extends com.bignerdranch.expandablerecyclerview.model.Parent<C> {
}
