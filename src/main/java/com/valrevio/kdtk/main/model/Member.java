package com.valrevio.kdtk.main.model;

/**
 * 群成员列表项（GroupApi.getMember）。字段与读写方法都来自 GroupMember。
 */
public class Member extends GroupMember {
}
