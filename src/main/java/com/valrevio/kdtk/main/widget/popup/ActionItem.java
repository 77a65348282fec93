package com.valrevio.kdtk.main.widget.popup;

/**
 * One entry of a popup menu (VideoDefinitionPopupWindow keeps a list of them, unused so far).
 */
public class ActionItem {
}
